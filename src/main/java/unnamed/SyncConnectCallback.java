/*
 * Handles an SpcConnection connect result for a SyncManager. Both outcomes call cache() on the
 * SpAppManager, then log and run checkDatabaseDamage for the stored MyDataActivity, then run the
 * PostUnlockTask2. Only onSuccess also emits a sync event, between the cache call and the damage
 * check.
 */
package unnamed;


import com.cyvatro.android.sync.SyncManager;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spc.SpcConnection;

public final class SyncConnectCallback implements SpcConnection.SpcConnectResult {

    public final SyncManager manager;

    public final MyDataActivity activity;

    public final PostUnlockTask2 callback;

    public SyncConnectCallback(SyncManager manager, MyDataActivity activity, PostUnlockTask2 callback) {
        this.manager = manager;
        this.activity = activity;
        this.callback = callback;

    }

    @Override
    public void onFail() {
        SyncManager manager = this.manager;
        manager.getSpAppManager().cache();

        MyDataActivity activity = this.activity;
        SpLog.logDebug("SyncManager.checkDatabaseDamage called, activity=" + activity);
        manager.checkDatabaseDamage(activity);

        // The callback runs last in both paths, after the damage check has finished.
        callback.run();
    }

    @Override
    public void onSuccess() {
        SyncManager manager = this.manager;
        manager.getSpAppManager().cache();

        manager.emitSyncEvent();

        MyDataActivity activity = this.activity;
        SpLog.logDebug("SyncManager.checkDatabaseDamage called, activity=" + activity);
        manager.checkDatabaseDamage(activity);

        callback.run();
    }


}
