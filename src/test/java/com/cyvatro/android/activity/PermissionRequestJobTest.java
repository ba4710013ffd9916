/*
 * Each test starts with notifications denied and copies a secret through ClipboardUtils. It then
 * takes the request intent the app queued, builds PermissionRequestActivity from it and answers
 * its dialog by button text. Afterwards it checks that the request screen finished and what the
 * clipboard holds. The two tests differ only in the button pressed and in whether the permission
 * is granted before the settings result comes back.
 */
package com.cyvatro.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.cyvatro.android.R;
import com.cyvatro.android.Start;
import com.cyvatro.android.misc.ClipboardUtils;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/**
 * Copying a secret while notifications are off asks for the notification permission through
 * PermissionRequestActivity first; the copy goes on only when the user allows them.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionRequestJobTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void notificationsOff() {
        // @Before runs ahead of every test, so both begin with the permission denied.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    /** Starts the copy and opens the request screen the app starts for it. */
    private Activity copyAndOpenTheRequest() {
        ClipboardUtils.copy("s3cret-Pa55", app);
        // Idling runs the copy's main-thread work, where the request activity gets started.
        shadowOf(Looper.getMainLooper()).idle();
        Intent request = shadowOf(app).getNextStartedActivity();
        assertNotNull("no permission request started", request);
        // Checking the action makes sure the queued intent is the notification request and not
        // some other screen.
        assertEquals("com.cyvatro.android.perm.ACTION_NOTIFICATIONS", request.getAction());
        Activity activity = Robolectric.buildActivity(PermissionRequestActivity.class, request).setup().get();
        // 300 ms of looper time lets the activity show its dialog before getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return activity;
    }

    private static void click(Dialog dialog, String text) {
        // The button is found by its shown text, as a user would find it; on failure the message
        // lists every text the dialog shows.
        View button = Start.findShownText(dialog.getWindow().getDecorView(), text);
        assertNotNull("no button " + text + " in " + Start.visibleTexts(dialog.getWindow().getDecorView()), button);
        button.performClick();
    }


    private String clip() {
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        // Returns null when nothing was ever put on the clipboard, otherwise the text of the first
        // clip item.
        return clipboard.hasPrimaryClip() ? String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()) : null;
    }

    @Test
    public void allowedInTheSettingsTheCopyGoesOn() throws Exception {
        Activity activity = copyAndOpenTheRequest();

        click(ShadowDialog.getLatestDialog(), app.getString(R.string.accept));
        IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.intent.getAction());
        // The grant comes before receiveResult, so the permission is already allowed by the time
        // the settings result is handled, as after a user's change in settings.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        Start.settle();

        assertTrue(activity.isFinishing());
        assertEquals("s3cret-Pa55", clip());
    }

    @Test
    public void notNowLeavesTheClipboardAlone() throws Exception {
        Activity activity = copyAndOpenTheRequest();

        click(ShadowDialog.getLatestDialog(), app.getString(R.string.not_now));
        Start.settle();

        assertTrue(activity.isFinishing());
        // assertFalse on equality rather than assertNull: the clipboard may be empty or hold
        // something else, and only the secret must be absent.
        assertFalse("s3cret-Pa55".equals(clip()));
    }
}
