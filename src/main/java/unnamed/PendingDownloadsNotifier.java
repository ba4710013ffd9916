/*
 * Shows a success snackbar on the My Data screen when the app manager returns a pending
 * downloads-backup path. Of its many public fields, only appManager is read here.
 */
package unnamed;

import com.cyvatro.android.misc.SnackbarData;
import com.cyvatro.android.misc.SpDialogs;
import com.cyvatro.android.activity.autofill.AutofillEnableWorkflow;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.preferences.SettingsPref;

import java.util.Collections;

public final class PendingDownloadsNotifier {
    public boolean initialized;
    public AutofillEnableWorkflow autofillEnableWorkflow;
    public Context2 context2;
    public SecurityDashboard securityDashboard;
    public NagScreenManager nagScreenManager;
    public m01 keyBuilder;
    public AppSettings appSettings;
    public BackupPolicy backupPolicy;
    public AppComponents appComponents;
    public SettingsPref settingsPref;
    public SpAppManager appManager;
    public Clock clock;
    public SettingsHolder2 settingsHolder;
    public PasswordHealthPolicy passwordHealthPolicy;

    public final void showPendingDownloadsBackup(final MyDataActivity activity) {
        // Only whether the result is non-null matters; the path's value is not put into the
        // message.
        if (this.appManager.consumePendingDownloadsBackupPath() != null) {
            final String downloadsFolder = activity.getString(StringResourceIds.downloads_folder);
            final String message = activity.getString(StringResourceIds.unlock_db_mismatch_saved_to, new Object[] { downloadsFolder });
            // The singleton map links the downloads-folder text inside the message to a
            // MyDataClickListener built with the activity and 0.
            SpDialogs.makeSnackbar(activity, new SnackbarData(message, Collections.singletonMap(downloadsFolder, new MyDataClickListener(activity, 0)), null, null, null, true, SpDialogs.ToastStyle.SUCCESS, true));
        }
    }
}
