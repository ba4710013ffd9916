/*
 * Starts from UnlockFixture's unlocked vault and opens the App protection settings, then taps the
 * password entry. It builds ChangeMasterPasswordActivity from the intent that tap started and
 * enters the new password on the first step, then again on the confirm step. Then it logs out and
 * tries the old password before the new one. That order matters: still being locked after the old
 * password shows it was refused, and only then is the new one expected to unlock.
 */
package com.cyvatro.android.activity.changepassword;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.cyvatro.android.R;
import com.cyvatro.android.Start;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.activity.unlock.UnlockActivity;
import com.cyvatro.android.activity.unlock.ProtectionSettings;
import com.cyvatro.android.activity.unlock.UnlockFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Changing the master password from the App protection settings, in the two steps of ChangeMasterPasswordActivity. */
@RunWith(RobolectricTestRunner.class)
public class ChangeMasterPasswordJobTest {

    @Test
    public void afterAChangeTheOldMasterPasswordNoLongerOpensTheVaultAndTheNewOneDoes() throws Exception {
        String newPassword = "New master 2?";
        // UnlockFixture.PASSWORD is the vault's password at this point, used below as the old one.
        MyDataActivity vault = UnlockFixture.unlockedVault();
        ProtectionSettings settings = ProtectionSettings.open(vault);
        settings.tap("password");
        // The change screen's intent is read from the settings activity's shadow, the activity
        // that started it.
        Intent intent = shadowOf(settings.activity).getNextStartedActivity();
        ChangeMasterPasswordActivity change = Robolectric.buildActivity(ChangeMasterPasswordActivity.class, intent).setup().get();
        Start.settle();
        ((EditText) change.findViewById(R.id.passwordField)).setText(newPassword);
        change.findViewById(R.id.nextButton).performClick();
        // Settling after "next" brings up the second step, so confirmPasswordField is on screen
        // before it is filled.
        Start.settle();
        ((EditText) change.findViewById(R.id.confirmPasswordField)).setText(newPassword);
        change.findViewById(R.id.createButton).performClick();
        Start.settle();
        // Finishing shows both steps went through and the change was accepted.
        assertTrue(change.isFinishing());

        UnlockActivity unlock = UnlockFixture.logOut(vault);
        UnlockFixture.enterMasterPassword(unlock, UnlockFixture.PASSWORD);
        // Still locked, with the unlock screen still open: the old password no longer opens the
        // vault.
        assertTrue(UnlockFixture.appManager().isLocked());
        assertFalse(unlock.isFinishing());

        UnlockFixture.enterMasterPassword(unlock, newPassword);
        assertTrue(unlock.isFinishing());
        // The new password both closes the unlock screen and leaves the app manager unlocked.
        assertTrue(UnlockFixture.appManager().isUnlocked());
    }
}
