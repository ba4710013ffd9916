/*
 * Tests licence key entry on a FREE account: the key dialog, its refusal and the field's
 * formatting. openAccountSettings starts the settings activity and follows the recorded intent
 * into the account screen. clickPreference finds the account fragment and fires a preference's
 * click listener as a row tap would.
 */
package com.cyvatro.android.license;

import static com.cyvatro.android.activity.frw.CreateAccountJobTest.showsSoon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.preference.Preference;
import android.widget.EditText;

import com.cyvatro.android.R;
import com.cyvatro.android.Start;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.activity.preferences.AccountPreferencesFragment;
import com.cyvatro.android.activity.preferences.SettingsActivity;
import com.cyvatro.android.spc.account.SpLicType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job: a licence key entered on the account screen is refused, and the account stays FREE. */
@RunWith(RobolectricTestRunner.class)
public class LicenseKeyJobTest {

    @Test
    public void aLicenceKeyIsRefusedWithTheAppsMessage() throws Exception {
        MyDataActivity vault = Start.createAccountWithVault("carol@example.com", "Master pass 1!");
        Activity settings = openAccountSettings(vault);

        clickPreference(settings, "enter_license");
        // The latest dialog is the key entry dialog that the preference opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.urlEditText)).setText("ABCDEF-123456-ABCDEF-123456");
        dialog.findViewById(R.id.positiveButton).performClick();

        // Submitting the key ends in the app's err2022 message, shown shortly after, and the
        // licence type stays FREE.
        assertTrue(showsSoon(settings, settings.getString(R.string.err2022_msg)));
        assertEquals(SpLicType.FREE, vault.spAppManager.getStickyAccountInfo().getLicType());
    }

    /** The key field sets the dashes between the six-character groups and cuts a key at 27. */
    @Test
    public void theKeyFieldShapesWhatIsTyped() throws Exception {
        MyDataActivity vault = Start.createAccountWithVault("dave@example.com", "Master pass 1!");
        // Opens the key dialog straight through the activation flow, without the settings screens.
        new LicenseActivationFlow(vault).startActiveSubscriptionDialog();
        Start.settle();
        EditText field = ShadowDialog.getLatestDialog().findViewById(R.id.urlEditText);

        // Typed one character at a time so the formatter acts on each keystroke. After six
        // characters it inserts a dash, so eleven typed characters give ABCDEF-12345.
        for (char c : "ABCDEF12345".toCharArray()) {
            field.append(String.valueOf(c));
        }
        assertEquals("ABCDEF-12345", field.getText().toString());
        // A value longer than 27 characters is cut to 27: four groups of six, 24 characters, plus
        // three dashes.
        field.setText("ABCDEF-123456-ABCDEF-123456-789");
        assertEquals("ABCDEF-123456-ABCDEF-123456", field.getText().toString());
    }

    /** Opens the account settings as the app does (SettingsActivity with the account screen). */
    public static Activity openAccountSettings(Activity from) throws Exception {
        SettingsActivity.start(from, SettingsActivity.ACCOUNT_FRAGMENT_NAME);
        // start only records the intent under Robolectric, so following it builds the one settings
        // activity.
        return Start.follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), 1).get(0);
    }

    /** Clicks the account screen's preference with the given key, as a tap on its row does. */
    public static void clickPreference(Activity settings, String key) throws Exception {
        // Uses the framework fragment manager, since the account screen is an
        // android.app.Fragment.
        for (Fragment fragment : settings.getFragmentManager().getFragments()) {
            if (fragment instanceof AccountPreferencesFragment) {
                Preference preference = ((AccountPreferencesFragment) fragment).findPreference(key);
                // Calls the click listener directly instead of tapping a view, then settles.
                preference.getOnPreferenceClickListener().onPreferenceClick(preference);
                Start.settle();
                return;
            }
        }
        // Fails when no account screen fragment is attached.
        throw new AssertionError("no account screen in " + settings);
    }
}
