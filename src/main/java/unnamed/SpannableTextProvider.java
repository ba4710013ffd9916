/*
 * TextProvider for a fixed string that builds a new SpannableString on every getText call.
 */
package unnamed;

import android.text.SpannableString;

public final class SpannableTextProvider extends TextProvider {
    public final String text;

    public SpannableTextProvider(String text) {
        this.text = text;
    }

    @Override
    public final SpannableString getText() {
        return new SpannableString(this.text);
    }
}
