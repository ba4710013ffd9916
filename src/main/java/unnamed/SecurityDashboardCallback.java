/*
 * One Function1 class serves four callbacks of the verification service, chosen by mode. Mode 0
 * shuts the service down when an app lock is reported. Mode 1 turns a progress update into the
 * notification title and text, with a stop action attached. Mode 2 finishes verification and shuts
 * down. Any other mode logs the throwable it receives, then finishes and shuts down the same way.
 * Each branch returns Unit.INSTANCE.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;

import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.securitydashboard.SecurityDashboardService;
import com.cyvatro.android.notifications.SpNotificationManager;
import com.cyvatro.android.securitydashboard.SecurityDashboardDataRefresher;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class SecurityDashboardCallback implements Function1 {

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
                // The cast checks the argument's type; a non-Unit value throws ClassCastException
                // before the service is touched.
                Unit unit = (Unit) obj;

                boolean running = SecurityDashboardService.running;
                SpLog.logInfo("SecurityDashboardService: App lock detected - stopping service");
                this.service.shutdown();

                return Unit.INSTANCE;
            }
            case 1: {
                SecurityDashboardDataRefresher.ProgressUpdate progress = (SecurityDashboardDataRefresher.ProgressUpdate) obj;
                boolean running = SecurityDashboardService.running;
                SecurityDashboardService safeThis = this.service;

                Object title;
                Object content;

                // Title and progress text depend on the verification stage
                switch (progress.stage.ordinal()) {
                    case 1:
                        int preparePercent = 0;
                        // Checking total > 0 keeps the percentage at 0 instead of dividing by
                        // zero. The float ratio is truncated, so current 2 of total 3 gives 66
                        // percent, not 67.
                        if (progress.total > 0) {
                            preparePercent = (int) (((float) progress.current / (float) progress.total) * 100.0f);
                        }
                        title = safeThis.getString(StringResourceIds.security_dashboard_dark_web_monitoring);
                        // The text is the localized label, a space, the number and a percent sign,
                        // e.g. the label followed by " 45%".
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
                // The pending intent built below starts SecurityDashboardService with this action
                // when it fires.
                intent.setAction("com.cyvatro.android.securitydashboard.STOP_VERIFICATION");

                // FLAG_UPDATE_CURRENT makes each update reuse the existing pending intent for
                // request code 0 and replace its extras instead of adding another. FLAG_IMMUTABLE
                // is required for pending intents from API 31 on.
                PendingIntent stopPendingIntent = PendingIntent.getService(safeThis, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                SpNotificationManager notificationHelper = safeThis.notificationManager;
                // notificationManager is a late-initialized property, so reaching this before it
                // is set throws UninitializedPropertyAccessException naming it.
                if (notificationHelper == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("notificationManager");
                    throw null;
                }
                // Posts only when POST_NOTIFICATIONS is granted (the manager checks); otherwise
                // the update is skipped without notice. Tapping the notification opens the app.
                notificationHelper.updateSecurityDashboardNotificationWithTitle(safeThis, notificationTitle, notificationMessage, stopPendingIntent);

                return Unit.INSTANCE;
            }
            case 2: {
                Unit unit2 = (Unit) obj;
                boolean running = SecurityDashboardService.running;
                SpLog.logInfo("SecurityDashboardService: Verification finished - stopping service");
                // Success and error both call finishVerification before shutdown, while the
                // app-lock path in mode 0 only shuts down.
                this.service.finishVerification();
                this.service.shutdown();
                return Unit.INSTANCE;
            }
            default: {
                // A non-Throwable argument throws ClassCastException here before anything is
                // logged or stopped.
                Throwable th = (Throwable) obj;
                boolean running = SecurityDashboardService.running;
                String message = "Error during verification";
                SpLog.logError(message, th);
                this.service.finishVerification();
                this.service.shutdown();
                return Unit.INSTANCE;
            }
        }
    }
}
