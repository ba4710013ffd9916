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

/**
 * Foreground service that stays up while the password health check of
 * SecurityDashboardDataRefresher runs: it shows the check's progress in the security dashboard
 * notification, whose Cancel action sends STOP_VERIFICATION back here, and stops when the check
 * finishes or the app locks.
 */
public class SecurityDashboardService extends Service {

    public static final String ACTION_STOP_VERIFICATION = "com.cyvatro.android.securitydashboard.STOP_VERIFICATION";
    // The id SpNotificationManager gives the security dashboard notification.
    private static final int NOTIFICATION_ID = 1001;

    public static volatile boolean running;

    SecurityDashboardManager securityDashboardManager;
    SecurityDashboardDataRefresher securityDashboardDataRefresher;
    SyncManager syncManager;
    SpAppManager spAppManager;
    SpNotificationManager notificationManager;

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
        if (intent != null && ACTION_STOP_VERIFICATION.equals(intent.getAction())) {
            SpLog.log("SecurityDashboardService: Verification cancelled - stopping service");
            securityDashboardDataRefresher.stopRefreshData();
            finishVerification();
            shutdown();
            return START_NOT_STICKY;
        }
        PendingIntent cancelIntent = PendingIntent.getService(this, 0,
                new Intent(this, SecurityDashboardService.class).setAction(ACTION_STOP_VERIFICATION),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        startForeground(NOTIFICATION_ID, notificationManager.createSecurityDashboardNotification(this,
                getString(R.string.security_dashboard_last_dark_web_preparing_data), cancelIntent));
        running = true;

        subscriptions.clear();
        subscriptions.add(spAppManager.getBeforeLockObservable().subscribe(unit -> {
            SpLog.log("SecurityDashboardService: App lock detected - stopping service");
            shutdown();
        }));
        subscriptions.add(securityDashboardDataRefresher.getOnUpdateProgressObservable().subscribe(progress -> {
            int percent = progress.total > 0 ? (int) (progress.current * 100f / progress.total) : 0;
            int text;
            switch (progress.stage) {
                case REFRESH_DATA:
                    text = R.string.security_dashboard_last_dark_web_preparing_data;
                    break;
                case PROCESS_BREACHES:
                    text = R.string.security_dashboard_last_dark_web_processing_breaches;
                    break;
                default:
                    return;
            }
            notificationManager.updateSecurityDashboardNotificationWithTitle(this,
                    getString(R.string.security_dashboard_dark_web_monitoring), getString(text) + " " + percent + "%",
                    cancelIntent);
        }));
        subscriptions.add(securityDashboardDataRefresher.getFinishObservable().subscribe(unit -> {
            SpLog.log("SecurityDashboardService: Verification finished - stopping service");
            finishVerification();
            shutdown();
        }, e -> {
            SpLog.logException("Error during verification", e);
            finishVerification();
            shutdown();
        }));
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

    public void shutdown() {
        running = false;
        subscriptions.clear();
        stopForeground(STOP_FOREGROUND_REMOVE);
        stopSelf();
    }

    @Override
    public void onDestroy() {
        running = false;
        subscriptions.dispose();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
