/*
 * Posts, updates and cancels the app's status-bar notifications through one
 * NotificationManagerCompat built in the constructor, while most methods also read the
 * field-injected context and resources, so injection must finish before they are called.
 * initNotificationsPreferences registers four channels, and each show method returns silently when
 * POST_NOTIFICATIONS is not granted. Several alerts use the heads-up channel only when
 * SpNotificationPermissions reports it allowed. The clipboard notification also opens a two-second
 * window in which a Context pushed to autoClearDetectedRelay brings up a dialog naming the apps
 * that can read notifications. Every notification uses a fixed ID, so posting again replaces the
 * earlier copy, and the cancel and isActive helpers find it by that ID.
 */
package com.cyvatro.android.notifications;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.jakewharton.rxrelay2.PublishRelay;
import com.cyvatro.android.R;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.core.preferences.BadgePref;
import com.cyvatro.android.fontviews.AssetsFontSpan;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.ClipboardReceiver;
import com.cyvatro.android.misc.ClipboardUtils;
import com.cyvatro.android.misc.MiscMethods;
import com.cyvatro.android.misc.SPDialog;
import com.cyvatro.android.misc.SpDialogs;
import com.cyvatro.android.spc.api.ifc.PasswordHealthReminderContent;

import io.reactivex.disposables.Disposable;

import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * One instance per component; context and resources are assigned only after the constructor
 * returns, so the constructor may use nothing but its argument.
 */
@Singleton
public class SpNotificationManager {

    /**
     * These IDs are the keys the system stores each channel's user settings under; a changed ID
     * makes a new channel and leaves the old one in place.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "sp_channel_default";
    public static final String NOTIFICATION_CHANNEL_ID_HEADS_UP = "sp_channel_headups";
    public static final String NOTIFICATION_CHANNEL_SILENT_ID = "sp_channel_silent";
    public static final String NOTIFICATION_SECURITY_DASHBOARD_CHANNEL_ID = "security_dashboard_channel";
    /**
     * Request codes for the clipboard's two broadcasts; they must differ because both
     * PendingIntents wrap the same Intent and would otherwise resolve to the same PendingIntent.
     */
    private static final int CLIPBOARD_NOTIFICATION_PENDING_INTENT_ID = 1;
    private static final int CLIPBOARD_NOTIFICATION_DELETE_INTENT_ID = 2;
    /**
     * Notification IDs, all distinct, so each kind of alert replaces only its own earlier copy;
     * 1001 belongs to the ongoing security dashboard notification.
     */
    private static final int CLIPBOARD_NOTIFICATION_ID = 1;
    private static final int SHOW_COMPROMISED_PASSWORD_FOUND_NOTIFICATION_ID = 2;
    private static final int FAB_START_NOT_ALLOWED_NOTIFICATION_ID = 3;
    private static final int SHOW_BUY_OR_ACTIVATE_DWM_ID = 4;
    private static final int SHOW_AUTOFILL_SAVE_LOGIN_ERROR_NOTIFICATION_ID = 5;
    private static final int SECURITY_DASHBOARD_NOTIFICATION_ID = 1001;

    /**
     * A Context pushed here reaches only subscribers that are live at that moment; PublishRelay
     * keeps no value, so a push with no check window open has no effect.
     */
    public static final PublishRelay<Context> autoClearDetectedRelay = PublishRelay.create();

    @Inject
    Application context;
    @Inject
    Resources resources;

    /**
     * Built from the constructor's Application and used for every notify and cancel call in this
     * class.
     */
    public NotificationManagerCompat notificationManagerCompat;

    @Inject
    public SpNotificationManager(Application application) {
        // Only the Application given here is used; the injected context and resources fields are
        // still null at this point.
        notificationManagerCompat = NotificationManagerCompat.from(application);
    }

    /**
     * Creates or refreshes the four channels on API 26 and higher and does nothing below that. An
     * existing channel is fetched and passed back rather than rebuilt, so each call re-sends it
     * with the setters below applied.
     */
    public void initNotificationsPreferences() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // One try covers all four channels, so an exception on one skips every channel after
            // it; the error is logged and not rethrown.
            try {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationChannel notificationChannel = notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_SILENT_ID);
                // Silent channel: IMPORTANCE_MIN, hidden from the lock screen and without a badge.
                if (notificationChannel == null) {
                    notificationChannel = new NotificationChannel(
                            NOTIFICATION_CHANNEL_SILENT_ID,
                            resources.getString(R.string.open_float_window),
                            NotificationManager.IMPORTANCE_MIN
                    );
                }
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                notificationChannel.setShowBadge(false);
                notificationManager.createNotificationChannel(notificationChannel);

                // Default channel at IMPORTANCE_LOW; the autofill error falls back to it when
                // heads-up is not allowed.
                notificationChannel = notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID);
                if (notificationChannel == null) {
                    notificationChannel = new NotificationChannel(
                            NOTIFICATION_CHANNEL_ID,
                            resources.getString(R.string.app_name),
                            NotificationManager.IMPORTANCE_LOW
                    );
                }
                // The badge choice is read from BadgePref on each call, so calling again picks up
                // a changed preference for this channel and the heads-up one.
                notificationChannel.setShowBadge(BadgePref.getInstance().getShowBadgeCountNotifications());
                notificationManager.createNotificationChannel(notificationChannel);

                notificationChannel = notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID_HEADS_UP);
                if (notificationChannel == null) {
                    notificationChannel = new NotificationChannel(
                            NOTIFICATION_CHANNEL_ID_HEADS_UP,
                            resources.getString(R.string.enable_fab),
                            NotificationManager.IMPORTANCE_HIGH
                    );
                }
                // Heads-up channel: the highest importance of the four, allowed through Do Not
                // Disturb, shown in full on the lock screen, with lights and vibration.
                notificationChannel.setBypassDnd(true);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationChannel.setShowBadge(BadgePref.getInstance().getShowBadgeCountNotifications());
                notificationChannel.enableLights(true);
                notificationChannel.enableVibration(true);
                notificationManager.createNotificationChannel(notificationChannel);

                // Dashboard channel at IMPORTANCE_LOW without a badge; its name and description
                // are fixed strings rather than resources.
                notificationChannel = notificationManager.getNotificationChannel(NOTIFICATION_SECURITY_DASHBOARD_CHANNEL_ID);
                if (notificationChannel == null) {
                    notificationChannel = new NotificationChannel(
                            NOTIFICATION_SECURITY_DASHBOARD_CHANNEL_ID,
                            "Security Dashboard",
                            NotificationManager.IMPORTANCE_LOW
                    );
                }
                notificationChannel.setDescription("Security dashboard verification progress");
                notificationChannel.setShowBadge(false);
                notificationManager.createNotificationChannel(notificationChannel);
            } catch (Throwable t) {
                SpLog.logException(t);
            }
        }
    }

    /**
     * Show notification that lets the user clear the clipboard holding the given string
     *
     * @param copiedData String that was copied into the clipboard
     */
    public void showClipboardNotification(String copiedData, Context activityContext) {
        // Without POST_NOTIFICATIONS nothing is posted and no auto-clear check starts. Both
        // broadcasts below use FLAG_CANCEL_CURRENT, so a second call cancels the previous
        // PendingIntents and only the newest copied text reaches ClipboardReceiver, whether the
        // user taps or dismisses.
        if (ContextCompat.checkSelfPermission(activityContext,
                Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Create intent that will be passed to the ClipboardReceiver
        // BroadcastReceiver and assign the data we want to apply to it
        Intent spReceiverIntent = new Intent(activityContext, ClipboardReceiver.class);
        spReceiverIntent.setAction(Intent.ACTION_MAIN);
        // The copied text and send time travel as extras, so ClipboardReceiver receives the same
        // values on a tap and on a dismissal.
        spReceiverIntent.putExtra("copiedText", copiedData);
        spReceiverIntent.putExtra("pending_intent_send_timestamp", System.currentTimeMillis());
        spReceiverIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Create pending intent to be fired by clicking the notification
        PendingIntent pendingOnIntent = PendingIntent.getBroadcast(activityContext,
                CLIPBOARD_NOTIFICATION_PENDING_INTENT_ID, spReceiverIntent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Create pending intent to be fired by dismissing the notification
        PendingIntent pendingOnDeleteIntent = PendingIntent.getBroadcast(activityContext,
                CLIPBOARD_NOTIFICATION_DELETE_INTENT_ID, spReceiverIntent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Build the notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(activityContext, NOTIFICATION_CHANNEL_ID)
                .setContentTitle(activityContext.getResources().getString(R.string.clipboard_contains_private_data))
                .setContentText(activityContext.getResources().getString(R.string.click_notification_to_clear_clipboard))
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(activityContext.getResources().getString(R.string.click_notification_to_clear_clipboard)))
                .setContentIntent(pendingOnIntent)
                .setDeleteIntent(pendingOnDeleteIntent)
                .setSmallIcon(android.R.drawable.ic_dialog_alert);
        // The two-second check window opens just before the notification is posted; the dialog's
        // positive button copies the same text to the clipboard again.
        startNotificationClearCheck(() -> ClipboardUtils.copy(copiedData, activityContext));
        // Send out notification
        notificationManagerCompat.notify(CLIPBOARD_NOTIFICATION_ID, builder.build());
    }

    /**
     * Reports a failed autofill save for the given login and site; when the heads-up channel isn't
     * allowed it still posts, on the default channel at default priority, instead of dropping the
     * alert.
     */
    public void showAutofillSaveLoginErrorNotification(String login, String site) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Read once and reused for the channel, the priority and the API 34 settings, so all three
        // agree.
        final boolean notificationPermissionsGranted = SpNotificationPermissions.isNotificationPermissionsGranted(NOTIFICATION_CHANNEL_ID_HEADS_UP);
        final String title = resources.getString(R.string.app_name);
        // A null or empty login or site becomes "?", so the formatted message never has a blank
        // slot; a null login with a given site formats as "?" plus that site.
        if (login == null || login.isEmpty()) {
            login = "?";
        }
        if (site == null || site.isEmpty()) {
            site = "?";
        }
        final String loginFinal = login;
        final String siteFinal = site;
        final String text = resources.getString(R.string.autofill_save_login_failed, loginFinal, siteFinal);
        Intent intent = new Intent(context, MyDataActivity.class);
        // Request code 5 keeps this tap intent apart from the other MyDataActivity PendingIntents,
        // which differ from it only in extras or not at all.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                SHOW_AUTOFILL_SAVE_LOGIN_ERROR_NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT |
                        PendingIntent.FLAG_IMMUTABLE);
        // The vibration pattern {0, 100, 50, 100} means no delay, 100 ms on, 50 ms off, 100 ms on;
        // on API 26 and higher the channel's settings govern importance and vibration instead of
        // the builder's.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, notificationPermissionsGranted ? NOTIFICATION_CHANNEL_ID_HEADS_UP : NOTIFICATION_CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(text))
                .setSmallIcon(android.R.drawable.ic_dialog_alert)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setPriority(notificationPermissionsGranted ? Notification.PRIORITY_HIGH : Notification.PRIORITY_DEFAULT)
                .setCategory(NotificationCompat.CATEGORY_ALARM)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setVibrate(new long[]{0, 100, 50, 100});
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && notificationPermissionsGranted) {
            builder.setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE);
            builder.setAllowSystemGeneratedContextualActions(false);
        }
        notificationManagerCompat.notify(SHOW_AUTOFILL_SAVE_LOGIN_ERROR_NOTIFICATION_ID, builder.build());
    }

    /**
     * Tells the user that the system refused to start the floating button's service from the
     * background (FabManager then turns the setting off); tapping opens the app.
     */
    public void showForegroundServiceStartNotAllowedNotification(Context context) {
        // The Context argument, not the injected one, builds the PendingIntent and the
        // notification, while both strings come from the injected resources.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        final String text = resources.getString(R.string.fab_start_not_allowed);
        // Request code 3 matches this notification's ID and separates its PendingIntent from the
        // other MyDataActivity intents, which this one equals apart from extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                FAB_START_NOT_ALLOWED_NOTIFICATION_ID, new Intent(context, MyDataActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setContentTitle(resources.getString(R.string.app_name))
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setSmallIcon(android.R.drawable.ic_dialog_alert)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        notificationManagerCompat.notify(FAB_START_NOT_ALLOWED_NOTIFICATION_ID, builder.build());
    }

    /**
     * Warns about apps listening to notifications if auto-clear is detected shortly after this call
     */
    public static void startNotificationClearCheck(Runnable doOnFail) {
        // Each call adds its own subscription, and every live subscription sees each pushed
        // Context, so two calls less than two seconds apart both show a dialog for a single event.
        Disposable disposable = autoClearDetectedRelay.subscribe(context -> {
            Set<String> packages = NotificationManagerCompat.getEnabledListenerPackages(context);
            // With no enabled listener packages there is no app to name, so a generic error alert
            // appears and doOnFail is never offered.
            if (packages.isEmpty()) {
                SpDialogs.showAlert(2, null, context.getString(R.string.error_occured), context);
                return;
            }
            StringBuilder sb = new StringBuilder();
            PackageManager pm = context.getApplicationContext().getPackageManager();
            // Each label is trimmed and followed by ", "; a package whose info can't be loaded is
            // logged and left out of the list.
            for (String packageName : packages) {
                try {
                    sb.append(MiscMethods.trimString(pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA).loadLabel(pm).toString()));
                    sb.append(", ");
                } catch (Exception e) {
                    SpLog.logException(e);
                }
            }
            String appsText = sb.toString();
            // Cuts the trailing ", ": labels "Foo" and "Bar" give "Foo, Bar, " (10 chars) and then
            // "Foo, Bar". If every lookup failed, the string is empty and stays empty.
            if (appsText.length() > 1) {
                appsText = appsText.substring(0, appsText.length() - 2);
            }
            String text = context.getString(R.string.protect_notifications_text, appsText, context.getString(R.string.app_name));
            SpannableString ss = new SpannableString(text);
            // 14 sp is converted to pixels for this display and truncated, e.g. a scaled density
            // of 2.0 gives 28 px; false on AbsoluteSizeSpan marks the size as pixels.
            int sp14size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics());
            ss.setSpan(new AbsoluteSizeSpan(sp14size, false), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AssetsFontSpan(context, "fonts/Roboto-Regular.ttf"), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The medium font covers only the app list, found by indexOf at its first occurrence
            // in the text; an empty list gives the empty range 0 to 0.
            ss.setSpan(new AssetsFontSpan(context, "fonts/Roboto-Medium.ttf"), text.indexOf(appsText), text.indexOf(appsText) + appsText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            SPDialog dialog = new SPDialog(context);
            dialog.setStyle(3);
            dialog.setUseMaxWidth(true);
            dialog.setMessage(ss);
            // The positive button runs doOnFail, while the neutral button gets no action of its
            // own.
            dialog.setPositiveButton(context.getResources().getString(R.string.protect), view -> doOnFail.run());
            dialog.setNeutralButton(context.getResources().getString(R.string.cancel), null);
            dialog.show();
        });
        // Stop listening for auto-clear detection after a short while
        MiscMethods.MAIN_THREAD.postDelayed(disposable::dispose, 2000);
    }


    /**
     * Show notifications when compromised data is found
     */
    public void showCompromisedPasswordFoundNotification(boolean highPriority) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // A high-priority request while the heads-up channel is not allowed is logged and dropped,
        // with no fallback to the default channel, unlike the autofill error.
        if (highPriority && !SpNotificationPermissions.isNotificationPermissionsGranted(NOTIFICATION_CHANNEL_ID_HEADS_UP)) {
            SpLog.log("Notification permissions not granted for channel: " + NOTIFICATION_CHANNEL_ID_HEADS_UP);
            return;
        }
        Intent intent = new Intent(context, MyDataActivity.class);
        intent.putExtra("compromised_password_found_action", "compromised_password_found_view");
        // Each notification opening MyDataActivity uses its own request code, since extras don't
        // tell PendingIntents apart and FLAG_UPDATE_CURRENT would otherwise replace them.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, SHOW_COMPROMISED_PASSWORD_FOUND_NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT |
                        PendingIntent.FLAG_IMMUTABLE);
        // Two separate RemoteViews from the same layout serve as the collapsed and the expanded
        // view, both shown with the layout's own content.
        RemoteViews compactDifferentSiteRemoteView = new RemoteViews(context.getPackageName(),
                R.layout.notification_dwm);
        RemoteViews expandedDifferentSiteRemoteView = new RemoteViews(context.getPackageName(),
                R.layout.notification_dwm);
        // The view button and the full-screen intent share one PendingIntent, both opening
        // MyDataActivity with the compromised-password extra.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, highPriority ? NOTIFICATION_CHANNEL_ID_HEADS_UP : NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_alert)
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .setCustomContentView(compactDifferentSiteRemoteView)
                .setCustomBigContentView(expandedDifferentSiteRemoteView)
                .setPriority(highPriority ? Notification.PRIORITY_HIGH : Notification.PRIORITY_DEFAULT)
                .setCategory(NotificationCompat.CATEGORY_ALARM)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .addAction(0, context.getString(R.string.security_dashboard_alert_view_button),
                        pendingIntent)
                .setFullScreenIntent(pendingIntent, true)
                .setAutoCancel(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && highPriority) {
            builder.setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE);
            builder.setAllowSystemGeneratedContextualActions(false);
        }
        notificationManagerCompat.notify(SHOW_COMPROMISED_PASSWORD_FOUND_NOTIFICATION_ID,
                builder.build());
    }

    /**
     * Show notifications to check and act on vulnerable passwords
     */
    public void showBuyDWMNotification(boolean highPriority, PasswordHealthReminderContent passwordHealthReminderContent) {
        // The permission is named here by its string, which is the same value as
        // Manifest.permission.POST_NOTIFICATIONS.
        if (ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (highPriority && !SpNotificationPermissions.isNotificationPermissionsGranted(NOTIFICATION_CHANNEL_ID_HEADS_UP)) {
            SpLog.log("Notification permissions not granted for channel: " + NOTIFICATION_CHANNEL_ID_HEADS_UP);
            return;
        }
        Intent intent = new Intent(context, MyDataActivity.class);
        intent.putExtra("buy_dwm_action", "buy_dwm_view");
        PendingIntent pendingIntent = PendingIntent.getActivity(context, SHOW_BUY_OR_ACTIVATE_DWM_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT |
                        PendingIntent.FLAG_IMMUTABLE);
        RemoteViews compactDifferentSiteRemoteView = new RemoteViews(context.getPackageName(),
                R.layout.notification_buy_dwm);
        RemoteViews expandedDifferentSiteRemoteView = new RemoteViews(context.getPackageName(),
                R.layout.notification_buy_dwm);
        // Only NotAllowed replaces the message, and it does so in both views; any other value
        // keeps the layout's text.
        if (passwordHealthReminderContent == PasswordHealthReminderContent.NotAllowed) {
            compactDifferentSiteRemoteView.setTextViewText(R.id.notification_message, resources.getString(R.string.security_dashboard_buy_dwm_notification_not_allowed_message));
            expandedDifferentSiteRemoteView.setTextViewText(R.id.notification_message, resources.getString(R.string.security_dashboard_buy_dwm_notification_not_allowed_message));
        }
        // Unlike the compromised-password alert, this one has no action button, so the full-screen
        // intent is the only PendingIntent it carries.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, highPriority ? NOTIFICATION_CHANNEL_ID_HEADS_UP : NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_alert)
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .setCustomContentView(compactDifferentSiteRemoteView)
                .setCustomBigContentView(expandedDifferentSiteRemoteView)
                .setPriority(highPriority ? Notification.PRIORITY_HIGH : Notification.PRIORITY_DEFAULT)
                .setCategory(NotificationCompat.CATEGORY_ALARM)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setFullScreenIntent(pendingIntent, true)
                .setAutoCancel(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && highPriority) {
            builder.setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE);
            builder.setAllowSystemGeneratedContextualActions(false);
        }
        notificationManagerCompat.notify(SHOW_BUY_OR_ACTIVATE_DWM_ID,
                builder.build());
    }

    /**
     * Cancels by ID with no tag, which matches how every notify call in this class posts.
     */
    public final void cancelNotification(int id) {
        notificationManagerCompat.cancel(id);
    }

    public void cancelCompromisedPasswordFoundNotification() {
        cancelNotification(SHOW_COMPROMISED_PASSWORD_FOUND_NOTIFICATION_ID);
    }

    public void cancelBuyDWMNNotification() {
        cancelNotification(SHOW_BUY_OR_ACTIVATE_DWM_ID);
    }

    public void cancelClipboardNotification() {
        cancelNotification(CLIPBOARD_NOTIFICATION_ID);
    }

    /**
     * Check if notification is currently active
     */
    public final boolean isNotificationActive(int notificationId) {
        // Scans the app's currently shown notifications by ID alone; any exception is logged and
        // the ID is reported as not active.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            StatusBarNotification[] activeNotifications = notificationManager.getActiveNotifications();
            for (StatusBarNotification notification : activeNotifications) {
                if (notification.getId() == notificationId) {
                    return true;
                }
            }
        } catch (Exception e) {
            SpLog.logException(e);
        }
        return false;
    }

    public boolean isShowCompromisedPasswordFoundNotificationActive() {
        return isNotificationActive(SHOW_COMPROMISED_PASSWORD_FOUND_NOTIFICATION_ID);
    }

    public boolean isBuyDWMNotificationActive() {
        return isNotificationActive(SHOW_BUY_OR_ACTIVATE_DWM_ID);
    }

    /**
     * Builds the ongoing dashboard notification, titled with the app name, but does not post it
     * and has no permission check, unlike the update method. It is ongoing and not auto-cancelled,
     * so it stays until cancelled, and its action fires the caller's cancelIntent.
     */
    public Notification createSecurityDashboardNotification(Context context, String contentText, PendingIntent cancelIntent) {
        Intent intent = new Intent(context, MyDataActivity.class);
        intent.putExtra("security_dashboard_action", "security_dashboard_view");
        // Same request code and intent as in the update method, so with FLAG_UPDATE_CURRENT both
        // resolve to one PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, SECURITY_DASHBOARD_NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Builder(context, NOTIFICATION_SECURITY_DASHBOARD_CHANNEL_ID)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(contentText)
                .setSmallIcon(R.drawable.icon_autofill)
                .setOngoing(true)
                .setAutoCancel(false)
                .setPriority(Notification.PRIORITY_LOW)
                .setContentIntent(pendingIntent)
                .addAction(0, context.getString(R.string.cancel), cancelIntent)
                .build();
    }

    /**
     * Rebuilds the same dashboard notification with a caller-given title and posts it under ID
     * 1001, replacing any notification already shown with that ID.
     */
    public void updateSecurityDashboardNotificationWithTitle(Context context, String title, String contentText, PendingIntent cancelIntent) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Intent intent = new Intent(context, MyDataActivity.class);
        intent.putExtra("security_dashboard_action", "security_dashboard_view");
        PendingIntent pendingIntent = PendingIntent.getActivity(context, SECURITY_DASHBOARD_NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(context, NOTIFICATION_SECURITY_DASHBOARD_CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(contentText)
                .setSmallIcon(R.drawable.icon_autofill)
                .setOngoing(true)
                .setAutoCancel(false)
                .setPriority(Notification.PRIORITY_LOW)
                .setContentIntent(pendingIntent)
                .addAction(0, context.getString(R.string.cancel), cancelIntent)
                .build();
        notificationManagerCompat.notify(SECURITY_DASHBOARD_NOTIFICATION_ID, notification);
    }

    /**
     * Removes the dashboard notification by the same ID the update method posts under.
     */
    public void cancelSecurityDashboardNotification() {
        notificationManagerCompat.cancel(SECURITY_DASHBOARD_NOTIFICATION_ID);
    }
}
