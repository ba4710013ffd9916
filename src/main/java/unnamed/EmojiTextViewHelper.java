/*
 * Connects a TextView to emoji support through a ComponentAdapter whose delegate is cast to
 * VisibilityPropagation on every call. loadAttributes reads emojiCompatEnabled from the
 * AppCompatTextView style and applies it. filterInputs returns the delegate's version of the given
 * input filters.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.TextView;

public final class EmojiTextViewHelper {
    public final TextView textView;
    public final ComponentAdapter emojiHelper;

    public EmojiTextViewHelper(TextView textView) {
        this.textView = textView;
        this.emojiHelper = new ComponentAdapter(textView);
    }

    public final InputFilter[] filterInputs(InputFilter[] filters) {
        return ((VisibilityPropagation) emojiHelper.delegate).getFilters(filters);
    }

    public final void loadAttributes(AttributeSet set, int defStyleAttr) {
        Context context = textView.getContext();
        TypedArray attrs = context.obtainStyledAttributes(set, Styleable.AppCompatTextView, defStyleAttr, 0);
        // Stays true when the attribute is absent, so emoji support is on unless XML disables it.
        boolean enabled = true;
        try {
            if (attrs.hasValue(Styleable.AppCompatTextView_emojiCompatEnabled)) {
                enabled = attrs.getBoolean(Styleable.AppCompatTextView_emojiCompatEnabled, true);
            }
        } finally {
            // The array is recycled in finally before the value is applied, so it is released even
            // if reading throws.
            attrs.recycle();
        }
        applyEmojiEnabled(enabled);
    }

    /**
     * setEmojiEnabled and applyEmojiEnabled call different delegate methods; loadAttributes uses
     * applyEmojiEnabled.
     */
    public final void setEmojiEnabled(boolean enabled) {
        ((VisibilityPropagation) emojiHelper.delegate).setEmojiEnabled(enabled);
    }

    public final void applyEmojiEnabled(boolean enabled) {
        ((VisibilityPropagation) emojiHelper.delegate).applyEmojiEnabled(enabled);
    }
}
