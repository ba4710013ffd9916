package unnamed;

import com.selvalix.spdb.iface.data.WBackupInfo;
import com.cyvatro.android.activity.preferences.showBackups.ShowBackupsActivity;

/**
 * Posted update for one backup row. It takes effect only if its request is still the current one.
 */
public final class BackupListUpdater implements Runnable {
   public final ShowBackupsActivity activity;
   public final int requestId;
   public final BackupEntry item;
   public final int position;

   public BackupListUpdater(ShowBackupsActivity activity, int requestId, BackupEntry item, int position) {
      this.activity = activity;
      this.requestId = requestId;
      this.item = item;
      this.position = position;
   }

   @Override
   public final void run() {
      ShowBackupsActivity activity = this.activity;
      int counter = activity.operationCounter.get();
      // Stale results are dropped: if operationCounter moved on since this was queued, or the
      // activity is finishing or destroyed, nothing changes.
      if (this.requestId == counter && !activity.isFinishing() && !activity.isDestroyed()) {
         BackupAdapter adapter = activity.backupAdapter;
         if (adapter != null) {
            WBackupInfo info = this.item.info;
            if (adapter.items != null) {
               for(int i = 0; i < adapter.items.size(); ++i) {
                  BackupEntry entry = (BackupEntry)adapter.items.get(i);
                  // Rows are matched by WBackupInfo reference, not equality. Only the first match
                  // is updated.
                  if (entry.info == info) {
                     entry.position = this.position;
                     adapter.refreshItem(i);
                     break;
                  }
               }
            }
         }
      }

   }
}
