/*
 * Lists the unlock protection choices, each paired with an English label and a string resource id.
 */
package com.cyvatro.android.activity.unlock;

import com.cyvatro.android.R;

public enum ProtectionMethod {
    MASTERPASSWORD("Master password", R.string.enable_mp_protection),
    DISABLED("Disabled", R.string.never),
    PIN("PIN", R.string.enable_pin_protection),
    LOCKPATTERN("Lock pattern", R.string.enable_lockpattern_protection),
    BIOMETRICS("Biometrics", R.string.enable_biometric_protection);

    public final String name;
    public final int nameStringId;

    ProtectionMethod(String name, int nameStringId) {
        this.name = name;
        this.nameStringId = nameStringId;
    }

    /**
     * Returns the label, for example "Lock pattern", not Enum.name(), which gives "LOCKPATTERN".
     */
    public String getName() {
        return name;
    }

    public int getNameStringId() {
        return nameStringId;
    }
}
