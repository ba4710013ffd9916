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
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public final class UnlockTask extends BackgroundOperationWithWaitScreen {

    public final int mode;

    public final Object target;
    public final Object payload;

    public UnlockTask(ViewClickDispatcher viewClickDispatcher, Context context) {
        super(context);
        this.mode = 0;
        this.target = viewClickDispatcher;
        this.payload = new AtomicBoolean(true);
    }

    public UnlockTask(UnlockController controller, WaitScreenSession session, Executor executor, LongKeyPair request) {
        super(session, executor);
        this.mode = 1;
        this.target = controller;
        this.payload = request;
    }

    @Override
    public final Object doInBackground(Object[] params) throws SpUnlockException {
        switch (this.mode) {
            case 0:
                while (((AtomicBoolean) this.payload).get()) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        SpLog.logException(e);
                    }
                }
                return null;
            default:
                return (UnlockHandle) ((LongKeyPair) this.payload).value.call();
        }
    }

    @Override
    public void onCancelled() {
        switch (this.mode) {
            case 1:
                onError(new CancellationException("Unlock initialization cancelled"));
                return;
            default:
                super.onCancelled();
                return;
        }
    }

    @Override
    public void onError(Exception error) {
        switch (this.mode) {
            case 1:
                UnlockController controller = (UnlockController) this.target;
                ActionCallbackHolder holder = controller.taskRunner;
                LongKeyPair request = (LongKeyPair) this.payload;
                if (((AtomicLong) holder.items).get() == request.id) {
                    SpLog.logError("unlockStart failed", error);
                    controller.destroy();
                    controller.requestQueue.accept(new ErrorState(controller.application.getString(StringResourceIds.general_error), null, null, null, null, true, 1));
                    return;
                }
                return;
            default:
                super.onError(error);
                return;
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (this.mode) {
            case 0:
                super.onPostExecute(result);
                FrwActivity_6 frwActivity = (FrwActivity_6) ((ViewClickDispatcher) this.target).target;
                frwActivity.frwInvoker.launch(frwActivity.activity);
                frwActivity.finishAffinity();
                return;
            default:
                UnlockHandle handle = (UnlockHandle) result;
                ActionCallbackHolder holder = ((UnlockController) this.target).taskRunner;
                LongKeyPair request = (LongKeyPair) this.payload;
                if (((AtomicLong) holder.items).get() == request.id) {
                    ((UnlockController) this.target).unlockManager = handle.manager;
                    ((UnlockController) this.target).currentUnlock = handle.unlock;
                    UnlockController controller = (UnlockController) this.target;
                    controller.state = 2;
                    if (controller.inProgress) {
                        controller.inProgress = false;
                        if (controller.password != null) {
                            SpLog.logInfo("restartUnlock: continuing with stored credentials");
                            controller.commit();
                            return;
                        }
                    }
                    try {
                        if (controller.settings.getLastUnlockTimestamp() == -1) {
                            controller.settings.setLastUnlockTimestamp(System.currentTimeMillis());
                        }
                        if (controller.appManager.getProtectionMethod() != ProtectionMethod.MASTERPASSWORD && controller.settings.getLastUnlockTimestamp() + 315360000000L <= System.currentTimeMillis()) {
                            String text = controller.application.getString(StringResourceIds.mp_time_to_time);
                            ProtectionPrompt prompt = ProtectionType.MASTER_PASSWORD;
                            controller.stateSubject.accept(prompt);
                            SourceUtils.post(new MainThreadRunnable(20, controller, text));
                            return;
                        }
                        ProtectionType protection = controller.lockMonitor.currentProtection();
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
                return;
        }
    }

    @Override
    public void onPreExecute() {
        switch (this.mode) {
            case 0:
                super.onPreExecute();
                FrwActivity_6 frwActivity = (FrwActivity_6) ((ViewClickDispatcher) this.target).target;
                frwActivity.fabManager.execute(frwActivity, new PostTaskRunnable(this, 3));
                return;
            default:
                super.onPreExecute();
        }
    }
}
