/*
 * Posts a notification warning that the clipboard holds private data; tapping or dismissing it
 * broadcasts to ClipboardReceiver with the copied text and a send timestamp. Each post also
 * subscribes an observer built from the text to the shared copyTextResult stream. It then
 * schedules an ActionRunnable3 on that observer 2000 ms later.
 */
package unnamed;

import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;

import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.ClipboardReceiver;
import io.reactivex.Observable;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.functions.Functions;

public final class ClipboardNotifier {
    /**
     * Static, so subscribers from every call and every instance share one stream.
     */
    public static final Observable copyTextResult = new Observable();
    public Application application;
    public Resources resources;
    public AppNotifier notifier;

    public final void cancelNotification(int i) {
        this.notifier.cancelNotification(i);
    }

    /**
     * Matches by notification id; a failure reading active notifications is logged and reported as
     * not active.
     */
    public final boolean isNotificationActive(int i) {
        NotificationManager notificationManager = this.application.getSystemService(NotificationManager.class);
        try {
            for (StatusBarNotification statusBarNotification : notificationManager.getActiveNotifications()) {
                if (statusBarNotification.getId() == i) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            SpLog.logException(e);
            return false;
        }
    }

    public final void showClipboardNotification(Context context, String str) {
        // A result other than 0 (PERMISSION_GRANTED) means notifications are not allowed, so
        // nothing is posted or subscribed.
        if (PermissionCheck.checkPermission(context, "android.permission.POST_NOTIFICATIONS") != 0) {
            return;
        }
        Intent intent = new Intent(context, ClipboardReceiver.class);
        intent.setAction("android.intent.action.MAIN");
        intent.putExtra("copiedText", str);
        intent.putExtra("pending_intent_send_timestamp", System.currentTimeMillis());
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(268435456);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "sp_channel_default");
        notificationBuilder.setContentTitle(context.getResources().getString(StringResourceIds.clipboard_contains_private_data));
        notificationBuilder.setContentText(context.getResources().getString(StringResourceIds.click_notification_to_clear_clipboard));
        notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(context.getResources().getString(StringResourceIds.click_notification_to_clear_clipboard)));
        // 335544320 is FLAG_CANCEL_CURRENT | FLAG_IMMUTABLE. Request codes 1 and 2 keep the tap
        // and dismiss PendingIntents distinct even though they carry the same Intent, so creating
        // one does not cancel the other.
        notificationBuilder.setContentIntent(PendingIntent.getBroadcast(context, 1, intent, 335544320));
        PendingIntent broadcast = PendingIntent.getBroadcast(context, 2, intent, 335544320);
        notificationBuilder.setDeleteIntent(broadcast);
        notificationBuilder.setSmallIcon(android.R.drawable.ic_dialog_alert);
        TaggedConsumer clearTask = new TaggedConsumer(7, str, context);
        MultiActionHandler actionHandler = new MultiActionHandler(clearTask, 2);
        FallbackHandler fallbackHandler = CloseUtils.defaultHandler;
        LambdaObserver observer = new LambdaObserver(actionHandler, fallbackHandler, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        copyTextResult.subscribe(observer);
        FileCopier.handler.postDelayed(new ActionRunnable3(observer, 4), 2000L);
        // Posted under id 1, the id to pass to cancelNotification or isNotificationActive for this
        // notification.
        this.notifier.postNotification(1, notificationBuilder.build());
    }
}
