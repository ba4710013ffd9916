/*
 * Status and error notifications that every view callback must handle, since
 * SpUnlockJniApiViewCallback extends this interface.
 */
package com.cyvatro.android.spunlock.api.ifc;

public interface SPUnlockJniApiOptionalCallback {

    public void communicationStatusChanged(int status);

    public void errorAlreadySet();

    public void errorBypassLimitExceed();

    public void errorDamagedFile();

    public void errorGeneral();

    public void errorIncompatibleFile();

    public void errorInvalidCode();

    public void errorInvalidMasterPassword();

    public void errorInvalidPin();

    public void errorTfaCodeLimitExceed();

    public void tfaStatusChanged(int status);

}
