/*
 * Watches clipboard changes and, when the clip text is non-empty and differs from the last one
 * seen, hands it to RequestHelper.setDigitsText for the weakly referenced EditText. It remembers
 * the last text that was applied.
 */
package unnamed;

import com.cyvatro.android.misc.MiscMethods;

import android.text.TextUtils;
import android.widget.EditText;

import java.lang.ref.WeakReference;

public final class ClipboardTextWatcher implements Observer2 {
    public String lastText;
    public final WeakReference<EditText> editRef;
    public final int minLength;
    public final int maxLength;

    public ClipboardTextWatcher(RequestHelper helper, WeakReference<EditText> editRef, int minLength, int maxLength) {
        this.editRef = editRef;
        this.minLength = minLength;
        this.maxLength = maxLength;
        // Seeds lastText with the clip present at construction, so a change event carrying that
        // same text is skipped.
        this.lastText = MiscMethods.getTextFromClipboard();
    }

    @Override
    public void onPrimaryClipChanged() {
        String clipboard = MiscMethods.getTextFromClipboard();
        if (!TextUtils.isEmpty(clipboard) && !clipboard.equals(this.lastText)) {
            EditText editText = this.editRef.get();
            if (RequestHelper.setDigitsText(clipboard, this.minLength, this.maxLength, editText)) {
                // Only updated when setDigitsText reports success, so a rejected clip is checked
                // again on the next change event.
                this.lastText = clipboard.trim();
            }
        }
    }
}
