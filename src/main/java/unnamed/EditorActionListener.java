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

/**
 * One listener class serves several screens. kind picks the branch, and target must be of the type
 * that branch casts to, or a ClassCastException follows. Each branch acts only when
 * KeyboardUtils.onEditorKey accepts the key. That same result is returned, so the event is
 * reported as handled exactly when the action ran.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {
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
                    // The typed password is copied into an XString. The controller fields are set
                    // before commit so that commit sees them.
                    UnlockController unlockController = passwordUnlockFragment.lockState;
                    XString xString = new XString(passwordUnlockFragment.passwordEditText.getText().toString());
                    unlockController.cancelled = true;
                    unlockController.password = xString;
                    unlockController.secret = new XString(null);
                    unlockController.commit();
                }
                return onEditorKey2;
            case 2:
                FrwActivity_3_1_2 frwActivity_3_1_2 = (FrwActivity_3_1_2) obj;
                boolean onEditorKey3 = KeyboardUtils.onEditorKey(textView, i, keyEvent);
                if (onEditorKey3) {
                    String password = frwActivity_3_1_2.passwordField.getText().toString();
                    // An empty password field submits nothing, but the key still counts as
                    // handled.
                    if (password.length() != 0) {
                        PasswordSubmitter passwordSubmitter = frwActivity_3_1_2.passwordSubmitter;
                        passwordSubmitter.submit(frwActivity_3_1_2, passwordSubmitter.account, password, passwordSubmitter.options, passwordSubmitter.callback);
                    }
                }
                return onEditorKey3;
            case 3:
                FrwActivity_3_2 frwActivity_3_2 = (FrwActivity_3_2) obj;
                boolean onEditorKey4 = KeyboardUtils.onEditorKey(textView, i, keyEvent);
                if (onEditorKey4) {
                    frwActivity_3_2.checkEmail();
                }
                return onEditorKey4;
            case 4:
                FrwActivity_3_3 frwActivity_3_3 = (FrwActivity_3_3) obj;
                boolean onEditorKey5 = KeyboardUtils.onEditorKey(textView, i, keyEvent);
                if (onEditorKey5) {
                    // Nothing happens on an empty field. A password with upper case, lower case,
                    // digit and symbol is saved straight away. Any other password first shows a
                    // warning dialog: Yes goes to DialogActionListener kind 1, and No has no
                    // listener of its own.
                    if (frwActivity_3_3.passwordField.getText().toString().length() != 0) {
                        if (PasswordCheck.IsMpSecurePassword(frwActivity_3_3.passwordField.getText().toString())) {
                            frwActivity_3_3.savePasswordAndContinue();
                        } else {
                            SPDialog messageDialog = new SPDialog(frwActivity_3_3);
                            messageDialog.setStyle(1);
                            messageDialog.setTitle(R.string.warning);
                            messageDialog.setMessage(frwActivity_3_3.getString(R.string.weak_password_msg));
                            String yesText = frwActivity_3_3.getString(R.string.yes);
                            DialogActionListener dialogActionListener = new DialogActionListener(frwActivity_3_3, 1);
                            messageDialog.positiveButtonText = yesText;
                            messageDialog.positiveButtonOnClickListener = dialogActionListener;
                            messageDialog.negativeButtonText = frwActivity_3_3.getString(R.string.no);
                            messageDialog.negativeButtonOnClickListener = null;
                            messageDialog.show();
                        }
                    }
                }
                return onEditorKey5;
            case 5:
                FrwActivity_3_4 frwActivity_3_4 = (FrwActivity_3_4) obj;
                boolean onEditorKey6 = KeyboardUtils.onEditorKey(textView, i, keyEvent);
                if (onEditorKey6) {
                    // Registration is submitted only when validateInputs passes.
                    if (frwActivity_3_4.validateInputs()) {
                        frwActivity_3_4.submitRegistration();
                    }
                }
                return onEditorKey6;
            case 6:
                // This kind leaves key filtering and the action entirely to LocalSync.
                return LocalSync.onEditorAction((DeferredAction2) obj, textView, i, keyEvent);
            case 7:
                DeferredAction2 deferredAction2 = (DeferredAction2) obj;
                boolean onEditorKey7 = KeyboardUtils.onEditorKey(textView, i, keyEvent);
                if (onEditorKey7) {
                    deferredAction2.run();
                }
                return onEditorKey7;
            // Every kind outside 0–7 falls through to here, so target must then be a
            // NumberInputConfirm.
            default:
                NumberInputConfirm numberInputConfirm = (NumberInputConfirm) obj;
                boolean onEditorKey8 = KeyboardUtils.onEditorKey(textView, i, keyEvent);
                if (onEditorKey8) {
                    numberInputConfirm.run();
                }
                return onEditorKey8;
        }
    }
}
