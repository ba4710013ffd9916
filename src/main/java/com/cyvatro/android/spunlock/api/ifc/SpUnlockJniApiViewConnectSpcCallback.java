/*
 * Spc connection view callback that also supplies a master password.
 */
package com.cyvatro.android.spunlock.api.ifc;

public interface SpUnlockJniApiViewConnectSpcCallback extends SpUnlockJniApiViewCallback {

    String getMasterPassword();

}
