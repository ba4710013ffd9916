/*
 * Robolectric tests that change the master password the way a user would, then check the result.
 * The shared helper opens the change screen from the vault's protection settings, builds that
 * screen from the intent settings started, and fills the password and confirmation steps in order.
 * Start.settle runs after each tap, so the next field exists and the change has finished before
 * the test goes on. One test logs out and tries the old and the new password. The other destroys
 * the change screen and scans every window still attached for its wait screen.
 */
package com.cyvatro.android.activity.changepassword;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;

import com.cyvatro.android.R;
import com.cyvatro.android.Start;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.activity.unlock.UnlockActivity;
import com.cyvatro.android.activity.unlock.ProtectionSettings;
import com.cyvatro.android.activity.unlock.UnlockFixture;
import com.cyvatro.android.dialogs.AsyncTaskDialog;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** Changing the master password from the App protection settings, in the two steps of ChangeMasterPasswordActivity. */
@RunWith(RobolectricTestRunner.class)
public class ChangeMasterPasswordJobTest {

    /** Opens the change from the vault's App protection settings and goes through both steps with the new password. */
    private static ActivityController<ChangeMasterPasswordActivity> changeMasterPassword(MyDataActivity vault, String newPassword) throws Exception {
        ProtectionSettings settings = ProtectionSettings.open(vault);
        settings.tap("password");
        // Robolectric records the started activity instead of launching it, so the screen is built
        // from that recorded intent and gets the same extras a real launch would.
        ActivityController<ChangeMasterPasswordActivity> controller = Robolectric.buildActivity(
                ChangeMasterPasswordActivity.class, shadowOf(settings.activity).getNextStartedActivity()).setup();
        ChangeMasterPasswordActivity change = controller.get();
        Start.settle();
        ((EditText) change.findViewById(R.id.passwordField)).setText(newPassword);
        change.findViewById(R.id.nextButton).performClick();
        Start.settle();
        ((EditText) change.findViewById(R.id.confirmPasswordField)).setText(newPassword);
        change.findViewById(R.id.createButton).performClick();
        Start.settle();
        return controller;
    }

    @Test
    public void afterAChangeTheOldMasterPasswordNoLongerOpensTheVaultAndTheNewOneDoes() throws Exception {
        String newPassword = "New master 2?";
        MyDataActivity vault = UnlockFixture.unlockedVault();
        ChangeMasterPasswordActivity change = changeMasterPassword(vault, newPassword).get();
        // The change screen closes itself only once the change is done, so finishing here shows
        // the new password was stored.
        assertTrue(change.isFinishing());

        UnlockActivity unlock = UnlockFixture.logOut(vault);
        // With the old password the app must stay locked and the unlock screen must stay open.
        UnlockFixture.enterMasterPassword(unlock, UnlockFixture.PASSWORD);
        assertTrue(UnlockFixture.appManager().isLocked());
        assertFalse(unlock.isFinishing());

        UnlockFixture.enterMasterPassword(unlock, newPassword);
        assertTrue(unlock.isFinishing());
        assertTrue(UnlockFixture.appManager().isUnlocked());
    }

    /** The wait screen shown while the password changes is hidden when the change ends, and goes away with its screen. */
    @Test
    public void theWaitScreenOfAChangeLeavesNoWindowOnceItsScreenIsDestroyed() throws Exception {
        ActivityController<ChangeMasterPasswordActivity> controller = changeMasterPassword(UnlockFixture.unlockedVault(), "New master 2?");
        ChangeMasterPasswordActivity change = controller.get();
        // The helper left the screen resumed, so pause, stop and destroy run in lifecycle order.
        controller.pause().stop().destroy();

        // WindowManagerGlobal keeps the root view of every attached window in its private mViews
        // list, which is read by reflection.
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (View root : roots) {
            // A root fails only if it holds a view tagged with AsyncTaskDialog's class name and
            // its base context is this change screen, so wait screens of other activities are
            // ignored.
            assertFalse("leaked wait screen", root.findViewWithTag(AsyncTaskDialog.class.getName()) != null
                    && ((ContextWrapper) root.getContext()).getBaseContext() == change);
        }
    }
}
