/*
 * Opens the account settings of a new vault, copies the account ID from its row and sets an
 * alternative email through its preference dialog. The copy is checked on the system clipboard.
 * The email change is checked three ways: by the completed message, in the manager behind the
 * fragment, and in the row's summary. Navigation and lookup helpers come from other job tests.
 */
package com.cyvatro.android.activity.preferences;

import static com.cyvatro.android.activity.frw.CreateAccountJobTest.showsSoon;
import static com.cyvatro.android.license.LicenseKeyJobTest.openAccountSettings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.EditTextPreference;

import com.cyvatro.android.R;
import com.cyvatro.android.Start;
import com.cyvatro.android.activity.mydata.MyDataActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ViewIds;

/** Job: the account screen's ID row copies the account's ID; its alternative email row sets the account's alternative email. */
@RunWith(RobolectricTestRunner.class)
public class AltEmailJobTest {

    @Test
    public void theIdIsCopiedAndTheAlternativeEmailSetFromTheAccountScreen() throws Exception {
        MyDataActivity vault = Start.createAccountWithVault("frank@example.com", "Master pass 1!");
        Activity settings = openAccountSettings(vault);
        AccountPreferencesFragment account = (AccountPreferencesFragment) SettingsJobTest.shownFragment(settings);
        // The clipboard's first item is expected to hold the account email, which is what the ID
        // row copies for this account.
        settings.findViewById(ViewIds.copyStickyIdButton).performClick();
        assertEquals("frank@example.com", ((ClipboardManager) settings.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());

        // Clicking the preference opens its edit dialog. The field is filled through the
        // preference's EditText and confirmed with the latest dialog's positive button.
        SettingsJobTest.clickPreference(account, account.altEmailPref);
        ((EditTextPreference) account.altEmailPref).getEditText().setText("frank.home@example.com");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Waiting for the completed message lets the change finish before the manager and the
        // summary are read.
        assertTrue(showsSoon(settings, settings.getString(R.string.completed)));
        assertEquals("frank.home@example.com", account.spcManager.getAltEmail());
        // The row's summary shows the new address once it is saved.
        assertEquals("frank.home@example.com", account.altEmailPref.getSummary().toString());
    }
}
