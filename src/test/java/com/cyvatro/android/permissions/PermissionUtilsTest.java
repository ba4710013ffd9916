/*
 * Drives PermissionUtils against Robolectric's shadows of the application and of
 * NotificationManager, then checks each answer it gives. The tests grant and deny
 * POST_NOTIFICATIONS, switch notifications off and create channels. setUp builds a fresh instance
 * before every test through PermissionUtils_Factory, with providers returning the application and
 * its package manager.
 */
package com.cyvatro.android.permissions;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The checks that decide whether a notification-permission request ended granted or denied.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {

    private Application app;
    private PermissionUtils permissionUtils;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        permissionUtils = PermissionUtils_Factory.create(() -> app, () -> app.getPackageManager()).get();
    }

    @Test
    public void notificationsNeedTheRuntimePermissionAndTheUsersConsent() {
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // A denied runtime permission alone is enough for false.
        assertFalse(permissionUtils.isAllowedNotificationsPermission());

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        assertTrue(permissionUtils.isAllowedNotificationsPermission());

        // With the permission still granted, notifications switched off in NotificationManager
        // turn the answer back to false, so both conditions must hold.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        assertFalse(permissionUtils.isAllowedNotificationsPermission());
    }

    @Test
    public void aChannelSwitchedOffIsNotAllowed() {
        NotificationManager notificationManager = app.getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(new NotificationChannel("sp_channel_default", "Default", NotificationManager.IMPORTANCE_LOW));
        notificationManager.createNotificationChannel(new NotificationChannel("sp_channel_headups", "Alerts", NotificationManager.IMPORTANCE_NONE));

        // Only the importance differs: a channel at IMPORTANCE_LOW counts as allowed, and one at
        // IMPORTANCE_NONE does not.
        assertTrue(permissionUtils.isAllowedNotificationsChannelPermission("sp_channel_default"));
        assertFalse(permissionUtils.isAllowedNotificationsChannelPermission("sp_channel_headups"));
    }
}
