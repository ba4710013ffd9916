/*
 * Maps the stored protection method to the unlock screen to show first. Without a master password,
 * MASTER_PASSWORD is returned whatever method is stored.
 */
package com.cyvatro.android.activity.unlock;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.logging.SpLog;

public class ProtectionHelper {

    public SpAppManager spAppManager;

    public ProtectionHelper(SpAppManager spAppManager) {
        this.spAppManager = spAppManager;
    }

    public UnlockScreen getInitProtectionFragment() {
        if (!spAppManager.getUnlockEncryptedValueManager().isMasterPasswordSet()) {
            return UnlockScreen.MASTER_PASSWORD;
        }

        ProtectionMethod protectionMethod = spAppManager.getProtectionMethod();

        SpLog.log("ProtectionMethod: " + protectionMethod);

        switch (protectionMethod) {
            case MASTERPASSWORD:
                return UnlockScreen.MASTER_PASSWORD;
            case DISABLED:
                // Null means no unlock screen, and callers must handle it.
                return null;
            case BIOMETRICS:
                return UnlockScreen.BIOMETRICS;
            case PIN:
                return UnlockScreen.PIN;
            case LOCKPATTERN:
                return UnlockScreen.LOCK_PATTERN;
            // A null protection method throws NullPointerException at the switch and never reaches
            // this default.
            default:
                return UnlockScreen.MASTER_PASSWORD;
        }
    }
}
