/*
 * Adapts a TextView to EmojiCompat through an EmojiTextViewHelper. Filter, all-caps and
 * transformation-method calls reach the helper only when EmojiCompat.instance is set; otherwise
 * their input is left as it was. Enabled state is always passed straight through.
 */
package unnamed;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.viewsintegration.EmojiTextViewHelper;

import android.text.InputFilter;
import android.text.method.TransformationMethod;
import android.widget.TextView;

public final class EmojiTextViewDelegate extends VisibilityPropagation {
    public final EmojiTextViewHelper helper;

    public EmojiTextViewDelegate(TextView textView) {
        super(14);
        this.helper = new EmojiTextViewHelper(textView);
    }

    @Override
    public final InputFilter[] getFilters(InputFilter[] filters) {
        // No EmojiCompat instance: the filters array is returned unchanged, so no emoji filter is
        // added.
        if ((EmojiCompat.instance != null ? 1 : 0) == 0) {
            return filters;
        }
        return this.helper.getFilters(filters);
    }

    @Override
    public final boolean isEnabled() {
        return this.helper.isEnabled();
    }

    @Override
    public final void setAllCaps(boolean allCaps) {
        // No EmojiCompat instance: the all-caps request is dropped without reaching the helper.
        if ((EmojiCompat.instance != null ? 1 : 0) == 0) {
            return;
        }
        this.helper.setAllCaps(allCaps);
    }

    @Override
    public final void setEnabled(boolean enabled) {
        // Without EmojiCompat, the helper only stores the flag; isEnabled still reports it.
        this.helper.setEnabled(enabled);
    }

    @Override
    public final TransformationMethod wrapTransformationMethod(TransformationMethod transformationMethod) {
        // No EmojiCompat instance: the given transformation method is returned unwrapped.
        if ((EmojiCompat.instance != null ? 1 : 0) == 0) {
            return transformationMethod;
        }
        return this.helper.wrapTransformationMethod(transformationMethod);
    }
}
