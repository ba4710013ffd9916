/*
 * Dialog cancel listener that turns a cancel into a result value for the code waiting on the
 * dialog. The kind fixed at construction decides both how target is cast and what is delivered.
 * For an EventForwarder, its delegate receives CANCELLED, false, an empty string, CANCEL or Unit.
 * For kind 4, the DialogResultCallback and the dialog go to SpUnlockJniApiInitCallbackImpl
 * instead.
 */
package unnamed;

import android.content.DialogInterface;

import com.cyvatro.android.dialogs.rx.DialogResultCallback;
import com.cyvatro.android.fragment.DiscardChangesDialog;
import com.cyvatro.android.spunlock.api.impl.SpUnlockJniApiInitCallbackImpl;
import com.cyvatro.android.unlockdatabasehelper.AlertDialogHelper;
import kotlin.Unit;

public final class CancelCallback implements DialogInterface.OnCancelListener {

    /**
     * Selects the branch in onCancel; any value outside 0 to 4 falls through to the Unit case.
     */
    public final int kind;
    public final Object target;

    public CancelCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        int kind = this.kind;
        Object target = this.target;

        // target must match kind: kinds 0 to 3 and the default expect an EventForwarder, and kind
        // 4 expects a DialogResultCallback, or the cast throws ClassCastException. For example,
        // kind 1 reports Boolean false to the delegate.
        switch (kind) {
            case 0:
                EventForwarder alertForwarder = (EventForwarder) target;
                // getClass serves as a null check, so a null target throws NullPointerException
                // before delegate is read.
                alertForwarder.getClass();
                alertForwarder.delegate.onSuccess(AlertDialogHelper.AlertDialogResult.CANCELLED);
                break;
            case 1:
                EventForwarder booleanForwarder = (EventForwarder) target;
                booleanForwarder.getClass();
                booleanForwarder.delegate.onSuccess(Boolean.valueOf(false));
                break;
            case 2:
                EventForwarder textForwarder = (EventForwarder) target;
                textForwarder.getClass();
                textForwarder.delegate.onSuccess("");
                break;
            case 3:
                EventForwarder discardForwarder = (EventForwarder) target;
                discardForwarder.getClass();
                discardForwarder.delegate.onSuccess(DiscardChangesDialog.DiscardChangesDialogResult.CANCEL);
                break;
            case 4:
                SpUnlockJniApiInitCallbackImpl.onRecoveryDialogCancel((DialogResultCallback) target, dialogInterface);
                break;
            default:
                EventForwarder unitForwarder = (EventForwarder) target;
                unitForwarder.getClass();
                unitForwarder.delegate.onSuccess(Unit.INSTANCE);
                break;
        }

    }

}
