/*
 * Answers whether a channel's notifications may be shown, and sends the user to grant them through
 * either the runtime POST_NOTIFICATIONS request or the app's notification settings screen. The
 * check combines an app-wide test and a per-channel test from the permission utilities held by the
 * legacy injector. The two screens report back to the calling activity under request codes 148 and
 * 147.
 */
package com.cyvatro.android.notifications;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.logging.SpLog;

public class SpNotificationPermissions {

    /**
     * Method to return whether notification permissions for given channelId are granted.
     */
    public static boolean isNotificationPermissionsGranted(String channelId) {
        // Both tests must pass; the channel test runs only when the app-wide one passes, and the
        // injector is looked up again on every call.
        return InjectorKt.getLegacyInjector().getPermissionUtils().isAllowedNotificationsPermission() && InjectorKt.getLegacyInjector().getPermissionUtils().isAllowedNotificationsChannelPermission(channelId);
    }

    /**
     * Runs onGranted when the notifications of channelId may be shown, else onDenied.
     */
    public static void checkNotificationPermissions(Context context, String channelId, Runnable onGranted, Runnable onDenied) {
        // Exactly one of the two runnables runs, on the calling thread, so neither may be null.
        if (isNotificationPermissionsGranted(channelId)) {
            onGranted.run();
        } else {
            onDenied.run();
        }
    }

    public static void showNotificationPermissionDialog(Activity activity) {
        try {
            // The answer arrives at the activity's permission-result callback under code 148; any
            // failure is logged, not thrown.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 148);
        } catch (Throwable t) {
            SpLog.logException(t);
        }
    }

    public static void showNotificationPermissionSettings(Activity activity) {
        // Below API 26 nothing happens; on newer versions the settings screen's result returns
        // under code 147, and a failed launch is logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                activity.startActivityForResult(intent, 147);
            } catch (Throwable t) {
                SpLog.logException(t);
            }
        }
    }
}
