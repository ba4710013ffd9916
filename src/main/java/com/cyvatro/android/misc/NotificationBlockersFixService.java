/*
 * Runs a foreground service that posts one of two ongoing notifications. Action tag 0 posts a
 * clipboard notice whose tap broadcasts the copied text to ClipboardReceiver, and tag 1 posts a
 * logging notice that shows a path. The static serviceState map, keyed by action tag, records
 * whether an instance holding that tag is up. startService reads it to either start directly or
 * first publish a stop on shutdownRelay and wait for the state to drop. Each instance subscribes
 * to the relay in onCreate and stops on a matching tag or a forced stop; onDestroy clears its
 * state and disposes the subscription.
 */
package com.cyvatro.android.misc;

import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.jakewharton.rxrelay2.PublishRelay;
import com.cyvatro.android.R;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.tracker.CrashReportHandler;
import com.cyvatro.android.notifications.SpNotificationPermissions;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * Shows the clipboard or logger Notification from a foreground Service.
 */
public class NotificationBlockersFixService extends Service {

    /**
     * Maps action tag to Boolean and is shared by every instance and by startService. A missing
     * key counts as not running, because the checks compare against Boolean.TRUE.
     */
    public static SparseArray serviceState = new SparseArray<>();
    /**
     * Static, so callers without a service reference can publish stop requests; every subscribed
     * instance receives each one.
     */
    public static PublishRelay<NotificationBlockersFixServiceStop> shutdownRelay = PublishRelay.create();

    /**
     * Kept so onDestroy can unsubscribe this instance's consumer from the static relay.
     */
    public Disposable onCreateSubscriptions;

    /**
     * Stays -1 until onStartCommand handles tag 0 or 1, so a stop for tag 0 or 1 does not match an
     * instance that never took one.
     */
    public int getActionTag = -1;

    /**
     * Sends notification that a Service should finish itself.
     */
    public static void sendShutdown(NotificationBlockersFixServiceStop forced) {
        // A PublishRelay delivers only to current subscribers, so a request sent while no instance
        // exists reaches nobody.
        shutdownRelay.accept(forced);
    }

    /**
     * Starts the Service only when there is enabled permission for notifications.
     *
     * @param context Context
     * @param intent contains action tag and extras to distinguish logging and clipboard action.
     */
    public static void startService(@NonNull final Context context, @NonNull final Intent intent) {
        // The first Runnable runs when the permission check passes for the default channel. The
        // second publishes a forced stop.
        SpNotificationPermissions.checkNotificationPermissions(context, "sp_channel_default", new Runnable() {
            @Override
            public void run() {
                // For example, tag 0 with state TRUE means a clipboard instance is running and
                // must stop before this intent is started; null or FALSE starts at once.
                Boolean state = (Boolean)serviceState.get(intent.getIntExtra("action_tag", -1));
                if (!Boolean.TRUE.equals(state)) {
                    MiscMethods.startService(context, intent.setComponent(new ComponentName(context, NotificationBlockersFixService.class)));
                } else {
                    // Stop the running instance and start again once it is gone, waiting at most 15 seconds
                    sendShutdown(new NotificationBlockersFixServiceStop(intent.getIntExtra("action_tag", -1)));
                    // The polling loop is handed to MiscMethods.execute. It re-reads serviceState
                    // until the stopped instance's onDestroy writes FALSE.
                    MiscMethods.execute(new Runnable() {
                        @Override
                        public void run() {
                            long start = System.currentTimeMillis();
                            Boolean state = Boolean.TRUE;
                            while (Boolean.TRUE.equals(state)) {
                                if (System.currentTimeMillis() - start >= TimeUnit.SECONDS.toMillis(15)) {
                                    // If the state is still TRUE after 15 seconds, the restart is
                                    // dropped and the service is not started.
                                    return;
                                }
                                state = (Boolean)serviceState.get(intent.getIntExtra("action_tag", -1));
                            }

                            MiscMethods.startService(context, intent.setComponent(new ComponentName(context, NotificationBlockersFixService.class)));
                        }
                    });
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                // Tag -1 matches no instance that has started a notification, so the forced flag
                // alone makes every subscribed instance stop.
                sendShutdown(new NotificationBlockersFixServiceStop(-1, true));
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Only created instances receive stop requests; the subscription lasts until onDestroy
        // disposes it.
        onCreateSubscriptions = shutdownRelay.subscribe(shutdown);
    }

    /**
     * Initialised as a field during construction, so it already exists when onCreate subscribes
     * it.
     */
    public final Consumer<NotificationBlockersFixServiceStop> shutdown = new Consumer<NotificationBlockersFixServiceStop>() {

        @Override
        public void accept(@NonNull NotificationBlockersFixServiceStop intValue) {
            // Two independent conditions: a matching tag or a forced stop. Both are checked, so a
            // forced stop with a matching tag calls stopSelf twice.
            if (intValue.getActionTag() == getActionTag) {
                stopSelf();
            }
            if (intValue.getForced()) {
                stopSelf();
            }
        }
    };

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {

        // Clipboard
        if (intent != null && intent.getIntExtra("action_tag", -1) == 0) {

            // Marks the previously held tag as not running before switching, so a reused instance
            // no longer claims the old tag. On a first start this writes FALSE under -1.
            serviceState.put(getActionTag, Boolean.FALSE);
            getActionTag = 0;
            String cyvaTro = getResources().getString(R.string.clipboard_contains_private_data);
            String repair = getResources().getString(R.string.click_notification_to_clear_clipboard);
            final String valueCopied = intent.getStringExtra("copiedText");

            // Explicit broadcast to ClipboardReceiver carrying the copied text and the time it was
            // built; it is sent when the notification is tapped.
            final Intent restartClipboardIntent = new Intent(this, ClipboardReceiver.class);
            restartClipboardIntent.setAction(Intent.ACTION_MAIN);
            restartClipboardIntent.putExtra("copiedText", valueCopied);
            restartClipboardIntent.putExtra("pending_intent_send_timestamp", System.currentTimeMillis());
            restartClipboardIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Ongoing and not auto-cancelled, so a tap does not dismiss it. Request code 1 with
            // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent, so the tap carries the
            // latest copied text. Dismissing broadcasts the RESTART action.
            final NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "sp_channel_default")
                    .setAutoCancel(false)
                    .setOngoing(true)
                    .setContentTitle(cyvaTro)
                    .setContentText(repair)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(repair))
                    .setContentIntent(PendingIntent.getBroadcast(this, 1, restartClipboardIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                    .setDeleteIntent(PendingIntent.getBroadcast(this, 1, new Intent("com.cyvatro.android.action.RESTART"), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                    .setSmallIcon(android.R.drawable.ic_dialog_alert);
            // Uses notification id 999, while the logging branch uses 9999, so the two
            // notifications keep separate ids.
            startForeground(999, builder.build());
            // TRUE is written only after startForeground, and it is this value that startService
            // checks before starting again.
            serviceState.put(getActionTag, Boolean.TRUE);
            // Logging
        } else if (intent != null && intent.getIntExtra("action_tag", -1) == 1) {
            serviceState.put(getActionTag, Boolean.FALSE);
            getActionTag = 1;
            final Intent notifyIntent = new Intent("com.cyvatro.android.LOGGING");
            notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code 0 differs from the clipboard's 1, so the two RESTART delete intents
            // stay distinct PendingIntents. A tap broadcasts the LOGGING action, and the text is
            // the path extra.
            final NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "sp_channel_default")
                    .setContentTitle("Logging enabled, logs dir:")
                    .setContentText(intent.getStringExtra("path"))
                    .setContentIntent(PendingIntent.getBroadcast(this, 0, notifyIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                    .setDeleteIntent(PendingIntent.getBroadcast(this, 0, new Intent("com.cyvatro.android.action.RESTART"), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                    .setSmallIcon(R.drawable.icon_autofill)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(intent.getStringExtra("path")));
            // Records the notification publication through SpLog's error channel.
            SpLog.logError(CrashReportHandler.class.getName() + " publish notification");
            startForeground(9999, builder.build());
            serviceState.put(getActionTag, Boolean.TRUE);
        } else {
            // A null intent, as delivered when the system recreates a sticky service, or an
            // unknown tag stops the service and asks not to be recreated.
            stopSelf();
            return START_NOT_STICKY;
        }

        // START_STICKY lets the system recreate the service after it is killed. That restart
        // arrives with a null intent and ends in the branch above.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Writes FALSE for the current tag, which lets a pending startService poll proceed to its
        // restart.
        serviceState.put(getActionTag, Boolean.FALSE);
        onCreateSubscriptions.dispose();
    }
}
