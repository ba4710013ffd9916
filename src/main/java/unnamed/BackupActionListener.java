/*
 * Runs the click handlers of the backup screen from one listener class, with the action id given
 * at construction picking the branch. Id 0 and every id above 4 start background vault operations
 * through VaultOperationWithWaitScreen; both are guarded by the activity's operationState and bump
 * operationCounter first. Id 1 restores the single checked backup with the stored master password,
 * confirming first when its row status is OK. Ids 2, 3 and 4 open the database password dialog,
 * return to MyDataActivity, or show the delete confirmation, which gets a new listener with id 5
 * so that it reaches the default delete branch.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.selvalix.spdb.iface.data.WBackupInfo;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.activity.preferences.showBackups.BackupModel;
import com.cyvatro.android.activity.preferences.showBackups.GetDbPasswordDialog;
import com.cyvatro.android.activity.preferences.showBackups.ShowBackupsActivity;
import com.cyvatro.android.misc.SPDialog;
import com.cyvatro.android.core.async.VaultOperationWithWaitScreen;
import com.cyvatro.android.core.creds.SpCredentials;

import java.util.ArrayList;
import java.util.Iterator;

public final class BackupActionListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value outside 0–4, including the 5 used by the delete
     * dialog, falls to the default delete branch.
     */
    public final int actionId;
    public final ShowBackupsActivity activity;

    public BackupActionListener(ShowBackupsActivity showBackupsActivity, int actionId) {
        this.actionId = actionId;
        this.activity = showBackupsActivity;
    }

    @Override
    public final void onClick(View view) {
        ShowBackupsActivity showBackupsActivity;
        switch (actionId) {
            case 0:
                showBackupsActivity = activity;
                WBackupInfo backupInfo = showBackupsActivity.selectedBackup;
                // Nothing happens when no backup is selected or while an operation is running, so
                // a tap during a running operation is ignored.
                if (backupInfo != null && !showBackupsActivity.operationState.isRunning()) {
                    showBackupsActivity.operationCounter.incrementAndGet();
                    // The validity supplier compares by reference, so it stays true only while
                    // selectedBackup is still this same backupInfo object; completion goes to
                    // ResultAction.onRestoreFinished with a null middle argument.
                    VaultOperationWithWaitScreen.run(showBackupsActivity, showBackupsActivity.spAppManager, showBackupsActivity.operationState, () -> showBackupsActivity.selectedBackup == backupInfo, new TaskDispatcher4(13, showBackupsActivity, backupInfo), () -> { }, StringResourceIds.error_occured, stage -> ResultAction.onRestoreFinished(showBackupsActivity, null, stage));
                    return;
                }
                return;
            case 1:
                ArrayList<WBackupInfo> checkedBackups = activity.backupAdapter.getCheckedBackups();
                // Restoring needs exactly one checked row; zero or several checked rows make the
                // click do nothing.
                if (checkedBackups.size() == 1) {
                    // The checked backup becomes the selection, which the row lookup below reads
                    // back through selected.
                    activity.selectedBackup = checkedBackups.get(0);
                    SpCredentials credentials = activity.spAppManager.getSpCredentials();
                    if (credentials != null) {
                        final String masterPassword = credentials.getMasterPassword();
                        // With no credentials, or a null or empty master password, the click ends
                        // without restoring.
                        if (masterPassword != null && !masterPassword.isEmpty()) {
                            WBackupInfo selected = activity.selectedBackup;
                            ArrayList rows = activity.backupAdapter.items;
                            // status of the selected backup's row, UNKNOWN when it is not listed
                            BackupModel.BackupPopulateStatus state = BackupModel.BackupPopulateStatus.UNKNOWN;
                            // Rows are matched by reference to the backup object and the first
                            // match wins; e.g. with models for backups A and B and B selected, the
                            // loop stops at B's model and takes its status.
                            if (rows != null) {
                                Iterator iterator = rows.iterator();
                                while (iterator.hasNext()) {
                                    BackupModel row = (BackupModel) iterator.next();
                                    if (row.bi == selected) {
                                        state = row.status;
                                        break;
                                    }
                                }
                            }
                            // Only a row whose status is OK gets a confirmation dialog; any other
                            // status, including UNKNOWN for a backup not in the list, restores at
                            // once.
                            if (state == BackupModel.BackupPopulateStatus.OK) {
                                View.OnClickListener confirmAction = v -> activity.restoreWithPassword(masterPassword, true);
                                SPDialog dialog = new SPDialog(activity);
                                dialog.setCancelable(true);
                                dialog.setTitle(activity.getString(StringResourceIds.restore_backup_completed_title));
                                dialog.setMessage(activity.getString(StringResourceIds.active_backup_confirm_restore));
                                dialog.positiveButtonText = activity.getString(StringResourceIds.ok);
                                dialog.positiveButtonOnClickListener = confirmAction;
                                dialog.negativeButtonText = activity.getString(StringResourceIds.cancel);
                                // Cancel gets no listener, so choosing it runs no restore.
                                dialog.negativeButtonOnClickListener = null;
                                dialog.show();
                            } else {
                                activity.restoreWithPassword(masterPassword, true);
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 2:
                int i = ShowBackupsActivity.DEFAULT_INDEX;
                // The tag "getDbPassDialog" names this fragment in the support fragment manager.
                new GetDbPasswordDialog().show(activity.getSupportFragmentManager(), "getDbPassDialog");
                return;
            case 3:
                int i2 = ShowBackupsActivity.DEFAULT_INDEX;
                Intent intent = new Intent(activity, MyDataActivity.class);
                // SINGLE_TOP with CLEAR_TOP brings an existing MyDataActivity forward and drops
                // the activities above it, instead of stacking a new copy; show_main_list is
                // passed as true.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("show_main_list", true);
                activity.startActivity(intent);
                return;
            case 4:
                int i3 = ShowBackupsActivity.DEFAULT_INDEX;
                // No deletion runs here; the listener handed to the dialog carries id 5, which
                // lands in the default branch below.
                activity.showDeleteDialog(StringResourceIds.active_backup_confirm_delete, new BackupActionListener(activity, 5));
                return;
            default:
                showBackupsActivity = activity;
                // A running operation, or an activity that is finishing or destroyed, ends the
                // click before any work starts.
                if (showBackupsActivity.operationState.isRunning() || showBackupsActivity.isFinishing() || showBackupsActivity.isDestroyed()) {
                    return;
                }
                SelectionAdapter backupAdapter = showBackupsActivity.backupAdapter;
                // The checked backups are copied into a new list, so later changes to the
                // adapter's selection don't alter what the task receives.
                final ArrayList<WBackupInfo> backupsToRemove = new ArrayList<>(backupAdapter.getCheckedBackups());
                if (backupsToRemove.isEmpty()) {
                    return;
                }
                // The counter is bumped only once there is at least one backup to delete.
                showBackupsActivity.operationCounter.incrementAndGet();
                // The same two lists go to both MultiTask and DispatchRunnable6, so what one
                // records the other can read.
                final ArrayList remainingBackups = new ArrayList();
                final ArrayList errors = new ArrayList();
                // The validity check holds while the activity still has the same adapter object it
                // had when the click started.
                VaultOperationWithWaitScreen.run(showBackupsActivity, showBackupsActivity.spAppManager, showBackupsActivity.operationState, () -> showBackupsActivity.backupAdapter == backupAdapter, new MultiTask(showBackupsActivity, backupsToRemove, errors, remainingBackups, 13), new DispatchRunnable6(showBackupsActivity, backupAdapter, remainingBackups, errors, 12), StringResourceIds.error_occured);
                return;
        }
    }
}
