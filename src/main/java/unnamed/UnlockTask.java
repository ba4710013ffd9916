/*
 * Background operation behind a wait screen that, in mode 0, waits for a service update to finish
 * and then completes the setup flow on the activity. onPreExecute starts the update with a
 * callback that sets the shared AtomicBoolean to false. doInBackground polls that flag every 500
 * ms until it is false, and onPostExecute then reports completion and finishes the activity's task
 * affinity. The only constructor sets mode 0; the other branches do nothing beyond the base
 * pre-execute step.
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
        // Starts true; the update callback sets it to false, which releases the polling loop.
        this.payload = new AtomicBoolean(true);
    }

    @Override
    public final Object doInBackground(Object[] params) throws SpUnlockException {
        switch (this.mode) {
            case 0:
                // An interrupt is logged and the loop keeps going, so only the flag ends the wait.
                while (((AtomicBoolean) this.payload).get()) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        SpLog.logException(e);
                    }
                }
                return null;
            default:
                return null;
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (this.mode) {
            case 0:
                super.onPostExecute(result);
                // The dispatcher's target must be the setup activity, or this cast throws.
                FrwActivity_6 frwActivity = (FrwActivity_6) ((ViewClickDispatcher) this.target).target;
                frwActivity.frwInvoker.onFRWCompleted(frwActivity.activity);
                // finishAffinity closes this activity and those below it in the task that share
                // its affinity.
                frwActivity.finishAffinity();
                return;
            default:
                return;
        }
    }

    @Override
    public void onPreExecute() {
        switch (this.mode) {
            case 0:
                super.onPreExecute();
                FrwActivity_6 frwActivity = (FrwActivity_6) ((ViewClickDispatcher) this.target).target;
                // This lambda is the only place that sets the flag to false, so the background
                // loop exits only after updateService invokes it.
                frwActivity.fabManager.updateService(frwActivity, () -> ((AtomicBoolean) this.payload).set(false));
                return;
            default:
                super.onPreExecute();
        }
    }
}
