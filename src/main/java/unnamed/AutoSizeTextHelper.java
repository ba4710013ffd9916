/*
 * Forwards two MultiTypeWrapper callbacks to static AppCompatTextView helpers, passing the wrapped
 * text view together with the value received.
 */
package unnamed;

import androidx.appcompat.widget.AppCompatTextView;

public class AutoSizeTextHelper extends MultiTypeWrapper {
    public final AppCompatTextView textView;

    public AutoSizeTextHelper(AppCompatTextView textView) {
        super(textView, 9);
        this.textView = textView;
    }

    @Override
    public final void onIntChanged(int curIndex) {
        AppCompatTextView.e(textView, curIndex);
    }

    @Override
    public final void onPositionHint(int timeout) {
        AppCompatTextView.d(textView, timeout);
    }
}
