/*
 * Unlock view callback that also supplies a master password.
 */
package com.cyvatro.android.spunlock.api.ifc;

public interface SpUnlockJniApiViewUnlockCallback extends SpUnlockJniApiViewCallback {

    public String getMasterPassword();

}
