/*
 * Maps brand-specific onboarding fragments and first-run activities to analytics screen names for
 * TrackersWrapper. trackExpirationActivity reports its screen itself and tells the caller to stop.
 * brandFrwTrackScreenPlugin only returns a name for the caller to report, or hands back the name
 * it was given.
 */
package com.cyvatro.android.misc.tracker;

import com.cyvatro.android.activity.expiration.ExpirationActivity;
import com.cyvatro.android.activity.frw.FrwActivity_2;
import com.cyvatro.android.activity.frw.FrwActivity_3_1_2;
import com.cyvatro.android.activity.frw.FrwActivity_3_2;
import com.cyvatro.android.activity.frw.FrwActivity_3_3;
import com.cyvatro.android.activity.frw.FrwActivity_4;
import com.cyvatro.android.activity.frw.FrwActivity_6;
import com.cyvatro.android.misc.frw1.OnboardFragment1;
import com.cyvatro.android.misc.frw1.OnboardFragment2;
import com.cyvatro.android.misc.frw1.OnboardFragment3;

class BrandTrackers {

    public BrandTrackers() {}

    /**
     * Returns true only after the conversion screen has been reported, so trackScreen skips every
     * later mapping step for an expiration activity.
     */
    public static boolean trackExpirationActivity(Object trackEventClass) {
        if (trackEventClass instanceof ExpirationActivity) {
            TrackersWrapper.trackAppScreenDisplayed("Conversion Screen");
            return true;
        }
        return false;
    }
    /**
     * The checks are separate ifs with no else, so if an object matched several types the last
     * matching check would win. An unmatched object gets screenName back unchanged;
     * frwTrackScreenPlugin passes null, so null means "not one of these screens".
     */
    public static String brandFrwTrackScreenPlugin(Object trackEventClass, String screenName) {
        if (trackEventClass instanceof OnboardFragment1) {
            screenName = "FRW Marketing #1 Screen";
        }
        if (trackEventClass instanceof OnboardFragment2) {
            screenName = "FRW Marketing #2 Screen";
        }
        if (trackEventClass instanceof OnboardFragment3) {
            screenName = "FRW Marketing #3 Screen";
        }
        if (trackEventClass instanceof FrwActivity_2) {
            screenName = "Connect or Create Account Screen";
        }
        if (trackEventClass instanceof FrwActivity_3_1_2) {
            screenName = "Upgrade from SPCv1 to SPCv2";
        }
        if (trackEventClass instanceof FrwActivity_3_2) {
            screenName = "Create Account Enter Email Screen";
        }
        if (trackEventClass instanceof FrwActivity_3_3) {
            screenName = "Create Account Create Password Screen";
        }
        if (trackEventClass instanceof FrwActivity_4) {
            screenName = "Cloud Sync Enable Screen";
        }
        // The final first-run screen also records a separate completion event each time it is
        // mapped here, in addition to the returned screen name.
        if (trackEventClass instanceof FrwActivity_6) {
            TrackersWrapper.trackEvent("FRW Completed");
            screenName = "All Set Screen";
        }
        return screenName;
    }
}
