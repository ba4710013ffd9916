/*
 * Wraps a byte array, capped at 32 KiB by the array constructor, and renders it for logging as its
 * length followed by each byte in decimal.
 */
package com.selvalix.spdb.iface.data;

import androidx.annotation.Keep;

import unnamed.ErrorLog;

@Keep
public class WData {

    /**
     * 32 * 1024 = 32768 bytes; checked only in the byte-array constructor, not in setValue.
     */
    private static final int MAX_LEN = 32*1024;
    private byte[] value;

    public WData() {
        value = null;
    }

    public WData(byte[] bytes) {
        value = bytes;
        if (bytes != null && bytes.length > MAX_LEN) {
            // does not return
            ErrorLog.fail("too large array");
        }
    }

    private int getLen() {
        if (value == null) {
            return 0;
        }
        return value.length;
    }

    public String getBytesString() {
        StringBuilder builder = new StringBuilder();
        if (value != null) {
            for (int i = 0; i < getLen(); i++) {
                // Bytes print as signed Java values with a trailing separator, e.g. {1, -1} gives
                // "1, -1, ".
                builder.append(value[i]).append(", ");
            }
        }
        return builder.toString();
    }

    public byte[] getValue() {
        return value;
    }

    public void setValue(byte[] value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "{" + getLen() + " - " + getBytesString() + "}";
    }

}
