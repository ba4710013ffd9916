package unnamed;

import android.app.Activity;

import com.cyvatro.android.autofill.apis.oreo.OreoUnlockActivity;
import com.cyvatro.android.logging.SpLog;

/**
 * Kind 0 only records that the unlock has finished. Any other kind releases the autolock, cancels
 * the request and removes the task.
 */
public final class OreoUnlockAction implements Runnable {
    public final int kind;
    public final OreoUnlockActivity activity;

    public OreoUnlockAction(OreoUnlockActivity oreoUnlockActivity, int kind) {
        this.kind = kind;
        this.activity = oreoUnlockActivity;
    }

    @Override
    public final void run() {
        int action = this.kind;
        OreoUnlockActivity activity = this.activity;
        switch (action) {
            case 0:
                activity.unlockResult = Boolean.TRUE;
                return;
            default:
                // The autolock is released before the activity finishes.
                activity.appManager.getSpAutolock().freeAutolock();
                SpLog.log("OreoUnlockActivity: Send cancel response");
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finishAndRemoveTask();
                return;
        }
    }
}
