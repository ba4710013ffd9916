/*
 * Returns the stored sync method, first forcing it to 0 when the app is unlocked and the sticky
 * account is free or expired. The three fields must be set before use: each one the path reaches
 * is checked, and a null one is reported as uninitialized.
 */
package unnamed;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spc.SpcManager;

public final class SyncMethodResolver implements BrandSyncDetails {
    public SettingsPref settingsPref;
    public SpAppManager spAppManager;
    public SpcManager spcManager;

    @Override 
    public final int getSyncMethod() {
        SpAppManager appManager = this.spAppManager;
        // Only an unlocked app consults the account manager. When locked, spcManager is never read
        // and the stored method is returned unchanged.
        if (appManager != null) {
            if (appManager.isUnlocked()) {
                SpcManager spcManager = this.spcManager;
                if (spcManager != null) {
                    if (spcManager.getStickyAccountInfo().isFreeOrExpired()) {
                        SpLog.logInfo("Switch sync method to NO_SYNC (stickyAccountInfo.isFreeOrExpired)");
                        SettingsPref settingsPref = this.settingsPref;
                        if (settingsPref != null) {
                            // 0 is the value logged as NO_SYNC. It is written before the read
                            // below, so the caller gets 0.
                            settingsPref.setSyncMethod(0);
                        } else {
                            RuntimeChecks.throwUninitialized("settingsPref");
                            throw null;
                        }
                    }
                } else {
                    RuntimeChecks.throwUninitialized("spcManager");
                    throw null;
                }
            }
            SettingsPref settingsPref2 = this.settingsPref;
            if (settingsPref2 != null) {
                return settingsPref2.getSyncMethod();
            }
            RuntimeChecks.throwUninitialized("settingsPref");
            throw null;
        } else {
            RuntimeChecks.throwUninitialized("spAppManager");
            throw null;
        }
    }
}
