/*
 * Decides whether to open the buy-license screen after unlock. It does so only when the account
 * reports an upcoming expiry, is neither a team license nor auto-billed, and the screen has not
 * been shown within the last two days. It returns true only when it started the screen, which lets
 * AfterUnlockActions stop its prompt chain.
 */
package com.cyvatro.android.activity.unlock;

import android.app.Activity;

import com.cyvatro.android.activity.expiration.ExpirationActivityInvokerKt;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spc.account.StickyAccountInfo;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
class EndingLicenseCheck {
    @Inject SettingsPref settingsPref;
    @Inject SpAppManager spAppManager;

    @Inject
    public EndingLicenseCheck() {
    }

    /**
     * Any exception, including one from null account info, is logged and turns the result into
     * false.
     */
    public boolean processCheckEndingLicense(Activity activity) {
        try {
            StickyAccountInfo stickyAccountInfo = spAppManager.getStickyAccountInfo();
            if (stickyAccountInfo.willExpireSoon() && !stickyAccountInfo.isTeamLicenseOrAutobilling()) {
                long lastShowTimestamp = settingsPref.getLastShowExpDialogTimestamp();
                long currentTimestamp = System.currentTimeMillis();
                // The window is 172,800,000 ms. For example, last shown at 1,000,000 and now at
                // 100,000,000 gives 99,000,000, which is under the window, so nothing is shown.
                if (currentTimestamp - lastShowTimestamp < 1000 * 60 * 60 * 24 * 2) {
                    return false; // Do not show dialog
                }
                // Saved before the launch, so the screen counts as shown even if
                // startBuyLicenseActivity then throws and the catch returns false.
                settingsPref.setLastShowExpDialogTimestamp(currentTimestamp);
                ExpirationActivityInvokerKt.startBuyLicenseActivity(activity);
                return true;
            }
        } catch (Exception e) {
            SpLog.logError("Unexpected problem with checking license ending");
        }
        return false;
    }
}
