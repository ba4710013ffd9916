/*
 * Click handler for the log screen's toolbar; the kind fixed at construction picks the action.
 * Both actions read the checked file names from the adapter and resolve them against logsDir.
 * Sharing stages copies in the cache dir, zips them and sends the archive through a FileProvider
 * URI. Deleting runs behind the wait screen, with a MultiTask that fills a shared failure flag and
 * a list of remaining names, which DispatchRunnable6 then receives.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.cyvatro.android.activity.preferences.showLogs.ShowLogsActivity;
import com.cyvatro.android.core.async.VaultOperationWithWaitScreen;
import com.cyvatro.android.logging.SpLog;

import java.io.File;
import java.util.ArrayList;

/**
 * The log list's toolbar actions on the checked logs: kind 0 shares them as one zip archive, kind
 * 1 asks and then deletes them.
 */
public final class LogsActionListener implements View.OnClickListener {
    public final ShowLogsActivity activity;
    public final File logsDir;
    public final SelectionAdapter adapter;
    public final int kind;

    public LogsActionListener(ShowLogsActivity activity, File logsDir, SelectionAdapter adapter, int kind) {
        this.activity = activity;
        this.logsDir = logsDir;
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 0) {
            share();
            return;
        }
        // Any kind other than 0 takes the delete path, and only after the user confirms.
        this.activity.showDeleteDialog(StringResourceIds.activity_log_confirm_delete, v -> delete());
    }

    /**
     * Copies the checked logs into a staging folder, zips it into the external files dir (the
     * FileProvider's "logs" path) and offers the archive to a share target.
     */
    public final void share() {
        ShowLogsActivity activity = this.activity;
        try {
            File staging = new File(activity.getCacheDir(), "logs_tmp");
            // The staging folder is emptied first so logs from an earlier share are not zipped
            // again.
            ShowLogsActivity.deleteRecursively(staging);
            ShowLogsActivity.ensureDirectory(staging);
            for (Object name : this.adapter.getCheckedItems()) {
                // Each copy keeps its name, so the archive holds the same names the list shows.
                ShowLogsActivity.copyFile(new File(this.logsDir, (String) name), new File(staging, (String) name));
            }
            // The archive has a fixed name in the app's external files root, where the provider
            // path can expose it.
            File zipFile = new File(activity.getExternalFilesDir(""), "SpLogs.zip");
            ShowLogsActivity.zipDirectory(staging, zipFile);
            // The authority must match a provider declared in the manifest, or getUriForFile
            // throws IllegalArgumentException.
            Uri contentUri = FileProvider.getUriForFile(activity, "com.cyvatro.android.provider", zipFile);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, contentUri);
            // The read grant lets the receiving app open the content URI without any storage
            // permission.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("application/zip");
            activity.startActivity(intent);
        } catch (Exception e) {
            SpLog.logException(e);
            Toast.makeText(activity, StringResourceIds.error_occured, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Deletes the checked logs behind the wait screen, then shows the logs that remain; a failed
     * deletion is reported once for the batch.
     */
    public final void delete() {
        ShowLogsActivity activity = this.activity;
        ArrayList fileNames = this.adapter.getCheckedItems();
        // With nothing checked, no wait screen is shown.
        if (fileNames.isEmpty()) {
            return;
        }
        // A one-element array, so the background task can set a flag that the completion step
        // reads.
        boolean[] failed = new boolean[1];
        ArrayList remaining = new ArrayList();
        // The condition passed here turns false once the activity is finishing.
        VaultOperationWithWaitScreen.run(activity, activity.spAppManager, activity.operationState,
                () -> !activity.isFinishing(),
                new MultiTask(activity, fileNames, this.logsDir, failed, remaining),
                new DispatchRunnable6(activity, this.adapter, remaining, failed, 13),
                StringResourceIds.error_occured);
    }
}
