/*
 * Reports whether the app holds runtime permissions, notification rights, overlay rights and
 * usage-stats access, without asking the user. Each check reads the system's current state through
 * the injected Application and caches nothing, so results can change between calls. The injected
 * fields must be set before any instance method runs; only the static toast helper works without
 * injection.
 */
package com.cyvatro.android.permissions;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.cyvatro.android.R;

import java.util.List;

import javax.inject.Inject;

/**
 * Answers whether the app holds the runtime and special permissions that its features ask for.
 */
public class PermissionUtils {

    /**
     * Set by injection after construction; every check uses it as its context.
     */
    @Inject
    Application application;
    @Inject
    PackageManager pm;

    @Inject
    public PermissionUtils() {
    }

    /**
     * Returns true only when every listed permission is granted, stopping at the first missing
     * one; an empty list gives true.
     */
    public boolean hasSelfPermissions(List<String> permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(application, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * From API 33 posting needs the runtime permission; on every level the user may block the
     * app's notifications in settings.
     */
    public boolean isAllowedNotificationsPermission() {
        // Below API 33 there is no runtime permission to check, so only the app-wide settings
        // switch decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(application, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return NotificationManagerCompat.from(application).areNotificationsEnabled();
    }

    /**
     * A channel the user switched off has importance NONE; a channel not created yet blocks
     * nothing.
     */
    public boolean isAllowedNotificationsChannelPermission(String channelId) {
        // Channels exist from API 26; on older levels this method reports true without looking at
        // the app-wide switch.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true;
        }
        NotificationChannel channel = NotificationManagerCompat.from(application).getNotificationChannel(channelId);
        return channel == null || channel.getImportance() != NotificationManagerCompat.IMPORTANCE_NONE;
    }

    public boolean isAllowedOverlayPermission() {
        return Settings.canDrawOverlays(application);
    }

    /**
     * Usage-stats access is an app-op rather than a runtime permission, so it is checked for this
     * process's uid and package; any mode but allowed, default included, counts as not allowed.
     */
    public boolean isAllowedPermissionForUsageStat() {
        AppOpsManager appOps = (AppOpsManager) application.getSystemService(Context.APP_OPS_SERVICE);
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), application.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    public static void showGenericPermissionDeniedToast(Context context) {
        Toast.makeText(context, R.string.permissions_request_failed, Toast.LENGTH_LONG).show();
    }
}
