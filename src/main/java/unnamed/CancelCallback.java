package unnamed;

import android.content.DialogInterface;

import com.cyvatro.android.dialogs.rx.DialogResultCallback;
import com.cyvatro.android.fragment.DiscardChangesDialog;
import com.cyvatro.android.spunlock.api.impl.SpUnlockJniApiInitCallbackImpl;
import com.cyvatro.android.unlockdatabasehelper.AlertDialogHelper;
import kotlin.Unit;

public final class CancelCallback implements DialogInterface.OnCancelListener {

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

        switch (kind) {
            case 0:
                EventForwarder eq = (EventForwarder) target;
                eq.getClass();
                eq.delegate.onSuccess(AlertDialogHelper.AlertDialogResult.CANCELLED);
                break;
            case 1:
                EventForwarder eq0 = (EventForwarder) target;
                eq0.getClass();
                eq0.delegate.onSuccess(Boolean.valueOf(false));
                break;
            case 2:
                EventForwarder eq1 = (EventForwarder) target;
                eq1.getClass();
                eq1.delegate.onSuccess("");
                break;
            case 3:
                EventForwarder eq2 = (EventForwarder) target;
                eq2.getClass();
                eq2.delegate.onSuccess(DiscardChangesDialog.DiscardChangesDialogResult.CANCEL);
                break;
            case 4:
                SpUnlockJniApiInitCallbackImpl.onRecoveryDialogCancel((DialogResultCallback) target, dialogInterface);
                break;
            default:
                EventForwarder eq3 = (EventForwarder) target;
                eq3.getClass();
                eq3.delegate.onSuccess(Unit.INSTANCE);
                break;
        }

    }

}
