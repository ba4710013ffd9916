/*
 * Input filter that returns text unchanged while the view is in edit mode, or when hy0.a().b()
 * reports any state other than 0, 1 or 3. In state 1 the inserted range is passed to hy0.a().e and
 * that result is returned. In states 0 and 3 the text is returned as is, after a lazily created
 * ny0 for this view and filter is passed to compat.f.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.TextView;

public final class EmojiInputFilter implements InputFilter {
    public final TextView textView;
    public ny0 watcher;

    public EmojiInputFilter(TextView textView) {
        this.textView = textView;
    }

    @Override
    public final CharSequence filter(CharSequence charSequence, int start, int end, Spanned dest, int dstart, int dend) {
        int loadState;
        if (this.textView.isInEditMode() || ((loadState = hy0.a().b()) != 0 && loadState != 1 && loadState != 3)) {
            return charSequence;
        }
        if (loadState == 1) {
            // Returns early when the source is the view's own current text going into an empty
            // destination, and when the source is null.
            if ((dend == 0 && dstart == 0 && dest.length() == 0 && charSequence == this.textView.getText()) || charSequence == null) {
                return charSequence;
            }
            // Only the start to end slice is processed, so characters outside that range are
            // dropped; a full-range source is used as is.
            if (!(start == 0 && end == charSequence.length())) {
                charSequence = charSequence.subSequence(start, end);
            }
            return hy0.a().e(charSequence, 0, charSequence.length());
        }
        hy0 compat = hy0.a();
        if (this.watcher == null) {
            this.watcher = new ny0(this.textView, this);
        }
        compat.f(this.watcher);
        return charSequence;
    }
}
