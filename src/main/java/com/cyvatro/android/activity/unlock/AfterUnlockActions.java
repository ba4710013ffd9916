/*
 * Runs the follow-up work after a successful unlock. postUnlockActions starts a background task
 * that rebuilds the app and browser caches, bumps the unlock counter, checks pending purchases and
 * then hands off to sync. When SyncManager invokes its callback, schedulePostUnlockChecks moves to
 * the UI thread, and processPostUnlockChecks chooses one path: a cloud restore, the local backups
 * list, the first prompt that fires from a chain of setup and license checks, pending feedback, or
 * nag screens. The activity's liveness is checked again before sync and before the UI-thread hop.
 */
package com.cyvatro.android.activity.unlock;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cyvatro.android.R;
import com.cyvatro.android.activity.autofill.AutofillEnableWorkflow;
import com.cyvatro.android.activity.backup.BackupSettingsWorkflow;
import com.cyvatro.android.activity.dwm.DwmIntroWorkflow;
import com.cyvatro.android.activity.notifications.EnableNotificationWorkflow;
import com.cyvatro.android.activity.preferences.showBackups.ShowBackupsActivity;
import com.cyvatro.android.apps.PackageManagerHelper;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.async.AsyncTaskWithDialog;
import com.cyvatro.android.core.preferences.DefaultPref;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.feedback.FeedbackSendController;
import com.cyvatro.android.license.BillingWrapperException;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.AsyncUtils;
import com.cyvatro.android.misc.MiscMethods;
import com.cyvatro.android.misc.NagScreenManager;
import com.cyvatro.android.misc.SnackbarData;
import com.cyvatro.android.misc.SpDialogs;
import com.cyvatro.android.securitydashboard.RenewDwmNowManager;
import com.cyvatro.android.securitydashboard.SecurityDashboardDataRefresher;
import com.cyvatro.android.sync.CloudSync;
import com.cyvatro.android.sync.SyncManager;

import java.util.Collections;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Singleton-scoped. Its collaborators arrive by field injection after the empty constructor runs,
 * so none of them can be used from the constructor.
 */
@Singleton
public class AfterUnlockActions {
    @Inject AutofillEnableWorkflow autofillEnableWorkflow;
    @Inject BackupSettingsWorkflow backupSettingsWorkflow;
    @Inject DwmIntroWorkflow dwmIntroWorkflow;
    @Inject DefaultPref defaultPref;
    @Inject EndingLicenseCheck endingLicenseCheck;
    @Inject FeedbackSendController feedbackSendController;
    @Inject NagScreenManager nagScreenManager;
    @Inject SyncManager syncManager;
    @Inject SecurityDashboardDataRefresher securityDashboardDataRefresher;
    @Inject SettingsPref settingsPref;
    @Inject SpAppManager spAppManager;
    @Inject RenewDwmNowManager renewDwmNowManager;
    @Inject EnableNotificationWorkflow enableNotificationWorkflow;
    @Inject PackageManagerHelper packageManagerHelper;

    @Inject
    public AfterUnlockActions() {
    }

    /**
     * Returns at once, and the work runs in AsyncTaskWithDialog's doInBackground, off the main
     * thread. If the activity is null or finishing by the time the task runs, only the cache
     * rebuild, the counter update and the purchase check happen.
     */
    public void postUnlockActions(Activity activity) {
        SpLog.log("PostUnlockActions start");
        new AsyncTaskWithDialog<Void>(activity) {
            @Override
            public Void doInBackground(Object... params) {
                SpLog.log("PostUnlockActions postUnlockActions");
                recreateCacheAppsAndBrowsersAsync();
                // Counts completed unlocks; for example, a stored 4 becomes 5 on this run.
                settingsPref.setUnlockNumber(settingsPref.getUnlockNumber() + 1);

                // Only BillingWrapperException is caught and logged, so the rest of the task still
                // runs; any other exception ends doInBackground here.
                try {
                    spAppManager.getBillingWrapper().checkPendingPurchases();
                } catch (BillingWrapperException e) {
                    SpLog.logError("Unexpected problem with checking for pending purchases");
                }

                // The activity can finish while this background task runs, so sync and the
                // dashboard verification are skipped for a null, finishing or destroyed activity.
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    processSync(activity);
                    securityDashboardDataRefresher.startAfterUnlockVerification();
                }
                SpLog.log("PostUnlockActions finished");
                return null;
            }
        }.execute();
    }

    public final void processSync(Activity activity) {
        SpLog.log("UnlockActivity.processSync");
        // The post-unlock checks are passed as the callback, so they run only if and when
        // SyncManager invokes it.
        syncManager.processSyncAfterUnlock(activity, () -> schedulePostUnlockChecks(activity));
    }

    public final void schedulePostUnlockChecks(Activity activity) {
        // Checked here and again inside the posted runnable. runOnUiThread queues the work when it
        // is called off the main thread, and the activity may finish before that work runs.
        if (activity.isFinishing() || activity.isDestroyed()) {
            SpLog.log("PostUnlockActions skipped: activity gone");
            return;
        }
        activity.runOnUiThread(() -> {
            if (activity.isFinishing() || activity.isDestroyed()) {
                SpLog.log("PostUnlockActions skipped: activity gone");
                return;
            }
            processPostUnlockChecks(activity);
        });
    }

    public final void recreateCacheAppsAndBrowsersAsync() {
        // Rebuilding the PackageManagerHelper caches can be slow, so it runs off the main thread.
        AsyncUtils.startOnIo(() -> packageManagerHelper.recreateAppsCache());
        // The two rebuilds are separate tasks; nothing here orders them or waits for either to
        // finish.
        AsyncUtils.startOnIo(() -> packageManagerHelper.recreateBrowsersCache());
    }

    /**
     * A pending cloud download takes priority over a pending local-backup navigation; only when
     * neither is pending does the prompt chain run.
     */
    public final void processPostUnlockChecks(Activity activity) {
        if (spAppManager.consumePendingDownloadFromCloud()) {
            showDownloadsBackupSnackbar(activity);
            startDownloadCloudDatabase(activity);
        } else if (spAppManager.consumePendingNavigateToLocalBackup()) {
            showDownloadsBackupSnackbar(activity);
            activity.startActivity(new Intent(activity, ShowBackupsActivity.class));
        } else {
            // Short-circuit chain: the checks run in this order, and the first one that returns
            // true stops the rest. For example, if checkBackupSettings returns true, the intro,
            // license and renewal checks are never called. Reordering the checks changes which
            // prompt the user sees first.
            if (!autofillEnableWorkflow.checkAutofill(activity)
                    && !enableNotificationWorkflow.checkEnableNotificationActivity(activity)
                    && !backupSettingsWorkflow.checkBackupSettings(activity)
                    && !dwmIntroWorkflow.checkIntro(activity)
                    && !endingLicenseCheck.processCheckEndingLicense(activity)
                    && !renewDwmNowManager.checkRenewDwmNow(activity, 15000L)
                    ) {
                // Reached only when no prompt was started; nag screens start only if
                // sendPendingFeedback returns false.
                if (!feedbackSendController.sendPendingFeedback()) {
                    nagScreenManager.startNagScreens(activity);
                }
            }
        }
    }

    public final void showDownloadsBackupSnackbar(Activity activity) {
        // Shows nothing when no backup path is pending; the returned value is only tested for
        // null.
        if (spAppManager.consumePendingDownloadsBackupPath() != null) {
            String downloadsFolder = activity.getString(R.string.downloads_folder);
            SpDialogs.makeSnackbar(activity, new SnackbarData(activity.getString(R.string.unlock_db_mismatch_saved_to, downloadsFolder),
                    Collections.singletonMap(downloadsFolder, (View.OnClickListener) view -> {
                        SpDialogs.dismissSnackbars();
                        MiscMethods.openDownloadsFolder(activity);
                    }), null, null, null, true, SpDialogs.ToastStyle.SUCCESS, true));
        }
    }

    /**
     * Starts the restore from a background task. The outcome is reported only through the
     * callback, and on success the callback only logs.
     */
    public final void startDownloadCloudDatabase(Activity activity) {
        new AsyncTaskWithDialog<Void>(activity) {

            @Override
            public Void doInBackground(Object... params) {
                syncManager.downloadCloudDb(activity, new CloudSync.CloudSyncResult() {
                    @Override
                    public void onSuccess() {
                        SpLog.log("Restore from cloud after unlock recovery succeeded");
                    }

                    @Override
                    public void onFail() {
                        SpLog.logError("Restore from cloud after unlock recovery failed");
                        // runOnUiThread keeps the snackbar on the main thread whatever thread
                        // calls onFail; the activity is not checked for liveness here.
                        activity.runOnUiThread(() -> SpDialogs.showSnackbar(activity, activity.getString(R.string.db_download_failed), true, SpDialogs.ToastStyle.ERROR));
                    }
                });
                return null;
            }
        }.execute();
    }

    /**
     * Thin delegate to SyncManager with the same activity.
     */
    public void runSyncStatusUpdateTimer(final Activity activity) {
        syncManager.runSyncStatusUpdateTimer(activity);
    }
}
