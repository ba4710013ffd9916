/*
 * Mutable holder for a passkey registration result: attestation object, credential id, public key
 * with its algorithm number, authenticator data, the account and login ids it belongs to, and
 * extension output text. It is built either in one constructor call or field by field through
 * setters after the empty constructor; getters return the stored references. toString prints
 * lengths for the arrays and the string, 0 when null, and the two ids as numbers.
 */
package com.selvalix.spdb.iface.data;

import androidx.annotation.Keep;

@Keep
public class WPasskeyAttestationResult {
    private byte[] attestationObject;
    private byte[] credentialId;
    /**
     * Plain longs, so they read 0 until set by the constructor or a setter.
     */
    private long accountId;
    private long loginId;
    private String extensionOutput;

    private byte[] publicKey;
    private long publicKeyAlgorithm;
    private byte[] authenticatorData;

    public WPasskeyAttestationResult() {
    }

    /**
     * Parameter order differs from field order: publicKey, publicKeyAlgorithm and
     * authenticatorData come before accountId and loginId, so positional callers must follow this
     * list, not the field list.
     */
    public WPasskeyAttestationResult(byte[] attestationObject, byte[] credentialId, byte[] publicKey, long publicKeyAlgorithm, byte[] authenticatorData, long accountId, long loginId, String extensionOutput) {
        this.attestationObject = attestationObject;
        this.credentialId = credentialId;
        this.publicKey = publicKey;
        this.publicKeyAlgorithm = publicKeyAlgorithm;
        this.authenticatorData = authenticatorData;
        this.accountId = accountId;
        this.loginId = loginId;
        this.extensionOutput = extensionOutput;
    }

    public long getAccountId() {
        return accountId;
    }

    public byte[] getAttestationObject() {
        return attestationObject;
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

    public long getLoginId() {
        return loginId;
    }

    public byte[] getPublicKey() {
        return publicKey;
    }

    public long getPublicKeyAlgorithm() {
        return publicKeyAlgorithm;
    }


    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public void setAttestationObject(byte[] attestationObject) {
        this.attestationObject = attestationObject;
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

    public void setLoginId(long loginId) {
        this.loginId = loginId;
    }

    public void setPublicKey(byte[] publicKey) {
        this.publicKey = publicKey;
    }

    public void setPublicKeyAlgorithm(long publicKeyAlgorithm) {
        this.publicKeyAlgorithm = publicKeyAlgorithm;
    }

    @Override
    public String toString() {
        // publicKey, publicKeyAlgorithm and authenticatorData are left out of the printed form.
        return "WPasskeyAttestationResult{" +
                "attestationObject=" + (attestationObject == null ? 0 : attestationObject.length) +
                ", credentialId=" + (credentialId == null ? 0 : credentialId.length) +
                ", accountId=" + accountId +
                ", loginId=" + loginId +
                ", extensionOutput=" + (extensionOutput == null ? 0 : extensionOutput.length()) +
                '}';
    }
}
