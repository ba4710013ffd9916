/*
 * Runnable that carries out one of several activity actions chosen by an integer code. Code 3
 * hands a code-4 action to the permission controller for external storage. Code 4 builds a
 * feedback mail with a copy of the current log file and crash-report text. Code 5 shows an error
 * snackbar about the missing internet connection. Any other code calls onBackPressed on the held
 * activity. Every branch returns at its end, so no case falls through into the next.
 */
package unnamed;

import com.cyvatro.android.formats.Formats;
import com.cyvatro.android.misc.tracker.CrashReportHandler;
import com.cyvatro.android.misc.SpDialogs;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.logging.SpLog;

import java.io.File;
import java.lang.reflect.Method;

public final class ActivityAction implements Runnable {

    public final Activity activity;
    public final int action;

    public ActivityAction(Activity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int i = this.action;
        Activity activity = this.activity;
        switch (i) {
            case 3:
                // Case 4 attaches a non-empty log; a missing or empty log sends without an
                // attachment.
                VisibilityPropagation.getAppComponent().getPermissionRequestController().handleExternalStoragePermission(activity, new ActivityAction(activity, 4));
                return;
            case 4:
                try {
                    String path = CyvaTroApp.logDirectoryPath;
                    File dir = new File(path);
                    if (!dir.exists()) {
                        // The result of mkdirs is ignored. A directory that was just created
                        // cannot yet hold the log, so the log test below then fails and the mail
                        // goes without an attachment.
                        dir.mkdirs();
                    }
                    // The log to attach is whichever file Formats names as the current logging
                    // file inside the log directory.
                    File reportLog = new File(path, Formats.INSTANCE.getCurrentLoggingFileName());
                    Uri uri = null;
                    if (reportLog.exists() && reportLog.length() > 0) {
                        // The mail attaches a copy under the fixed name sp_report.txt rather than
                        // the live log file itself.
                        FileCopier.copy(reportLog, new File(path, "sp_report.txt"));
                        if (!path.endsWith("/")) {
                            path = path + '/';
                        }
                        uri = Uri.parse("file://" + path + "sp_report.txt");
                    }
                    String crashReportInfo = CrashReportHandler.getExtraText(activity);
                    // uri may still be null here. A false result from mailClientPicker gets the
                    // same generic error alert as an exception.
                    if (!VisibilityPropagation.getAppComponent().androidAppUtilsProvider.get().mailClientPicker(activity, uri, activity.getString(StringResourceIds.feedback_mailbox), activity.getString(StringResourceIds.feedback), crashReportInfo)) {
                        SpDialogs.showAlert(2, activity.getString(StringResourceIds.error), activity.getString(StringResourceIds.error_occured), activity, false);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    SpLog.logException(e);
                    SpDialogs.showAlert(2, activity.getString(StringResourceIds.error), activity.getString(StringResourceIds.error_occured), activity, false);
                    return;
                }
            case 5:
                SpDialogs.showSnackbar(activity, activity.getString(StringResourceIds.you_are_not_connected_to_the_internet), true, SpDialogs.ToastStyle.ERROR);
                return;
            default:
                // Every code other than 3, 4 and 5 ends up here, for example 0.
                activity.onBackPressed();
                return;
        }
    }
}
