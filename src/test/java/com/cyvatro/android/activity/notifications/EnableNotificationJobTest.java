/*
 * Drives EnableNotificationActivity for a user with an unlocked vault and the notification
 * permission denied. Setup creates the account, denies POST_NOTIFICATIONS and builds the screen,
 * which must stay open. Turn on requests the permission with request code 148, and the screen
 * closes only on that code's result, granted or denied. Decline closes without any request. In
 * both paths the settings then report the screen as shown, read through the application's
 * component.
 */
package com.cyvatro.android.activity.notifications;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.R;
import com.cyvatro.android.Start;
import com.cyvatro.android.core.preferences.SettingsPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

/** The screen that asks an unlocked user to allow notifications: turned on or declined. */
@RunWith(RobolectricTestRunner.class)
public class EnableNotificationJobTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private EnableNotificationActivity screen;

    @Before
    public void unlockedVaultShowsTheScreen() throws Exception {
        Start.createAccountWithVault("user@example.com", "Master pass 1!");
        // The permission is denied before the screen is built, and setup then checks that the
        // screen stayed open.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        screen = Robolectric.buildActivity(EnableNotificationActivity.class).setup().get();
        Start.settle();
        assertFalse(screen.isFinishing());
    }

    private SettingsPref settings() {
        // Casts the application to CyvaTroApp to reach the SettingsPref provider on its component.
        return ((CyvaTroApp) app).component.settingsPrefProvider.get();
    }

    @Test
    public void turnOnAsksForThePermissionAndClosesWhenTheUserAllowsIt() throws Exception {
        screen.findViewById(R.id.notifications_turn_on).performClick();
        PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // Results are matched against this request code, as the second test shows with a different
        // one.
        assertEquals(148, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.POST_NOTIFICATIONS}, request.requestedPermissions);

        // Robolectric records the request without answering it, so the test grants the permission
        // and delivers the result itself.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        screen.onRequestPermissionsResult(148, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});

        assertTrue(screen.isFinishing());
        assertTrue(settings().isNotificationActivityShown());
    }

    @Test
    public void deniedInTheSystemDialogOrDeclinedTheScreenCloses() throws Exception {
        screen.findViewById(R.id.notifications_turn_on).performClick();
        // A result for request code 1 with empty arrays is ignored, and the screen stays open.
        screen.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertFalse("another request's result closed the screen", screen.isFinishing());
        // A denial on the screen's own code closes it, just as a grant does.
        screen.onRequestPermissionsResult(148, new String[] {Manifest.permission.POST_NOTIFICATIONS}, new int[] {PackageManager.PERMISSION_DENIED});
        assertTrue(screen.isFinishing());

        // A second screen built on the same application takes the decline path.
        EnableNotificationActivity again = Robolectric.buildActivity(EnableNotificationActivity.class).setup().get();
        again.findViewById(R.id.notifications_decline).performClick();
        assertTrue(again.isFinishing());
        // Declining never asks for the permission.
        assertNull(shadowOf(again).getLastRequestedPermission());
        assertTrue(settings().isNotificationActivityShown());
    }
}
