/*
 * Supplies a SpannableString message in one of two ways, chosen by the constructor: a fixed error
 * text looked up from the stored Context on every call, or a caller-given string wrapped once.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;

import com.selvalix.spdb.iface.SpdbRetValException;

public class TextResource extends TextProvider {

    public final int kind;

    public final Object payload;

    public TextResource(Context context) {
        kind = 0;
        this.payload = context;
    }

    public TextResource(String text) {
        kind = 1;
        this.payload = new SpannableString(text);
    }

    public TextResource(String errorToShow, SpdbRetValException retval) {
        // The exception goes to the superclass, while the text shown is the separate errorToShow
        // string.
        super(retval);
        kind = 1;
        this.payload = new SpannableString(errorToShow);
    }

    @Override
    public SpannableString getText() {
        switch (kind) {
            case 0:
                Context context = (Context) payload;
                return new SpannableString(context.getString(StringResourceIds.could_not_create_account));
            default:
                // Kind 1 returns the same stored span instance on every call.
                return (SpannableString) payload;
        }
    }
}
