/*
 * Runnable that writes a new populate status into the matching backup row of the backup list and
 * refreshes that row. It acts only if its request id still equals the activity's operation counter
 * and the activity is neither finishing nor destroyed, so a result from an older request is
 * dropped.
 */
package unnamed;

import com.selvalix.spdb.iface.data.WBackupInfo;
import com.cyvatro.android.activity.preferences.showBackups.BackupModel;
import com.cyvatro.android.activity.preferences.showBackups.ShowBackupsActivity;

public final class BackupListUpdater implements Runnable {
   public final ShowBackupsActivity activity;
   public final int requestId;
   public final BackupModel item;
   public final BackupModel.BackupPopulateStatus status;

   public BackupListUpdater(ShowBackupsActivity activity, int requestId, BackupModel item, BackupModel.BackupPopulateStatus status) {
      this.activity = activity;
      this.requestId = requestId;
      this.item = item;
      this.status = status;
   }

   @Override
   public final void run() {
      ShowBackupsActivity activity = this.activity;
      int counter = activity.operationCounter.get();
      if (this.requestId == counter && !activity.isFinishing() && !activity.isDestroyed()) {
         SelectionAdapter adapter = activity.backupAdapter;
         if (adapter != null) {
            WBackupInfo info = this.item.bi;
            if (adapter.items != null) {
               for(int i = 0; i < adapter.items.size(); ++i) {
                  BackupModel entry = (BackupModel)adapter.items.get(i);
                  // Rows are matched by reference identity of the backup info, not by equals, and
                  // only the first match is updated.
                  if (entry.bi == info) {
                     entry.status = this.status;
                     adapter.notifyItemChanged(i);
                     break;
                  }
               }
            }
         }
      }

   }
}
