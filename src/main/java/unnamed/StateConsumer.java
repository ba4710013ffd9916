/*
 * Rx consumer that passes each value it receives to its UnlockController, with the action chosen
 * by kind.
 */
package unnamed;

import kotlin.Unit;
import java.util.concurrent.FutureTask;
import io.reactivex.disposables.Disposable;

/**
 * Callback for an UnlockController. Kind 0 handles a DisposableHandle, and any other kind handles
 * a Unit.
 */
public final class StateConsumer implements io.reactivex.functions.Consumer {
    public final int kind;
    public final UnlockController owner;


    public StateConsumer(UnlockController unlockController, int n) {
        this.kind = n;
        this.owner = unlockController;
    }


    @Override
    public void accept(Object object) {
        int n = this.kind;
        UnlockController unlockController = this.owner;
        switch (n) {
            case 0: {
                Disposable disposableHandle = (Disposable)object;
                // The check and the update both run under the controller's lock, so only a caller
                // that sees state 0 sets it to 1 and calls retryCommit. When state is not 0,
                // nothing happens.
                synchronized (unlockController) {
                    if (unlockController.state == 0) {
                        unlockController.state = 1;
                        unlockController.retryCommit();
                    }
                }
                return;
            }
            default: {
                Unit emptyResult = (Unit)object;
                // The FutureTask returned by destroy is wrapped in ActionRunnable3 with kind 17
                // and passed to closeUnlockManagerDuringLock.
                FutureTask task = unlockController.destroy();
                unlockController.appManager.closeUnlockManagerDuringLock(new ActionRunnable3(task, 17));
                return;
            }
        }
    }
}
