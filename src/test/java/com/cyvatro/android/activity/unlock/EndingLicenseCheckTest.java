/*
 * Calls the ending-licence check taken from the app's component directly, against a plain
 * activity. It moves the stored last-shown timestamp around to find where the 48-hour window
 * opens. Each call that returns true must have started BuyLicenseActivity, and assertStarted
 * removes each start from the queue, so every start is checked once.
 */
package com.cyvatro.android.activity.unlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.activity.expiration.BuyLicenseActivity;
import com.cyvatro.android.spc.account.SpLicType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The ending-licence reminder an unlock runs (AfterUnlockActions): the buy screen, at most once
 * every 48 hours. The account service's FREE account has no expiry date, which the code counts as
 * a licence already ended, so it gets the reminder too.
 */
@RunWith(RobolectricTestRunner.class)
public class EndingLicenseCheckTest {

    /**
     * One hour in milliseconds: 60 × 60 × 1000 = 3,600,000.
     */
    static final long HOUR = 60L * 60 * 1000;

    @Test
    public void theReminderShowsAtMostEvery48Hours() {
        // Taken from the app's component, so the check uses the same spAppManager and settingsPref
        // the test reads and writes below.
        EndingLicenseCheck check = (EndingLicenseCheck) ((CyvaTroApp) RuntimeEnvironment.getApplication()).component.endingLicenseCheckProvider.get();
        assertEquals(SpLicType.FREE, check.spAppManager.getStickyAccountInfo().getLicType());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        assertTrue(check.processCheckEndingLicense(activity));
        assertStarted(BuyLicenseActivity.class);
        // Showing the reminder records the time: the stored timestamp falls within the last hour.
        assertTrue(System.currentTimeMillis() - check.settingsPref.getLastShowExpDialogTimestamp() < HOUR);

        // Just after a showing, the reminder is refused. A timestamp 47 hours back is still inside
        // the window, and one an hour in the future also blocks it.
        assertFalse(check.processCheckEndingLicense(activity));
        check.settingsPref.setLastShowExpDialogTimestamp(System.currentTimeMillis() - 47 * HOUR);
        assertFalse(check.processCheckEndingLicense(activity));
        check.settingsPref.setLastShowExpDialogTimestamp(System.currentTimeMillis() + HOUR);
        assertFalse(check.processCheckEndingLicense(activity));
        // None of the three refused calls started an activity.
        assertStarted(null);

        // 48 hours plus 1 s back is just past the window, so the reminder shows again.
        check.settingsPref.setLastShowExpDialogTimestamp(System.currentTimeMillis() - 48 * HOUR - 1000);
        assertTrue(check.processCheckEndingLicense(activity));
        assertStarted(BuyLicenseActivity.class);
    }

    static void assertStarted(Class<?> expected) {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (expected == null) {
            assertNull(started);
        } else {
            assertEquals(expected.getName(), started.getComponent().getClassName());
        }
    }
}
