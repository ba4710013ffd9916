package com.cyvatro.android.fragment.sharing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.cyvatro.android.R;
import com.cyvatro.android.Start;
import com.cyvatro.android.activity.expiration.BuyLicenseActivity;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.sync.SyncJobTest;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sharing center, reached as a sharing invitation reaches it: a cyvatro: link. */
@RunWith(RobolectricTestRunner.class)
public class SharingJobTest {

    @Test
    public void anInvitationLinkOpensTheVaultAtTheSharingCenterWhichAFreeAccountSeesWithoutLicence() throws Exception {
        Start.createAccountWithVault("user@example.com", "Master pass 1!");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("cyvatro:///sharing-invitation?stickyId=SH:0123"));

        MyDataActivity vault = (MyDataActivity) Start.follow(link, 1).get(0);

        assertTrue(vault.pagerAdapter.getCurrentScreenFragment() instanceof SharingCenterFragment);
        List<String> texts = Start.visibleTexts(vault.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(vault.getString(R.string.get_premium_now)));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        SyncJobTest.tap(vault.getWindow().getDecorView(), vault.getString(R.string.get_premium_now));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BuyLicenseActivity.class.getName(), next.getComponent().getClassName());
    }
}
