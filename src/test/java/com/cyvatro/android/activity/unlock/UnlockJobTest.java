/*
 * Checks each way the locked vault can be opened again after logging out from the drawer. Each
 * test starts from the fixture's unlocked vault and may switch on a PIN, a lock pattern or
 * biometrics through the protection settings. It then unlocks on the screen that appears and
 * checks the app manager's locked or unlocked state. Setup screens are started for result, so the
 * helpers build them from the recorded intents and pass each confirming screen's result code back
 * by hand. Tests that watch RxJava's global error handler install a recorder, and the @After
 * method removes it again.
 */
package com.cyvatro.android.activity.unlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.biometrics.BiometricManager;
import android.view.DragEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.Fragment;

import com.cyvatro.android.R;
import com.cyvatro.android.Start;
import com.cyvatro.android.activity.expiration.BuyLicenseActivity;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.activity.mydata.VaultScreensJobTest;
import com.cyvatro.android.activity.preferences.LockPatternSetupActivity;
import com.cyvatro.android.activity.preferences.PinSetupActivity;
import com.cyvatro.android.core.SpAppManager;

import io.reactivex.plugins.RxJavaPlugins;

import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import unnamed.PasswordDragState;
import unnamed.StringResourceIds;

/**
 * Unlocking the vault from the screen the app opens: the master password, a PIN, a lock pattern,
 * biometrics; each after the user logs out from the vault's drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class UnlockJobTest {

    @After
    public void stopRecordingRxErrors() {
        // Null restores RxJava's default error handling, so a recorder installed by one test does
        // not catch errors from later tests in the same JVM.
        RxJavaPlugins.setErrorHandler(null);
    }

    @Test
    public void theMasterPasswordUnlocksAndAWrongOneIsRefused() throws Exception {
        // Installed before the vault exists, so the "forgot" link has exactly one app that
        // resolves http links.
        installBrowser("com.example.browser");
        MyDataActivity vault = UnlockFixture.unlockedVault();
        // Read before logging out, so the end can check that the after-unlock work added exactly
        // one.
        int unlocks = vault.settingsPref.getUnlockNumber();
        UnlockActivity unlock = UnlockFixture.logOut(vault);

        // The wrong password is submitted inside showsWhile, so the "try again" message is looked
        // for while it is still displayed.
        assertTrue(UnlockFixture.showsWhile(unlock.getString(R.string.try_again), () -> {
            ((EditText) unlock.findViewById(R.id.passwordEditText)).setText("not the password");
            unlock.findViewById(R.id.unlockButton).performClick();
        }));
        TextView stickyId = unlock.findViewById(R.id.tvwStickyID);
        assertEquals(View.VISIBLE, stickyId.getVisibility());
        assertEquals(UnlockFixture.EMAIL, stickyId.getText().toString());
        assertTrue(appManager().isLocked());
        assertFalse(unlock.isFinishing());
        // the wrong password shows the "forgot" link: the device's browser, the app's default choice, gets an http address
        assertEquals(View.VISIBLE, unlock.findViewById(R.id.forgotLayout).getVisibility());
        unlock.findViewById(R.id.forgotText).performClick();
        Start.settle();
        // logOut already consumed the recorded intents up to the unlock screen's, so the next one
        // is the link the click started.
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.example.browser", link.getPackage());
        // Parsing with URI also checks that the data string is a well-formed address; a malformed
        // one throws URISyntaxException.
        URI address = new URI(link.getDataString());
        assertEquals("http", address.getScheme());
        assertNotNull(address.getHost());

        UnlockFixture.enterMasterPassword(unlock, UnlockFixture.PASSWORD);

        // finish() marks the activity as finishing; Robolectric does not go on to destroy it by
        // itself, so isFinishing is the observable sign.
        assertTrue(unlock.isFinishing());
        assertTrue(appManager().isUnlocked());
        // the vault comes back to the front: the after-unlock work counts the unlock, and the
        // stand-in's FREE licence, about to end, gets its reminder (EndingLicenseCheck): the buy screen
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(vault);
        Intent prompt = null;
        // The reminder is started after asynchronous work, so up to ten settles are tried; the
        // loop keeps the first activity started, whatever it is.
        for (int wait = 0; wait < 10 && prompt == null; wait++) {
            Start.settle();
            prompt = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(unlocks + 1, vault.settingsPref.getUnlockNumber());
        // If nothing was started within ten settles, prompt is still null and this line throws
        // NullPointerException rather than failing an assertion.
        assertEquals(BuyLicenseActivity.class.getName(), prompt.getComponent().getClassName());
    }

    @Test
    public void aPinSetInTheSettingsUnlocksTheVaultAndAWrongPinIsRefused() throws Exception {
        MyDataActivity vault = UnlockFixture.unlockedVault();
        ProtectionSettings settings = ProtectionSettings.open(vault);
        ShadowActivity.IntentForResult setup = settings.choose(R.string.enable_pin_protection);
        // The result code returned by setUpPin is handed to the settings screen as the setup
        // activity's result; only then does the protection method read PIN.
        settings.returnResult(setup, setUpPin(setup.intent, "1234"));
        assertEquals(ProtectionMethod.PIN, appManager().getProtectionMethod());

        // Recording starts after the setup, so only errors from logging out and from the refused
        // PIN are counted.
        List<Throwable> unhandled = recordUnhandledRxErrors();
        UnlockActivity unlock = UnlockFixture.logOut(vault);
        assertTrue(UnlockFixture.showsWhile(unlock.getString(R.string.invalid_pin),
                () -> ((EditText) unlock.findViewById(R.id.inputField)).setText("9999")));
        assertTrue(appManager().isLocked());
        assertEquals(List.of(), unhandled);

        ((EditText) unlock.findViewById(R.id.inputField)).setText("1234");
        // The right PIN is also checked on text change; the settle lets the check and the
        // finishing run.
        Start.settle();

        assertTrue(unlock.isFinishing());
        assertTrue(appManager().isUnlocked());
    }

    @Test
    public void aLockPatternSetInTheSettingsUnlocksTheVault() throws Exception {
        MyDataActivity vault = UnlockFixture.unlockedVault();
        ProtectionSettings settings = ProtectionSettings.open(vault);
        ShadowActivity.IntentForResult setup = settings.choose(R.string.enable_lockpattern_protection);
        // Cells 1, 5, 9 and 6 are password_button_1, _5, _9 and _6; the same sequence must be
        // drawn on the unlock screen.
        settings.returnResult(setup, setUpPattern(setup.intent, 1, 5, 9, 6));
        assertEquals(ProtectionMethod.LOCKPATTERN, appManager().getProtectionMethod());

        List<Throwable> unhandled = recordUnhandledRxErrors();
        UnlockActivity unlock = UnlockFixture.logOut(vault);
        // Checked right after logout: opening the pattern screen must raise nothing into RxJava's
        // error handler.
        assertEquals(List.of(), unhandled);
        drawPattern(unlock, 1, 5, 9, 6);

        assertTrue(unlock.isFinishing());
        assertTrue(appManager().isUnlocked());
    }

    @Test
    public void biometricsTurnedOnInTheSettingsUnlockTheVaultOnASuccessfulScan() throws Exception {
        // the device: a sensor with a finger enrolled, and the install-time biometric permission
        ShadowBiometricManager sensor = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class));
        // From here the shadow's canAuthenticate reports success, so the settings accept
        // biometrics as available.
        sensor.setCanAuthenticate(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.USE_BIOMETRIC);
        MyDataActivity vault = UnlockFixture.unlockedVault();
        // Biometrics has no setup screen to drive, so whatever choose returns is ignored.
        ProtectionSettings.open(vault).choose(R.string.enable_fingerprint_protection);
        assertEquals(ProtectionMethod.BIOMETRICS, appManager().getProtectionMethod());

        UnlockActivity unlock = UnlockFixture.logOut(vault);
        assertTrue(appManager().isLocked());
        // the sensor recognises the finger: the system prompt reports success to androidx's prompt fragment
        Fragment prompt = unlock.getSupportFragmentManager().findFragmentByTag("androidx.biometric.BiometricFragment");
        // onAuthenticationSucceeded is not public, so it is called by reflection with a result
        // built through its non-public constructor: no crypto object and the biometric result
        // type.
        ReflectionHelpers.callInstanceMethod(prompt, "onAuthenticationSucceeded",
                ClassParameter.from(BiometricPrompt.AuthenticationResult.class, ReflectionHelpers.callConstructor(
                        BiometricPrompt.AuthenticationResult.class,
                        ClassParameter.from(BiometricPrompt.CryptoObject.class, null),
                        ClassParameter.from(int.class, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC))));
        Start.settle();

        assertTrue(unlock.isFinishing());
        assertTrue(appManager().isUnlocked());
    }

    @Test
    public void theFifthWrongPinSendsTheUserToTheMasterPassword() throws Exception {
        UnlockActivity unlock = lockedBehindPin();

        // Four wrong PINs stay below the limit: the screen still asks for a PIN, so there is no
        // password field.
        typeWrongPins(unlock, 4);
        assertNull(unlock.findViewById(R.id.passwordEditText));
        // The fifth wrong PIN reaches the limit and the screen swaps to the master-password form
        // that enterMasterPassword then fills.
        assertTrue(UnlockFixture.showsWhile(unlock.getString(R.string.invalid_pin_quota),
                () -> ((EditText) unlock.findViewById(R.id.inputField)).setText("0000")));
        UnlockFixture.enterMasterPassword(unlock, UnlockFixture.PASSWORD);
        assertTrue(appManager().isUnlocked());
    }

    @Test
    public void leavingTheAppBetweenWrongPinsDoesNotRestartTheirCount() throws Exception {
        UnlockActivity unlock = lockedBehindPin();

        typeWrongPins(unlock, 2);
        // the user leaves the app and comes back: onStart shows the PIN screen again, in a new fragment
        Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
        // The pause, stop, restart, start and resume sequence Android runs when the user leaves
        // and returns is called by hand on the same activity instance.
        instrumentation.callActivityOnPause(unlock);
        instrumentation.callActivityOnStop(unlock);
        Start.settle();
        instrumentation.callActivityOnRestart(unlock);
        instrumentation.callActivityOnStart(unlock);
        instrumentation.callActivityOnResume(unlock);
        Start.settle();
        // 2 + 2 gives four wrong PINs; if the count had restarted on return, the next wrong one
        // would be only the third and the quota message would not appear.
        typeWrongPins(unlock, 2);

        // the fifth wrong PIN in all reaches the limit: the master password is asked for
        assertTrue(UnlockFixture.showsWhile(unlock.getString(R.string.invalid_pin_quota),
                () -> ((EditText) unlock.findViewById(R.id.inputField)).setText("0000")));
        // Checked after showsWhile has settled, by which time the form has swapped to the master
        // password.
        assertNotNull(unlock.findViewById(R.id.passwordEditText));
        UnlockFixture.enterMasterPassword(unlock, UnlockFixture.PASSWORD);
        assertTrue(appManager().isUnlocked());
    }

    /** An unlocked vault gets the PIN 1234 in its protection settings and is logged out: the PIN unlock screen. */
    private static UnlockActivity lockedBehindPin() throws Exception {
        MyDataActivity vault = UnlockFixture.unlockedVault();
        ProtectionSettings settings = ProtectionSettings.open(vault);
        ShadowActivity.IntentForResult setup = settings.choose(R.string.enable_pin_protection);
        settings.returnResult(setup, setUpPin(setup.intent, "1234"));
        // The PIN setup has to complete before logging out, so the unlock screen opens in PIN
        // mode.
        return UnlockFixture.logOut(vault);
    }

    private static void typeWrongPins(UnlockActivity unlock, int count) throws Exception {
        // Each wrong PIN is settled before the next, so its check finishes before new text
        // replaces it; each set text is a four-digit attempt.
        for (int attempt = 1; attempt <= count; attempt++) {
            ((EditText) unlock.findViewById(R.id.inputField)).setText("0000");
            Start.settle();
        }
    }

    /** Types the PIN in PinSetupActivity, then in the confirming copy it opens another (refused) and the PIN again; returns the setup screen's result. */
    private static int setUpPin(Intent setupIntent, String pin) throws Exception {
        // The setup screen built from the intent the settings started; a full PIN makes it start a
        // confirming copy of itself for result.
        PinSetupActivity setup = Robolectric.buildActivity(PinSetupActivity.class, setupIntent).setup().get();
        ((EditText) setup.findViewById(R.id.inputField)).setText(pin);
        Start.settle();
        Intent confirmIntent = shadowOf(setup).getNextStartedActivityForResult().intent;
        PinSetupActivity confirm = Robolectric.buildActivity(PinSetupActivity.class, confirmIntent).setup().get();
        // The reversed PIN, "4321" for "1234", must not match; a PIN that reads the same reversed,
        // such as "1221", would match and the expected message would not appear.
        assertTrue(UnlockFixture.showsWhile(confirm.getString(StringResourceIds.pin_confirm_unsuccessful),
                () -> ((EditText) confirm.findViewById(R.id.inputField)).setText(new StringBuilder(pin).reverse())));
        ((EditText) confirm.findViewById(R.id.inputField)).setText(pin);
        Start.settle();
        // Robolectric does not deliver results between these activities, so the confirming
        // screen's result code is passed to the setup screen with no data intent.
        shadowOf(setup).receiveResult(confirmIntent, shadowOf(confirm).getResultCode(), null);
        Start.settle();
        // The result the setup screen set in response is what the settings screen receives from
        // the caller.
        return shadowOf(setup).getResultCode();
    }

    /** Draws the pattern in LockPatternSetupActivity, then again in the confirming copy it opens; returns the setup screen's result. */
    private static int setUpPattern(Intent setupIntent, int... cells) throws Exception {
        LockPatternSetupActivity setup = Robolectric.buildActivity(LockPatternSetupActivity.class, setupIntent).setup().get();
        drawPattern(setup, cells);
        Intent confirmIntent = shadowOf(setup).getNextStartedActivityForResult().intent;
        LockPatternSetupActivity confirm = Robolectric.buildActivity(LockPatternSetupActivity.class, confirmIntent).setup().get();
        drawPattern(confirm, cells);
        shadowOf(setup).receiveResult(confirmIntent, shadowOf(confirm).getResultCode(), null);
        Start.settle();
        return shadowOf(setup).getResultCode();
    }

    /** A finger dragged from the first cell across the others: the system hands the drag to each button it passes, then ends it. */
    static void drawPattern(Activity screen, int... cells) throws Exception {
        // Cell n maps to ids[n - 1]; a cell outside 1 to 9 throws ArrayIndexOutOfBoundsException.
        int[] ids = {R.id.password_button_1, R.id.password_button_2, R.id.password_button_3, R.id.password_button_4,
                R.id.password_button_5, R.id.password_button_6, R.id.password_button_7, R.id.password_button_8, R.id.password_button_9};
        View first = screen.findViewById(ids[cells[0] - 1]);
        // One PasswordDragState built on the first cell is the local state of every event, as a
        // single system drag carries a single state object.
        PasswordDragState drag = new PasswordDragState(first);
        // The first cell is in cells too, so it gets a location event before the others.
        for (int cell : cells) {
            screen.findViewById(ids[cell - 1]).dispatchDragEvent(DragEventBuilder.newBuilder()
                    .setAction(DragEvent.ACTION_DRAG_LOCATION).setLocalState(drag).build());
        }
        // The end of the drag goes to the first cell only, the view the drag started from.
        first.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_ENDED).setLocalState(drag).build());
        Start.settle();
    }

    /** What reaches RxJavaPlugins' error handler from now on: on a device, an error there ends the app. */
    private static List<Throwable> recordUnhandledRxErrors() {
        // CopyOnWriteArrayList because RxJava may call the handler on worker threads while the
        // test reads the list.
        List<Throwable> errors = new CopyOnWriteArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        return errors;
    }

    /** An app on the device whose activity opens http links, as a browser does. */
    private static void installBrowser(String packageName) {
        VaultScreensJobTest.installApp(packageName, "Browser");
        // A filter of the kind browsers declare: VIEW with the DEFAULT and BROWSABLE categories
        // and the http scheme, on the package's ".Main" activity.
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addCategory(Intent.CATEGORY_BROWSABLE);
        links.addDataScheme("http");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForActivity(new ComponentName(packageName, packageName + ".Main"), links);
    }

    private static SpAppManager appManager() {
        return UnlockFixture.appManager();
    }
}
