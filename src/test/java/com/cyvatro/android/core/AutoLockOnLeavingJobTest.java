/*
 * Runs auto-lock on Robolectric's main looper. Each test creates an unlocked vault and sets the
 * delay in settings. It then reports user presence and stops a set-up screen so the app counts as
 * left. Virtual time is advanced in minutes and SpAppManager's lock state is read back. A delay of
 * 0 means lock on leaving; with it, Back on MyDataActivity shows a log-out confirmation dialog.
 */
package com.cyvatro.android.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.R;
import com.cyvatro.android.Start;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.activity.notifications.EnableNotificationActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.StringResourceIds;

/**
 * Leaving the app (its last screen stopped) starts the auto-lock delay; the vault locks when it has passed. With
 * lock on leaving, Back on the main list asks before it logs out.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoLockOnLeavingJobTest {

    /**
     * Advances the main looper's clock and runs every delayed task that falls due in that window,
     * so a lock timer fires without real waiting.
     */
    private static void idleMinutes(long minutes) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes));
    }

    private static SpAppManager leaveTheAppWithDelay(int minutes) throws Exception {
        MyDataActivity vault = Start.createAccountWithVault("user@example.com", "Master pass 1!");
        // as the app-protection settings set it
        ((CyvaTroApp) RuntimeEnvironment.getApplication()).component.settingsPrefProvider.get().setAutoLogOffDelay(minutes);
        // Presence is reported before the screen stops, so the delay is counted from a known
        // point.
        vault.spAppManager.getSpUserPresence().notifyAboutUserPresence();
        ActivityController<EnableNotificationActivity> screen = Robolectric.buildActivity(EnableNotificationActivity.class).setup();
        Start.settle();
        // Pausing and stopping the last started screen starts the delay, and the assert below
        // checks that the vault did not lock on the spot.
        screen.pause().stop();
        assertTrue(vault.spAppManager.isUnlocked());
        return vault.spAppManager;
    }

    @Test
    public void theVaultLocksWhenTheDelayHasPassedSinceTheUserLeft() throws Exception {
        SpAppManager vault = leaveTheAppWithDelay(5);

        // With a 5-minute delay, the vault is still unlocked after 4 minutes and locked after 6 in
        // total.
        idleMinutes(4);
        assertTrue("locked before the delay", vault.isUnlocked());
        idleMinutes(2);
        assertTrue(vault.isLocked());
    }

    @Test
    public void withLockOnLeavingBackOnTheMainListAsksAndLogsOut() throws Exception {
        MyDataActivity vault = Start.createAccountWithVault("user@example.com", "Master pass 1!");
        ((CyvaTroApp) RuntimeEnvironment.getApplication()).component.settingsPrefProvider.get().setAutoLogOffDelay(0);

        // Back is sent through the dispatcher so the activity's registered callback handles it,
        // with the delay set to 0.
        vault.getOnBackPressedDispatcher().onBackPressed();
        Start.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Start.visibleTexts(dialog.getWindow().getDecorView()).contains(vault.getString(StringResourceIds.really_log_out_and_lock)));
        // Confirming with the positive button must lock the vault.
        dialog.findViewById(R.id.positiveButton).performClick();
        Start.settle();
        assertTrue(vault.spAppManager.isLocked());
    }

    @Test
    public void withNeverTheVaultStaysUnlocked() throws Exception {
        SpAppManager vault = leaveTheAppWithDelay(SpAutolock.NEVER_LOCK_DELAY);

        // A full day of virtual time passes with NEVER_LOCK_DELAY and no lock happens.
        idleMinutes(24 * 60);
        assertFalse(vault.isLocked());
    }
}
