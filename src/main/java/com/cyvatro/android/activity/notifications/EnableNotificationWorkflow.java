/*
 * Decides whether to open the notification permission screen and, if so, starts it from the given
 * activity. The injected preference store and permission request manager are read only inside
 * checkEnableNotificationActivity. That method runs a fixed chain of gates and returns false at
 * the first one that fails, so the launch happens only when every gate passes. Both fields must be
 * set by injection before the first call.
 */
package com.cyvatro.android.activity.notifications;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.notifications.NotificationPermissionRequestManager;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class EnableNotificationWorkflow {

    @Inject
    SettingsPref settingsPref;

    @Inject
    NotificationPermissionRequestManager notificationPermissionRequestManager;

    @Inject
    public EnableNotificationWorkflow() {
    }

    /**
     * Returns true only when it actually starts the screen; every earlier exit returns false, and
     * several of them write no log line.
     */
    public boolean checkEnableNotificationActivity(Activity activity) {
        if (activity == null) {
            SpLog.logWarning(getClass().getName() + " call EnableNotificationActivity with null activity");
            return false;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            SpLog.logWarning(getClass().getName() + " call EnableNotificationActivity with invalid activity");
            return false;
        }

        // TIRAMISU is API level 33, so devices on level 32 or lower always get false here, with
        // nothing logged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return false;
        }

        if (settingsPref.isNotificationActivityShown()) {
            SpLog.log(getClass().getName() + " Notification activity already shown");
            return false;
        }
        if (!settingsPref.isFrwWasCompleted()) {
            SpLog.log(getClass().getName() + " FRW not completed yet");
            return false;
        }
        // An unlock count of 0 or 1 returns false silently; a count of 2 or more lets the check go
        // on.
        if (settingsPref.getUnlockNumber() < 2) {
            return false;
        }
        // Called last, so the manager's prompt bookkeeping only runs once every preference gate
        // above has already passed.
        if (!notificationPermissionRequestManager.tryConsumePrompt()) {
            SpLog.log(getClass().getName() + " Notification prompt already shown this unlock");
            return false;
        }
        SpLog.log(getClass().getName() + " call EnableNotificationActivity");

        activity.startActivity(new Intent(activity, EnableNotificationActivity.class));
        return true;
    }
}
