/*
 * Runs one of two steps of a wait-screen vault sequence, chosen by which constructor built it.
 * Step 0 checks a shared dismissal flag and, if it is set, hands the sequence a step-1 runnable
 * through interact. Step 1 dismisses the wait dialog and, when the host queue is empty, clears the
 * flag and runs the sequence with fresh callbacks. Both steps share the same AtomicBoolean, owner,
 * dialog, activity and listener, so the flag links them.
 */
package unnamed;

import com.cyvatro.android.dialogs.AsyncTaskDialog;
import android.app.Activity;

import com.cyvatro.android.core.async.VaultOperationWithWaitScreen;

import java.util.concurrent.atomic.AtomicBoolean;

public final class VaultSequenceRunnable implements Runnable {
    /**
     * Either 0 or 1, fixed by the constructor; the two constructors differ only in the order of
     * the dialog and flag parameters.
     */
    public final int mode;
    public final VaultFlowController owner;
    public final Activity activity;
    public final Callback listener;
    public final VaultOperationWithWaitScreen.Sequence sequence;
    public final AsyncTaskDialog waitDialog;
    public final AtomicBoolean waitScreenDismissed;

    public VaultSequenceRunnable(VaultFlowController owner, AtomicBoolean waitScreenDismissed, VaultOperationWithWaitScreen.Sequence sequence, AsyncTaskDialog waitDialog, Activity activity, Callback listener) {
        this.mode = 0;
        this.owner = owner;
        this.waitScreenDismissed = waitScreenDismissed;
        this.sequence = sequence;
        this.waitDialog = waitDialog;
        this.activity = activity;
        this.listener = listener;
    }

    public VaultSequenceRunnable(VaultFlowController owner, AsyncTaskDialog waitDialog, AtomicBoolean waitScreenDismissed, VaultOperationWithWaitScreen.Sequence sequence, Activity activity, Callback listener) {
        this.mode = 1;
        this.owner = owner;
        this.waitDialog = waitDialog;
        this.waitScreenDismissed = waitScreenDismissed;
        this.sequence = sequence;
        this.activity = activity;
        this.listener = listener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                VaultFlowController controller = this.owner;
                AtomicBoolean atomicBoolean = this.waitScreenDismissed;
                // If the flag is false nothing happens, and no follow-up step is created.
                if (atomicBoolean.get()) {
                    AsyncTaskDialog dialog = this.waitDialog;
                    VaultOperationWithWaitScreen.Sequence sequence = this.sequence;
                    Activity activity = this.activity;
                    Callback callback = this.listener;
                    sequence.interact(new VaultSequenceRunnable(controller, dialog, atomicBoolean, sequence, activity, callback));
                    break;
                }
                break;
            default:
                VaultFlowController controller2 = this.owner;
                // The dialog is dismissed first, whether or not the sequence runs again.
                this.waitDialog.dismiss();
                // compareAndSet both tests and clears the flag, so for one true setting only one
                // step-1 run can start the sequence; a nonempty queue leaves the flag set.
                if (controller2.host.state.queue.isEmpty() && this.waitScreenDismissed.compareAndSet(true, false)) {
                    CallbackDispatcher2 callbackDispatcher2 = new CallbackDispatcher2(controller2, 7);
                    VaultOperationWithWaitScreen.Sequence sequence2 = this.sequence;
                    sequence2.run(callbackDispatcher2, new VaultSequenceCallback(controller2, sequence2, this.activity, this.listener));
                    break;
                }
                break;
        }
    }
}
