package unnamed;

import android.content.Intent;
import android.view.View;

import com.selvalix.spdb.iface.data.WBackupInfo;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.activity.preferences.showBackups.ShowBackupsActivity;
import com.cyvatro.android.core.async.VaultOperationWithWaitScreen;
import com.cyvatro.android.core.creds.SpCredentials;

import java.util.ArrayList;
import java.util.Iterator;

public final class BackupActionListener implements View.OnClickListener {
    public final int actionId;
    public final ShowBackupsActivity activity;

    public BackupActionListener(ShowBackupsActivity showBackupsActivity, int i) {
        this.actionId = i;
        this.activity = showBackupsActivity;
    }

    @Override
    public final void onClick(View view) {
        ShowBackupsActivity showBackupsActivity;
        switch (actionId) {
            case 0:
                showBackupsActivity = activity;
                WBackupInfo backupInfo = showBackupsActivity.selectedBackup;
                if (backupInfo != null && !showBackupsActivity.operationState.isRunning()) {
                    showBackupsActivity.operationCounter.incrementAndGet();
                    VaultOperationWithWaitScreen.run(showBackupsActivity, showBackupsActivity.spAppManager, showBackupsActivity.operationState, new ThreadRunnable(showBackupsActivity, backupInfo, 1), new TaskDispatcher4(13, showBackupsActivity, backupInfo), new ErrorCallback2(11), StringResourceIds.error_occured, new ActivityTask(showBackupsActivity, 5));
                    return;
                }
                return;
            case 1:
                ArrayList<WBackupInfo> checkedBackups = activity.backupAdapter.getCheckedBackups();
                if (checkedBackups.size() == 1) {
                    activity.selectedBackup = checkedBackups.get(0);
                    SpCredentials credentials = activity.spAppManager.getSpCredentials();
                    if (credentials != null) {
                        final String masterPassword = credentials.getMasterPassword();
                        if (masterPassword != null && !masterPassword.isEmpty()) {
                            WBackupInfo selected = activity.selectedBackup;
                            ArrayList rows = activity.backupAdapter.rows;
                            // state of the selected backup's row, 1 when it is not listed
                            int state = 1;
                            if (rows != null) {
                                Iterator iterator = rows.iterator();
                                while (iterator.hasNext()) {
                                    BackupRow row = (BackupRow) iterator.next();
                                    if (row.backup == selected) {
                                        state = row.state;
                                        break;
                                    }
                                }
                            }
                            if (state == 2) {
                                ConfirmAction confirmAction = new ConfirmAction(29, activity, masterPassword);
                                ConfirmDialog dialog = new ConfirmDialog(activity);
                                dialog.setCancelable(true);
                                dialog.setTitle(activity.getString(StringResourceIds.restore_backup_completed_title));
                                dialog.setMessageText(activity.getString(StringResourceIds.active_backup_confirm_restore));
                                dialog.positiveText = activity.getString(StringResourceIds.ok);
                                dialog.positiveListener = confirmAction;
                                dialog.negativeText = activity.getString(StringResourceIds.cancel);
                                dialog.negativeListener = null;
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
                new DbPasswordDialog().h0(activity.getSupportFragmentManager(), "getDbPassDialog");
                return;
            case 3:
                int i2 = ShowBackupsActivity.DEFAULT_INDEX;
                Intent intent = new Intent(activity, MyDataActivity.class);
                intent.addFlags(603979776);
                intent.putExtra("show_main_list", true);
                activity.startActivity(intent);
                return;
            case 4:
                int i3 = ShowBackupsActivity.DEFAULT_INDEX;
                activity.showDeleteDialog(StringResourceIds.active_backup_confirm_delete, new BackupActionListener(activity, 5));
                return;
            default:
                showBackupsActivity = activity;
                if (showBackupsActivity.operationState.isRunning() || showBackupsActivity.isFinishing() || showBackupsActivity.isDestroyed()) {
                    return;
                }
                SelectionAdapter backupAdapter = showBackupsActivity.backupAdapter;
                final ArrayList<WBackupInfo> arrayList = new ArrayList<>(backupAdapter.getCheckedBackups());
                if (arrayList.isEmpty()) {
                    return;
                }
                showBackupsActivity.operationCounter.incrementAndGet();
                final ArrayList arrayList2 = new ArrayList();
                final ArrayList verticalFadingEdgeLengthBadResult = new ArrayList();
                VaultOperationWithWaitScreen.run(showBackupsActivity, showBackupsActivity.spAppManager, showBackupsActivity.operationState, new BackupListTask(showBackupsActivity, backupAdapter, 1), new MultiTask(showBackupsActivity, arrayList, verticalFadingEdgeLengthBadResult, arrayList2, 13), new BackupResultTask(showBackupsActivity, backupAdapter, arrayList2, verticalFadingEdgeLengthBadResult, 12), StringResourceIds.error_occured);
                return;
        }
    }
}
