/*
 * Click handler for the backup permission screen, where action picks the branch: 0 opens the
 * system directory tree picker through the activity's launcher, and any other value records that
 * backup was asked about, turns external storage backup off and closes the activity.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.cyvatro.android.activity.backup.BackupAllowActivity;
import com.cyvatro.android.logging.SpLog;

public final class BackupAllowClickListener implements View.OnClickListener {
    /**
     * 0 selects the directory picker; every other value means skip.
     */
    public final int action;
    public final BackupAllowActivity activity;

    public BackupAllowClickListener(BackupAllowActivity backupAllowActivity, int action) {
        this.action = action;
        this.activity = backupAllowActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        BackupAllowActivity backupAllowActivity = this.activity;
        switch (i) {
            case 0:
                SpLog.logInfo(backupAllowActivity.getClass().getName() + " Open Directory Selector");
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                try {
                    backupAllowActivity.externalStorageLauncher.launch(intent);
                    return;
                } catch (ActivityNotFoundException e) {
                    // With no app able to pick a folder, the failure is only logged and the screen
                    // stays open with no choice saved.
                    SpLog.logException(e);
                    return;
                }
            default:
                SpLog.logInfo(backupAllowActivity.getClass().getName() + " Skip Turn on External Backup");
                backupAllowActivity.settingsPref.setBackupWasAsked(true);
                backupAllowActivity.settingsPref.setExternalStorageEnabled(false);
                backupAllowActivity.finish();
                return;
        }
    }
}
