/*
 * Reports the outcome of a restore on the backups screen, split between two entry points that read
 * the same status code in result[0]. run() handles every code except success with a toast or a
 * dialog, while onRestoreFinished claims success, and also a null result, from the wait screen and
 * shows the completion dialog only after the screen is gone. Each follow-up choice is handed to
 * BackupActionListener with a different int per dialog.
 */
package unnamed;

import android.widget.Toast;

import com.cyvatro.android.activity.preferences.showBackups.ShowBackupsActivity;
import com.cyvatro.android.core.async.WaitScreenSession;
import com.cyvatro.android.misc.SPDialog;

/**
 * Kind 1: tells the user how a restore from a backup ended, from the code MultiTask kind 12 left
 * in result[0]: 1000 restored, 1001 integrity check failed, 1002 no second-factor key, 7 locked
 * with another password, any other code an error.
 */
public final class ResultAction implements Runnable {
    public final int kind;
    public final ShowBackupsActivity activity;
    /**
     * Shared with the code that writes the status; only element 0 is read, so it must hold at
     * least one element when run() executes.
     */
    public final int[] result;
    /**
     * When false, a locked backup gets only a toast instead of a password prompt.
     */
    public final boolean requestPassword;

    public ResultAction(int kind, ShowBackupsActivity activity, int[] result, boolean requestPassword) {
        this.kind = kind;
        this.activity = activity;
        this.result = result;
        this.requestPassword = requestPassword;
    }

    @Override
    public final void run() {
        ShowBackupsActivity activity = this.activity;
        // The action may run after the screen has been left, so nothing is shown on an activity
        // that is finishing or destroyed.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        switch (this.result[0]) {
            case 1000:
                // Shown by the wait screen's continuation once it closes.
                return;
            case 1001: {
                SPDialog dialog = new SPDialog(activity);
                dialog.setCancelable(true);
                dialog.setMessage(activity.getString(StringResourceIds.backup_status_integrity_failed_message));
                dialog.setPositiveButton(activity.getString(StringResourceIds.restore_backup_anyway), new BackupActionListener(activity, 0));
                // Cancel is given no listener, so choosing it starts no follow-up.
                dialog.setNeutralButton(activity.getString(StringResourceIds.cancel), null);
                dialog.show();
                return;
            }
            case 1002:
                Toast.makeText(activity, StringResourceIds.restore_backup_tfa_disabled_error, Toast.LENGTH_LONG).show();
                return;
            case 7: {
                // The master password did not open the backup: ask for the backup's own password.
                if (!this.requestPassword) {
                    Toast.makeText(activity, StringResourceIds.backup_status_locked_message, Toast.LENGTH_LONG).show();
                    return;
                }
                SPDialog dialog = new SPDialog(activity);
                dialog.setCancelable(true);
                dialog.setTitle(activity.getString(StringResourceIds.restore_backup_password_required_title));
                dialog.setMessage(activity.getString(StringResourceIds.restore_backup_password_required_message));
                dialog.setPositiveButton(activity.getString(StringResourceIds.ok), new BackupActionListener(activity, 2));
                dialog.setNeutralButton(activity.getString(StringResourceIds.cancel), null);
                dialog.show();
                return;
            }
            default:
                // Any code not matched above, including negative ones, gets the generic error
                // toast.
                Toast.makeText(activity, StringResourceIds.error_occured, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Wait-screen continuation of a restore: takes the stage over when result[0] says restored (a
     * null result means the restore ran without a populate step) and, once the screen is down,
     * offers the way back to the vault.
     */
    public static boolean onRestoreFinished(ShowBackupsActivity activity, int[] result, WaitScreenSession.Stage stage) {
        // Any non-null code other than 1000 returns false and leaves the stage alone; those are
        // the codes run() reports.
        if (result != null && result[0] != 1000) {
            return false;
        }
        stage.complete(() -> {
            SPDialog dialog = new SPDialog(activity);
            // Not cancelable, so the dialog can be left only through OK, which passes the activity
            // to BackupActionListener with 3.
            dialog.setCancelable(false);
            dialog.setTitle(activity.getString(StringResourceIds.restore_backup_completed_title));
            dialog.setPositiveButton(activity.getString(StringResourceIds.ok), new BackupActionListener(activity, 3));
            dialog.show();
        });
        return true;
    }
}
