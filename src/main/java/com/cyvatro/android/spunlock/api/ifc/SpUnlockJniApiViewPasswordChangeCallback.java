/*
 * Password-change view callback that also supplies the old and new master passwords.
 */
package com.cyvatro.android.spunlock.api.ifc;

public interface SpUnlockJniApiViewPasswordChangeCallback extends SpUnlockJniApiViewCallback {

    public String getNewMasterPassword();

    public String getOldMasterPassword();

}
