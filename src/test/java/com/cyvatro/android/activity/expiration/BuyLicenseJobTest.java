/*
 * Checks the path from the account settings to buying a licence. It creates an account with a
 * vault, opens its account settings and clicks the "buy_now" preference. It builds the buy screen
 * from the intent that click started and checks the screen's texts. It then presses the buy button
 * and checks two things: a chooser dialog with the "open with" text is showing, and the account's
 * licence type is still FREE.
 */
package com.cyvatro.android.activity.expiration;

import static com.cyvatro.android.license.LicenseKeyJobTest.clickPreference;
import static com.cyvatro.android.license.LicenseKeyJobTest.openAccountSettings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.cyvatro.android.R;
import com.cyvatro.android.Start;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.spc.account.SpLicType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job: the buy screen opens from the account screen, and a purchase attempt ends unpaid. */
@RunWith(RobolectricTestRunner.class)
public class BuyLicenseJobTest {

    @Test
    public void buyingFromTheAccountScreenEndsUnpaid() throws Exception {
        MyDataActivity vault = Start.createAccountWithVault("erin@example.com", "Master pass 1!");
        Activity settings = openAccountSettings(vault);

        clickPreference(settings, "buy_now");
        // Start.follow is handed the intent the preference click recorded, with a count of 1, and
        // the first activity it returns is taken as the buy screen.
        Activity buy = Start.follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), 1).get(0);
        assertEquals(BuyLicenseActivity.class, buy.getClass());
        // The screen's texts are gathered from its whole view tree, so the heading only has to be
        // visible somewhere on it, not in one chosen view.
        assertTrue(Start.visibleTexts(buy.getWindow().getDecorView()).contains(buy.getString(R.string.get_premium_now)));
        // The licence options are named in full: no text waits for a value.
        assertFalse(Start.visibleTexts(buy.getWindow().getDecorView()).toString().contains("%1$s"));

        // The store sells nothing here, so the purchase falls back to the buy page, offered in a
        // browser.
        buy.findViewById(R.id.brBuyButton).performClick();
        Start.settle();

        // The chooser is found as the latest dialog the app showed, so any dialog shown after the
        // click and before this line would be checked in its place.
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());
        assertTrue(Start.visibleTexts(chooser.getWindow().getDecorView()).contains(buy.getString(R.string.open_with)));
        // The sticky account info still reports FREE after the chooser opens, so showing the buy
        // page changed nothing on the account.
        assertEquals(SpLicType.FREE, vault.spAppManager.getStickyAccountInfo().getLicType());
    }
}
