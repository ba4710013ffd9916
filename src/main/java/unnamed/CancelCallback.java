package unnamed;

import android.content.DialogInterface;

import com.cyvatro.android.spunlock.api.impl.SpUnlockJniApiInitCallbackImpl;
import kotlin.Unit;

public final class CancelCallback implements DialogInterface.OnCancelListener {

    public final int kind;
    public final UnlockHost target;

    public CancelCallback(UnlockHost target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        int kind = this.kind;
        UnlockHost target = this.target;

        switch (kind) {
            case 0:
                EventForwarder eq = (EventForwarder) target;
                eq.getClass();
                eq.delegate.emit(DialogOutcome.CANCELLED);
                break;
            case 1:
                EventForwarder eq0 = (EventForwarder) target;
                eq0.getClass();
                eq0.delegate.emit(Boolean.valueOf(false));
                break;
            case 2:
                EventForwarder eq1 = (EventForwarder) target;
                eq1.getClass();
                eq1.delegate.emit("");
                break;
            case 3:
                EventForwarder eq2 = (EventForwarder) target;
                eq2.getClass();
                eq2.delegate.emit(DialogChoice.CANCEL);
                break;
            case 4:
                SpUnlockJniApiInitCallbackImpl.onRecoveryDialogCancel(target, dialogInterface);
                break;
            default:
                EventForwarder eq3 = (EventForwarder) target;
                eq3.getClass();
                eq3.delegate.emit(Unit.INSTANCE);
                break;
        }

    }

}
