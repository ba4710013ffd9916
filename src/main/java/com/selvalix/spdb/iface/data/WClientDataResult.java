package com.selvalix.spdb.iface.data;

import androidx.annotation.Keep;

/**
 * Holds the hash of the client data together with the client data as a JSON string.
 */
@Keep
public class WClientDataResult {
    private byte[] clientDataHash;
    private String clientDataJSON;

    /**
     * Both references are stored as given; the hash array is not copied, so later changes to it
     * show through the getter.
     */
    public WClientDataResult(byte[] clientDataHash, String clientDataJSON) {
        this.clientDataHash = clientDataHash;
        this.clientDataJSON = clientDataJSON;
    }

    public byte[] getClientDataHash() {
        return clientDataHash;
    }

    public String getClientDataJSON() {
        return clientDataJSON;
    }
}
