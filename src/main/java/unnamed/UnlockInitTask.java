/*
 * Runs the request's callable on the executor of a wait-screen operation, then applies the
 * resulting unlock handle to the UnlockController. Both the success and the failure path act only
 * while the controller's request counter still equals this request's id, so a request that has
 * been replaced has no effect. On success the controller moves to state 2 and then takes one of
 * four routes: it resumes a pending restart with stored credentials, asks for the master password
 * after the fixed interval, sets stored credentials when there is no protection, or publishes the
 * current protection to stateSubject. Cancellation goes through the same failure path.
 */
package unnamed;

import com.cyvatro.android.activity.unlock.ProtectionMethod;
import android.content.Context;

import com.cyvatro.android.activity.frw.FrwActivity_6;
import com.cyvatro.android.core.async.BackgroundOperationWithWaitScreen;
import com.cyvatro.android.core.async.WaitScreenSession;
import com.cyvatro.android.core.data.UnlockEncryptedValueManager;
import com.cyvatro.android.core.enc.XString;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spunlock.api.ifc.SpUnlockException;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The unlock session's start task of the second copy of the unlock screens (unnamed.UnlockController):
 * it opens the unlock view in the background and, for the current request only, hands the result to
 * the controller. Moved out of UnlockTask, whose other mode is FrwActivity_6's wait.
 */
public final class UnlockInitTask extends BackgroundOperationWithWaitScreen {

    /**
     * Typed as Object but always the UnlockController given to the constructor, so every use casts
     * it back.
     */
    public final Object target;
    /**
     * Always the LongKeyPair request: its id is compared against the controller's counter and its
     * value is the callable run in the background.
     */
    public final Object payload;

    public UnlockInitTask(UnlockController controller, WaitScreenSession session, Executor executor, LongKeyPair request) {
        super(session, executor);
        this.target = controller;
        this.payload = request;
    }

    @Override
    public final Object doInBackground(Object[] params) throws SpUnlockException {
        // Any exception thrown by the callable, including SpUnlockException, leaves this method
        // and does not reach onPostExecute.
        return (UnlockHandle) ((LongKeyPair) this.payload).value.call();
    }

    @Override
    public void onCancelled() {
        // Cancellation is turned into an error, so the stale-request check and the general error
        // state apply to it as well.
        onError(new CancellationException("Unlock initialization cancelled"));
    }

    @Override
    public void onError(Exception error) {
        UnlockController controller = (UnlockController) this.target;
        ActionCallbackHolder holder = controller.taskRunner;
        LongKeyPair request = (LongKeyPair) this.payload;
        // The AtomicLong holds the id of the latest request. For example, if request 3 fails after
        // request 4 has started, the ids differ and the controller is left untouched.
        if (((AtomicLong) holder.items).get() == request.id) {
            SpLog.logError("unlockStart failed", error);
            // The controller is destroyed before the error state is queued, so the error screen
            // follows a torn-down session.
            controller.destroy();
            controller.requestQueue.accept(new ErrorState(controller.application.getString(StringResourceIds.general_error), null, null, null, null, true, 1));
            return;
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        UnlockHandle handle = (UnlockHandle) result;
        ActionCallbackHolder holder = ((UnlockController) this.target).taskRunner;
        LongKeyPair request = (LongKeyPair) this.payload;
        if (((AtomicLong) holder.items).get() == request.id) {
            ((UnlockController) this.target).unlockManager = handle.manager;
            ((UnlockController) this.target).currentUnlock = handle.unlock;
            UnlockController controller = (UnlockController) this.target;
            // State 2 is set before any branch, so it stays set even when a later step throws and
            // is only logged.
            controller.state = 2;
            // inProgress is cleared even when no password is stored; in that case the normal flow
            // below continues.
            if (controller.inProgress) {
                controller.inProgress = false;
                if (controller.password != null) {
                    SpLog.logInfo("restartUnlock: continuing with stored credentials");
                    controller.commit();
                    return;
                }
            }
            try {
                // A value of -1 means no timestamp has been recorded yet. The first successful
                // start records the current time, so the interval check below always has a base.
                if (controller.settings.getLastUnlockTimestamp() == -1) {
                    controller.settings.setLastUnlockTimestamp(System.currentTimeMillis());
                }
                // Example: with a recorded time T, the prompt appears once the current time
                // reaches T + 315360000000 ms. It is skipped when the protection method is already
                // the master password.
                if (controller.appManager.getProtectionMethod() != ProtectionMethod.MASTERPASSWORD && controller.settings.getLastUnlockTimestamp() + 315360000000L <= System.currentTimeMillis()) {
                    String text = controller.application.getString(StringResourceIds.mp_time_to_time);
                    ProtectionPrompt prompt = ProtectionType.MASTER_PASSWORD;
                    controller.stateSubject.accept(prompt);
                    // The master-password prompt is published first; the message text then goes to
                    // a main-thread runnable of kind 20.
                    SourceUtils.post(new MainThreadRunnable(20, controller, text));
                    return;
                }
                ProtectionType protection = controller.lockMonitor.currentProtection();
                // With no protection the stored master password and TFA key are read from the
                // encrypted value store and passed on without any prompt.
                if (protection == null) {
                    SpLog.logInfo("No Protection");
                    UnlockEncryptedValueManager valueManager = controller.appManager.getUnlockEncryptedValueManager();
                    String password = valueManager.getMasterPassword();
                    String str = valueManager.getTfaKey();
                    controller.setCredentials(new XString(password), new XString(str));
                    return;
                }
                SpLog.logInfo("Protection: ".concat(protection.getClass().getName()));
                controller.stateSubject.accept(protection);
            } catch (Exception error) {
                SpLog.logException(error);
            }
        }
    }
}
