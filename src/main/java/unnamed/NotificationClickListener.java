/*
 * Handles the two buttons of the enable-notifications screen, chosen by mode. Mode 0 logs the
 * choice and requests the notification permission. Any other mode logs a decline and closes the
 * activity. Both log lines begin with the activity's class name.
 */
package unnamed;

import android.Manifest;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.cyvatro.android.activity.notifications.EnableNotificationActivity;
import com.cyvatro.android.logging.SpLog;

public final class NotificationClickListener implements View.OnClickListener {

    public final EnableNotificationActivity activity;
    public final int mode;

    public NotificationClickListener(EnableNotificationActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                EnableNotificationActivity activity = this.activity;
                SpLog.logInfo(activity.getClass().getName() + " Turn On Notifications");

                // POST_NOTIFICATIONS is a runtime permission only from API 33, so on older
                // versions nothing is requested and the activity stays open. Request code 148 is
                // what the activity's permission result callback receives, and any throwable from
                // the request is logged instead of propagated.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    try {
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 148);
                    } catch (Throwable th) {
                        SpLog.logException(th);
                    }
                }
                break;
            }

            default: {
                EnableNotificationActivity activity = this.activity;
                SpLog.logInfo(activity.getClass().getName() + " Decline Turn On Notifications");
                activity.finish();
                break;
            }
        }
    }
}
