/*
 * Holds integer score adjustments for several form categories plus a password flag, as public
 * mutable fields that all start at zero or false.
 */
package com.cyvatro.android.autofill.legacy;

public class ScoreDeltas {
    public boolean hasPassword;
    public int identity;
    public int identityBa;
    public int identityCc;
    public int login;
    public int loginStep1;
    public int unknown;

    public ScoreDeltas() {
        this.unknown = 0;
        this.login = 0;
        this.loginStep1 = 0;
        this.identity = 0;
        this.identityCc = 0;
        this.identityBa = 0;
        this.hasPassword = false;
    }

    /**
     * Only a positive login, loginStep1 or identity score counts; unknown and hasPassword are
     * ignored, so all-zero or negative scores mean no detection.
     */
    public boolean hasDetection() {
        return this.login > 0 || this.loginStep1 > 0 || this.identity > 0 || this.identityCc > 0 || this.identityBa > 0;
    }
}
