package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;

import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.securitydashboard.SecurityDashboardService;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

/**
 * Handles four service events chosen by mode: 0 app lock, 1 progress, 2 finished, and anything
 * else an error.
 */
public final class SecurityDashboardCallback implements vh1 {

    public final int mode;
    public final SecurityDashboardService service;

    public SecurityDashboardCallback(SecurityDashboardService service, int mode) {
        this.mode = mode;
        this.service = service;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0: {
                Unit unit = (Unit) obj;

                boolean running = SecurityDashboardService.isRunning;
                String msg = "SecurityDashboardService: App lock detected - stopping service";
                SpLog.logInfo(msg);
                // App lock only shuts down, without finishVerification, unlike the finished and
                // error paths.
                this.service.shutdown();

                return Unit.INSTANCE;
            }
            case 1: {
                DarkWebProgress progress = (DarkWebProgress) obj;
                boolean running = SecurityDashboardService.isRunning;
                SecurityDashboardService safeThis = this.service;

                // Only stage ordinals 1 and 2 produce text. Other stages leave title and content
                // empty, yet a notification is still posted.
                Object title;
                Object content;

                // Title and progress text depend on the verification stage
                switch (progress.stage.ordinal()) {
                    case 1:
                        int preparePercent = 0;
                        // A total of 0 or less shows 0% instead of dividing by zero. Example: 3 of
                        // 8 gives 37, since 37.5 is truncated.
                        if (progress.total > 0) {
                            preparePercent = (int) (((float) progress.current / (float) progress.total) * 100.0f);
                        }
                        title = safeThis.getString(StringResourceIds.security_dashboard_dark_web_monitoring);
                        String prepareText = safeThis.getString(StringResourceIds.security_dashboard_last_dark_web_preparing_data) + " " + preparePercent + "%";
                        content = prepareText;
                        break;
                    case 2:
                        int percent = 0;
                        if (progress.total > 0) {
                            percent = (int) (((float) progress.current / (float) progress.total) * 100.0f);
                        }
                        title = safeThis.getString(StringResourceIds.security_dashboard_dark_web_monitoring);
                        String percentText = safeThis.getString(StringResourceIds.security_dashboard_last_dark_web_processing_breaches) + " " + percent + "%";
                        content = percentText;
                        break;
                    default:
                        title = "";
                        content = "";
                        break;
                }

                String notificationTitle = (String) title;
                String notificationMessage = (String) content;
                Intent intent = new Intent(safeThis, SecurityDashboardService.class);
                // The Cancel action sends this action back to the service so it can stop the
                // verification.
                intent.setAction("com.cyvatro.android.securitydashboard.STOP_VERIFICATION");

                // FLAG_IMMUTABLE is required for PendingIntents from API 31. FLAG_UPDATE_CURRENT
                // makes a new intent replace the extras of an earlier one with request code 0.
                PendingIntent stopPendingIntent = PendingIntent.getService(safeThis, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                ClipboardNotifier notificationHelper = safeThis.notificationManager;
                // A progress update before notificationManager is set ends in an exception instead
                // of being dropped.
                if (notificationHelper == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("notificationManager");
                    throw null;
                }
                // Posts only when the permission check returns 0, the platform's granted value.
                // Otherwise the update is skipped without notice.
                if (ea3.h(safeThis, "android.permission.POST_NOTIFICATIONS") == 0) {
                    Intent openIntent = new Intent(safeThis, MyDataActivity.class);
                    openIntent.putExtra("security_dashboard_action", "security_dashboard_view");

                    PendingIntent openPendingIntent = PendingIntent.getActivity(safeThis, 0, openIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    uu2 safeContext = new uu2(safeThis, "security_dashboard_channel");
                    safeContext.e = uu2.b(notificationTitle);
                    safeContext.f = uu2.b(notificationMessage);

                    int iconResId = DrawableResources.icon_autofill;
                    safeContext.u.icon = iconResId;

                    safeContext.c(2, true);
                    safeContext.c(16, false);
                    safeContext.i = -1;

                    safeContext.g = openPendingIntent;

                    String cancelText = safeThis.getString(StringResourceIds.cancel);
                    safeContext.b.add(new su2(0, cancelText, stopPendingIntent));

                    Notification androidNotification = safeContext.a();
                    notificationHelper.notifier.c(1001, androidNotification);
                }

                return Unit.INSTANCE;
            }
            case 2: {
                Unit unit2 = (Unit) obj;
                boolean running = SecurityDashboardService.isRunning;
                String info = "SecurityDashboardService: Verification finished - stopping service";
                SpLog.logInfo(info);
                // finishVerification runs before shutdown, both here and on error.
                this.service.finishVerification();
                this.service.shutdown();
                return Unit.INSTANCE;
            }
            default: {
                Throwable th = (Throwable) obj;
                boolean running = SecurityDashboardService.isRunning;
                String msg2 = "Error during verification";
                // After logging, an error is handled like a normal finish.
                SpLog.logError(msg2, th);
                this.service.finishVerification();
                this.service.shutdown();
                return Unit.INSTANCE;
            }
        }
    }
}
