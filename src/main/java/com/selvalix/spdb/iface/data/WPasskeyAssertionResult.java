/*
 * Mutable holder for the parts of a passkey assertion: credential id, signature, authenticator
 * data, user handle and extension output text. Fields are filled either at once by the full
 * constructor or one by one through setters after the empty constructor, and getters return the
 * stored references. toString prints only the length of each field, 0 when null, so the byte
 * contents themselves are not written out.
 */
package com.selvalix.spdb.iface.data;

import androidx.annotation.Keep;

@Keep
public class WPasskeyAssertionResult {
    private byte[] credentialId;
    private byte[] signature;

    private byte[] authenticatorData;
    private byte[] userHandle;
    private String extensionOutput;

    /**
     * Leaves every field null until the setters run.
     */
    public WPasskeyAssertionResult() {
    }

    /**
     * Arrays are kept as passed, not copied, so later changes the caller makes to them show
     * through this object.
     */
    public WPasskeyAssertionResult(byte[] credentialId, byte[] signature, byte[] authenticatorData, byte[] userHandle, String extensionOutput) {
        this.credentialId = credentialId;
        this.signature = signature;
        this.authenticatorData = authenticatorData;
        this.userHandle = userHandle;
        this.extensionOutput = extensionOutput;
    }

    public byte[] getAuthenticatorData() {
        return authenticatorData;
    }

    public byte[] getCredentialId() {
        return credentialId;
    }

    public String getExtensionOutput() {
        return extensionOutput;
    }

    public byte[] getSignature() {
        return signature;
    }

    public byte[] getUserHandle() {
        return userHandle;
    }

    public void setAuthenticatorData(byte[] authenticatorData) {
        this.authenticatorData = authenticatorData;
    }

    public void setCredentialId(byte[] credentialId) {
        this.credentialId = credentialId;
    }

    public void setExtensionOutput(String extensionOutput) {
        this.extensionOutput = extensionOutput;
    }

    public void setSignature(byte[] signature) {
        this.signature = signature;
    }

    public void setUserHandle(byte[] userHandle) {
        this.userHandle = userHandle;
    }

    @Override
    public String toString() {
        // For extensionOutput the count is in characters, not bytes.
        return "WPasskeyAssertionResult{" +
                "credentialId=" + (credentialId == null ? 0 : credentialId.length) +
                ", signature=" + (signature == null ? 0 : signature.length) +
                ", authenticatorData=" + (authenticatorData == null ? 0 : authenticatorData.length) +
                ", userHandle=" + (userHandle == null ? 0 : userHandle.length) +
                ", extensionOutput=" + (extensionOutput == null ? 0 : extensionOutput.length()) +
                '}';
    }
}
