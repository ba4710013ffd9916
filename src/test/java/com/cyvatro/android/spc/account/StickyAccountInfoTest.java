/*
 * Builds StickyAccountInfo values straight through its constructor and checks how licence type,
 * expiry time and autobilling combine in isFreeOrExpired, isLifeTime, isTeamLicenseOrAutobilling
 * and willExpireSoon. Expiry values are wall-clock milliseconds, set relative to
 * System.currentTimeMillis in the tests.
 */
package com.cyvatro.android.spc.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvatro.android.spc.api.model.SpcAutobilling;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The licence rules that keep paid features locked: the account service answers "free" with no
 * expiry for every account, and that must never count as a paid, lifetime or autobilled licence.
 */
@RunWith(RobolectricTestRunner.class)
public class StickyAccountInfoTest {

    private static StickyAccountInfo info(SpLicType type, long expiration, SpcAutobilling autobilling) {
        return new StickyAccountInfo("user@example.org", type, expiration, false, false, false, autobilling);
    }

    @Test
    public void freeWithoutExpiryStaysFreeEvenWithAutobilling() {
        // An expiry of 0 on the free type must not read as lifetime, and autobilling set to
        // ENABLED must not make it count as autobilled.
        StickyAccountInfo free = info(SpLicType.fromString("free"), 0, SpcAutobilling.ENABLED);
        assertTrue(free.isFreeOrExpired());
        assertFalse(free.isLifeTime());
        assertFalse(free.isTeamLicenseOrAutobilling());
    }

    @Test
    public void paidLicenceCountsOnlyUntilItsExpiry() {
        long day = 24L * 60 * 60 * 1000;
        // A PRO licence that expired a day ago counts as expired even with autobilling enabled.
        assertTrue(info(SpLicType.PRO, System.currentTimeMillis() - day, SpcAutobilling.ENABLED).isFreeOrExpired());
        StickyAccountInfo active = info(SpLicType.PRO, System.currentTimeMillis() + 10 * day, SpcAutobilling.DISABLED);
        assertFalse(active.isFreeOrExpired());
        // Ten days ahead already counts as expiring soon.
        assertTrue(active.willExpireSoon());
        assertTrue(StickyAccountInfo.LOCKED.isFreeOrExpired());
    }
}
