/*
 * Runnable that runs one of two static dialog methods on the held callback. taskId 0 runs
 * showDamageDialogAfterRelease, and any other value runs showDamageDialogAfterAcquire.
 */
package unnamed;

import com.cyvatro.android.spc.api.impl.SpcSyncCallbackImplNoUnlockLib;

public final class SyncCallbackRunnable implements Runnable {

    public final SpcSyncCallbackImplNoUnlockLib callback;
    public final int taskId;

    public SyncCallbackRunnable(SpcSyncCallbackImplNoUnlockLib spcSyncCallbackImplNoUnlockLib, int taskId) {
        this.taskId = taskId;
        this.callback = spcSyncCallbackImplNoUnlockLib;
    }

    @Override
    public final void run() {
        int i = this.taskId;
        // Both targets are static, so the callback is passed in as an argument rather than used as
        // the receiver.
        SpcSyncCallbackImplNoUnlockLib spcSyncCallbackImplNoUnlockLib = this.callback;
        switch (i) {
            case 0:
                SpcSyncCallbackImplNoUnlockLib.showDamageDialogAfterRelease(spcSyncCallbackImplNoUnlockLib);
                return;
            default:
                SpcSyncCallbackImplNoUnlockLib.showDamageDialogAfterAcquire(spcSyncCallbackImplNoUnlockLib);
                return;
        }
    }
}
