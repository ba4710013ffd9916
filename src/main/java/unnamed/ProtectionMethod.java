/*
 * Lists the unlock protection choices, each pairing a fixed English label with a string resource
 * id. DISABLED uses the never resource rather than an enable_ one.
 */
package unnamed;

public enum ProtectionMethod {
    MASTERPASSWORD("Master password", StringResourceIds.enable_mp_protection),
    DISABLED("Disabled", StringResourceIds.never),
    PIN("PIN", StringResourceIds.enable_pin_protection),
    LOCKPATTERN("Lock pattern", StringResourceIds.enable_lockpattern_protection),
    BIOMETRICS("Biometrics", StringResourceIds.enable_biometric_protection);
    
    public final String label;
    public final int titleRes;

    ProtectionMethod(String label, int titleRes) {
        this.label = label;
        this.titleRes = titleRes;
    }
}
