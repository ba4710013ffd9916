/*
 * Callbacks a registered view receives: open and close, starting and stopping waits, two-factor
 * prompts and the code read back through getTfaCode.
 */
package com.cyvatro.android.spunlock.api.ifc;

public interface SpUnlockJniApiViewCallback extends SPUnlockJniApiOptionalCallback {

    public void bypassCodeRequired();

    public void close();

    public void displayTfaRequest();

    public String getTfaCode();

    public void open();

    public void startWaitOperation();

    public void stopWaitOperation();

}
