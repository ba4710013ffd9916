/*
 * Routes an editor action from a text field to a target chosen by the kind code given at
 * construction. The target is cast to the type that code expects, so a mismatched pair throws
 * ClassCastException on the first action. Most kinds ask KeyboardUtils.onEditorKey whether the
 * action counts, run the target only in that case, and return the same answer as the consumed
 * flag. Kind 6 hands the whole decision to LocalSync.onEditorAction.
 */
package unnamed;

import com.cyvatro.android.R;

import com.cyvatro.android.misc.SPDialog;

import android.view.KeyEvent;
import android.widget.TextView;

import com.cyvatro.android.activity.frw.FrwActivity_3_1_2;
import com.cyvatro.android.activity.frw.FrwActivity_3_2;
import com.cyvatro.android.activity.frw.FrwActivity_3_3;
import com.cyvatro.android.activity.frw.FrwActivity_3_4;
import com.cyvatro.android.core.enc.XString;
import com.cyvatro.android.misc.passgen.PasswordCheck;
import com.cyvatro.android.spc.api.helpers.LocalSync;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    /**
     * Codes 0, 1, 6 and 7 have their own branches, and any other value is handled as a
     * NumberInputConfirm.
     */
    public final int kind;
    public final Object target;

    public EditorActionListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        int i2 = this.kind;
        Object obj = this.target;
        switch (i2) {
            case 0:
                DispatchRunnable2 dispatchRunnable2 = (DispatchRunnable2) obj;
                boolean onEditorKey = KeyboardUtils.onEditorKey(textView, i, keyEvent);
                if (onEditorKey) {
                    dispatchRunnable2.run();
                }
                return onEditorKey;
            case 1:
                PasswordUnlockFragment passwordUnlockFragment = (PasswordUnlockFragment) obj;
                boolean onEditorKey2 = KeyboardUtils.onEditorKey(textView, i, keyEvent);
                if (onEditorKey2) {
                    // Copies the typed text into an XString and sets cancelled, password and a
                    // secret built from null on the controller before commit, so commit sees all
                    // three.
                    UnlockController unlockController = passwordUnlockFragment.lockState;
                    XString xString = new XString(passwordUnlockFragment.passwordEditText.getText().toString());
                    unlockController.cancelled = true;
                    unlockController.password = xString;
                    unlockController.secret = new XString(null);
                    unlockController.commit();
                }
                return onEditorKey2;
            case 6:
                return LocalSync.onEditorAction((DeferredAction2) obj, textView, i, keyEvent);
            case 7:
                DeferredAction2 deferredAction2 = (DeferredAction2) obj;
                boolean onEditorKey7 = KeyboardUtils.onEditorKey(textView, i, keyEvent);
                if (onEditorKey7) {
                    deferredAction2.run();
                }
                return onEditorKey7;
            default:
                // Every kind code without its own case lands here, so a wrong code fails only at
                // the cast.
                NumberInputConfirm numberInputConfirm = (NumberInputConfirm) obj;
                boolean onEditorKey8 = KeyboardUtils.onEditorKey(textView, i, keyEvent);
                if (onEditorKey8) {
                    numberInputConfirm.run();
                }
                return onEditorKey8;
        }
    }
}
