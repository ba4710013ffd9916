/*
 * Describes one stored passkey by its rpId string, credential id bytes and a creation value kept
 * as a plain long. There is no empty constructor, so all three must be supplied, and each can be
 * replaced later through its setter.
 */
package com.selvalix.spdb.iface.data;

import androidx.annotation.Keep;

@Keep
public class WPasskeyInfo {
    private String rpId;
    private byte[] credentialId;
    private long created;

    public WPasskeyInfo(String rpId, byte[] credentialId, long created) {
        this.rpId = rpId;
        this.credentialId = credentialId;
        this.created = created;
    }

    public long getCreated() {
        return created;
    }

    public byte[] getCredentialId() {
        return credentialId;
    }

    public String getRpId() {
        return rpId;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setCredentialId(byte[] credentialId) {
        this.credentialId = credentialId;
    }

    public void setRpId(String rpId) {
        this.rpId = rpId;
    }
}
