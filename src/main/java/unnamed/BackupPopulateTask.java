/*
 * Populates backup entries one by one from the vault database and posts each entry's status to the
 * activity on the UI thread. Each entry is handled while holding the app manager's vault access
 * lock. The loop ends early when the activity's operation counter no longer matches this task's
 * generation, when the unlock token is no longer current, or on any exception. Entries whose
 * password cannot be resolved are skipped, and no UI update is posted for them.
 */
package unnamed;

import com.cyvatro.android.SPDBManager;
import com.selvalix.spdb.iface.constants.RetVal;
import com.selvalix.spdb.iface.data.WBackupInfo;
import com.selvalix.spdb.iface.data.WString;
import com.cyvatro.android.activity.preferences.showBackups.BackupModel;
import com.cyvatro.android.activity.preferences.showBackups.ShowBackupsActivity;
import com.cyvatro.android.logging.SpLog;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public final class BackupPopulateTask implements Runnable {
    public final ShowBackupsActivity activity;
    public final ArrayList<BackupModel> backups;
    /**
     * Snapshot of the activity's operation counter taken when the task was created; if the two
     * differ later, a newer populate run has replaced this one and the loop stops.
     */
    public final int generation;
    public final long unlockToken;
    public final String key;

    public BackupPopulateTask(ShowBackupsActivity activity, ArrayList<BackupModel> backups, int generation, long unlockToken, String key) {
        this.activity = activity;
        this.backups = backups;
        this.generation = generation;
        this.unlockToken = unlockToken;
        this.key = key;
    }

    @Override
    public final void run() {
        long unlockToken = this.unlockToken;
        String key = this.key;

        for (BackupModel backupEntry : this.backups) {
            ShowBackupsActivity activity = this.activity;

            ReentrantLock vaultAccessLock = activity.spAppManager.getVaultAccessLock();
            // The lock is taken per entry rather than around the whole loop, so other vault users
            // can run between entries. The finally block releases it on every exit, including
            // break, continue and return.
            vaultAccessLock.lock();

            int backupEntryId = this.generation;
            BackupModel.BackupPopulateStatus requestStatus;
            try {
                int operationId = activity.operationCounter.get();
                if (backupEntryId != operationId) {
                    break;
                }

                if (!activity.spAppManager.isCurrentUnlock(unlockToken)) {
                    break;
                }

                SPDBManager spdbManager = activity.spAppManager.getSpdbManager();
                if (spdbManager == null) {
                    // Ends the whole task, not just this entry. The finally block still unlocks,
                    // and nothing is posted for this or any later entry.
                    return;
                }

                WBackupInfo backupInfo = backupEntry.bi;
                String resolvedKey = activity.resolveBackupPassword(key, backupInfo, false);
                if (resolvedKey == null) {
                    // Skips only this entry. The lock is released by the finally block before the
                    // next iteration.
                    continue;
                }

                WString wResolvedKey = new WString(resolvedKey);

                // UNKNOWN is kept for any result other than 7 or 0. Result 7 gives LOCKED. Result 0
                // gives INTEGRITY_FAILED if the integrity check failed, otherwise OK.
                requestStatus = BackupModel.BackupPopulateStatus.UNKNOWN;
                int result = spdbManager.spdb.Backup_Populate(spdbManager.dbHandle, backupInfo, wResolvedKey);
                if (result == RetVal.SPDB_RET_INCORRECT_PASSWORD) {
                    requestStatus = BackupModel.BackupPopulateStatus.LOCKED;
                } else if (result == RetVal.SPDB_RET_OK) {
                    if (backupInfo.getHasIntegrityCheckFailed()) {
                        requestStatus = BackupModel.BackupPopulateStatus.INTEGRITY_FAILED;
                    } else {
                        requestStatus = BackupModel.BackupPopulateStatus.OK;
                    }
                }
            } catch (Exception e) {
                SpLog.logException(e);
                break;
            } finally {
                vaultAccessLock.unlock();
            }

            // Runs outside the lock and hands the UI thread this task's generation together with
            // the entry and its status.
            activity.runOnUiThread(new BackupListUpdater(activity, backupEntryId, backupEntry, requestStatus));
        }

    }
}
