/*
 * Checks auto-lock through the protection settings. A delay is picked in its dialog by item text.
 * Then either the main looper's fake clock is advanced or screen-off broadcasts are sent, and the
 * test checks the lock state and the unlock screen that follows. UnlockFixture supplies the vault
 * and app manager, and ProtectionSettings drives the taps.
 */
package com.cyvatro.android.activity.unlock;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cyvatro.android.R;
import com.cyvatro.android.Start;
import com.cyvatro.android.activity.mydata.MyDataActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Auto-lock: the vault locks itself after the delay set under App protection, or when the screen goes off. */
@RunWith(RobolectricTestRunner.class)
public class AutoLockJobTest {

    @Test
    public void afterTheSetDelayTheVaultAsksToUnlockAgain() throws Exception {
        MyDataActivity vault = UnlockFixture.unlockedVault();
        ProtectionSettings settings = ProtectionSettings.open(vault);
        settings.tap("autologoff_delay");
        ProtectionSettings.tapDialogItem(vault.getString(R.string.minute_1));

        // 40 s is under the one-minute delay. 20 s more brings the clock to 60 s, and the settle
        // then runs the lock and the start of the unlock screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertTrue(UnlockFixture.appManager().isUnlocked());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        Start.settle();

        assertTrue(UnlockFixture.appManager().isLocked());
        UnlockActivity unlock = UnlockFixture.nextUnlockScreen();
        assertNotNull(unlock.findViewById(R.id.passwordEditText));
    }

    @Test
    public void theScreenGoingOffLocksOnlyWithTheLeavingOrDeviceLockDelay() throws Exception {
        MyDataActivity vault = UnlockFixture.unlockedVault();
        ProtectionSettings settings = ProtectionSettings.open(vault);
        settings.tap("autologoff_delay");
        ProtectionSettings.tapDialogItem(vault.getString(R.string.minutes_5));

        // With the five-minute delay, a screen-off broadcast alone must not lock the vault.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(UnlockFixture.appManager().isLocked());

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        settings.tap("autologoff_delay");
        ProtectionSettings.tapDialogItem(vault.getString(R.string.lock_leaving_app));
        // With the leaving-app choice, the screen-off locks the vault with no fake time passed.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Start.settle();

        assertTrue(UnlockFixture.appManager().isLocked());
        assertNotNull(UnlockFixture.nextUnlockScreen().findViewById(R.id.passwordEditText));
    }
}
