/*
 * Keeps the process in the foreground while a password health check runs and tears itself down
 * once the check is over. onStartCommand either handles the Cancel intent, or shows the progress
 * notification and subscribes to lock, progress and finish events whose callbacks drive
 * finishVerification and shutdown. The static running flag lets other code see whether the service
 * is up; it is set after startForeground and cleared on every way out.
 */
package com.cyvatro.android.securitydashboard;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cyvatro.android.R;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.notifications.SpNotificationManager;
import com.cyvatro.android.sync.SyncManager;

import io.reactivex.disposables.CompositeDisposable;
import unnamed.SecurityDashboardCallback;

/**
 * Foreground service that stays up while the password health check of
 * SecurityDashboardDataRefresher runs: it shows the check's progress in the security dashboard
 * notification, whose Cancel action sends STOP_VERIFICATION back here, and stops when the check
 * finishes or the app locks.
 */
public class SecurityDashboardService extends Service {

    /**
     * Action of the Cancel intent; any other start, a null intent included, begins showing a
     * verification.
     */
    public static final String ACTION_STOP_VERIFICATION = "com.cyvatro.android.securitydashboard.STOP_VERIFICATION";
    // The id SpNotificationManager gives the security dashboard notification.
    private static final int NOTIFICATION_ID = 1001;

    /**
     * volatile, so readers on other threads see the latest write; it says the service is up, not
     * that a check is still running.
     */
    public static volatile boolean running;

    SecurityDashboardManager securityDashboardManager;
    SecurityDashboardDataRefresher securityDashboardDataRefresher;
    SyncManager syncManager;
    SpAppManager spAppManager;
    public SpNotificationManager notificationManager;

    private final CompositeDisposable subscriptions = new CompositeDisposable();

    public static boolean isRunning() {
        return running;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        InjectorKt.getAppInjector(this).inject(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Cancelling stops the refresher first, still rebuilds the caches from what was gathered,
        // and removes the notification before the service stops.
        if (intent != null && ACTION_STOP_VERIFICATION.equals(intent.getAction())) {
            SpLog.log("SecurityDashboardService: Verification cancelled - stopping service");
            securityDashboardDataRefresher.stopRefreshData();
            finishVerification();
            shutdown();
            return START_NOT_STICKY;
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across starts, and
        // FLAG_IMMUTABLE keeps whoever fires it from changing its intent.
        PendingIntent cancelIntent = PendingIntent.getService(this, 0,
                new Intent(this, SecurityDashboardService.class).setAction(ACTION_STOP_VERIFICATION),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Each start replaces the notification under the same id with the preparing-data text.
        startForeground(NOTIFICATION_ID, notificationManager.createSecurityDashboardNotification(this,
                getString(R.string.security_dashboard_last_dark_web_preparing_data), cancelIntent));
        running = true;

        // Clearing first drops the subscriptions of an earlier start so a repeated start does not
        // double the callbacks; clear, unlike dispose, leaves the container usable.
        subscriptions.clear();
        // The callbacks' modes: 0 app lock, 1 progress, 2 finished, 3 error.
        subscriptions.add(spAppManager.getBeforeLockObservable().subscribe(new SecurityDashboardCallback(this, 0)::invoke));
        subscriptions.add(securityDashboardDataRefresher.getOnUpdateProgressObservable().subscribe(new SecurityDashboardCallback(this, 1)::invoke));
        subscriptions.add(securityDashboardDataRefresher.getFinishObservable().subscribe(
                new SecurityDashboardCallback(this, 2)::invoke, new SecurityDashboardCallback(this, 3)::invoke));
        // A check that ended before these subscriptions sent its finish event already.
        if (!securityDashboardDataRefresher.getInProgress()) {
            finishVerification();
            shutdown();
        }
        return START_NOT_STICKY;
    }

    /**
     * Rebuilds the dashboard's caches from the check's results and removes the progress
     * notification.
     */
    public void finishVerification() {
        securityDashboardManager.cacheAll(true);
        notificationManager.cancelSecurityDashboardNotification();
    }

    /**
     * Subscriptions are cleared before stopping so no late event calls back into the stopping
     * service.
     */
    public void shutdown() {
        running = false;
        subscriptions.clear();
        stopForeground(STOP_FOREGROUND_REMOVE);
        stopSelf();
    }

    @Override
    public void onDestroy() {
        running = false;
        // dispose, unlike the clear in shutdown, makes the container refuse later additions.
        subscriptions.dispose();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }
}
