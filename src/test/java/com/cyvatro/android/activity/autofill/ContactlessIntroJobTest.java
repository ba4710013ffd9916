/*
 * Uses Start.createAccountWithVault for a newly registered account and its vault, which this test
 * expects to be on the FREE plan. It presses the toolbar's contactless button and follows the one
 * activity that starts. It then checks the intro hides continue and shows buy now, and that buy
 * now closes the intro and starts BuyLicenseActivity.
 */
package com.cyvatro.android.activity.autofill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cyvatro.android.R;
import com.cyvatro.android.Start;
import com.cyvatro.android.activity.expiration.BuyLicenseActivity;
import com.cyvatro.android.activity.mydata.MyDataActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Contactless autofill from the vault's toolbar on a FREE account: its intro shows the licence gate. */
@RunWith(RobolectricTestRunner.class)
public class ContactlessIntroJobTest {

    @Test
    public void aFreeAccountSeesBuyNowInsteadOfContinue() throws Exception {
        MyDataActivity vault = Start.createAccountWithVault("user@example.com", "Master pass 1!");
        // findViewById on the activity reaches the toolbar's menu item view; a null here means the
        // item was never shown.
        View contactless = vault.findViewById(R.id.menu_contactless_autofill);
        assertNotNull("no contactless button in the vault's toolbar", contactless);

        contactless.performClick();
        Start.settle();
        // The intent is read from the application's queue, where the vault's click put it.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the contactless button started nothing", next);
        List<Activity> screens = Start.follow(next, 1);

        Activity intro = screens.get(0);
        assertEquals(ContactlessConnectIntroActivity.class, intro.getClass());
        // GONE rather than INVISIBLE, so the continue block takes no space in the layout.
        assertEquals(View.GONE, intro.findViewById(R.id.contactless_connect_continue_layout).getVisibility());
        assertEquals(View.VISIBLE, intro.findViewById(R.id.contactless_connect_buy_now_layout).getVisibility());

        intro.findViewById(R.id.contactless_connect_buy_now_button).performClick();
        // No settle before this check, so the intro must be finishing already after the click
        // returns.
        assertTrue(intro.isFinishing());
        // The buy intent is read from the intro's own shadow, since the intro is the activity that
        // started it.
        Intent buy = shadowOf(intro).getNextStartedActivity();
        assertNotNull("buy now started nothing", buy);
        assertEquals(BuyLicenseActivity.class.getName(), buy.getComponent().getClassName());
    }
}
