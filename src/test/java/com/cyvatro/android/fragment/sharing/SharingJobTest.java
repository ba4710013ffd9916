/*
 * Tests sharing invitation links that open the vault at the sharing center. The first test follows
 * a link through Start.follow and checks that a FREE account sees the premium offer and no sync
 * button. The second builds the account's own sticky id from a digest of its username and compares
 * it with a foreign one. openLink builds the vault straight from a link and runs the main looper
 * for one second, so messages posted on opening are shown before the checks.
 */
package com.cyvatro.android.fragment.sharing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.cyvatro.android.R;
import com.cyvatro.android.Start;
import com.cyvatro.android.activity.WebActivityJobTest;
import com.cyvatro.android.activity.expiration.BuyLicenseActivity;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.sync.SyncJobTest;

import unnamed.FileCopier;

import java.time.Duration;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sharing center, reached as a sharing invitation reaches it: a cyvatro: link. */
@RunWith(RobolectricTestRunner.class)
public class SharingJobTest {

    @Test
    public void anInvitationLinkOpensTheVaultAtTheSharingCenterWhichAFreeAccountSeesWithoutLicence() throws Exception {
        Start.createAccountWithVault("user@example.com", "Master pass 1!");
        // Any sticky id serves here; the test checks only where the link leads and what a FREE
        // account sees.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("cyvatro:///sharing-invitation?stickyId=SH:0123"));

        MyDataActivity vault = (MyDataActivity) Start.follow(link, 1).get(0);

        assertTrue(vault.pagerAdapter.getCurrentScreenFragment() instanceof SharingCenterFragment);
        List<String> texts = Start.visibleTexts(vault.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(vault.getString(R.string.get_premium_now)));
        // The sync button is hidden on the sharing center for this account.
        assertEquals(View.GONE, vault.findViewById(R.id.sync_fab).getVisibility());
        // Cleared so that the next started activity is the one the tap starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        SyncJobTest.tap(vault.getWindow().getDecorView(), vault.getString(R.string.get_premium_now));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BuyLicenseActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anInvitationForAnotherAccountSaysSoAndOneForThisAccountDoesNot() throws Exception {
        MyDataActivity first = Start.createAccountWithVault("user@example.com", "Master pass 1!");
        // The account's own id is SH: followed by the digest of its username.
        String own = "SH:" + FileCopier.digest(first.spAppManager.getStickyAccountInfo().getUsername());
        String warning = first.getString(R.string.sharing_deeplinking_wrong_sticky_id);

        // An id that is not this account's shows the wrong-account warning.
        openLink("SH:0123");
        assertTrue(WebActivityJobTest.windowTexts().contains(warning));
        // Settles so the warning's work finishes before the next link opens.
        Start.settle();

        // The own id in lower case still matches: no warning shows and the sharing center is
        // current.
        MyDataActivity vault = openLink(own.toLowerCase(Locale.ROOT));
        assertFalse(WebActivityJobTest.windowTexts().contains(warning));
        assertTrue(vault.pagerAdapter.getCurrentScreenFragment() instanceof SharingCenterFragment);
    }

    /** Opens the vault for an invitation link and runs what it shows in its first second. */
    private static MyDataActivity openLink(String stickyId) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("cyvatro:///sharing-invitation?stickyId=" + stickyId));
        MyDataActivity vault = Robolectric.buildActivity(MyDataActivity.class, link).setup().get();
        // Advances the clock by one second instead of only settling, so messages delayed within
        // that second are shown too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return vault;
    }
}
