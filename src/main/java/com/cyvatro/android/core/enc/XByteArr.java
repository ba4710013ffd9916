/*
 * Holds a byte array only in XOR-masked form. getValue returns a new unmasked copy, and a null
 * array stays null.
 */
package com.cyvatro.android.core.enc;

public class XByteArr {

    final byte[] value;

    public XByteArr(byte[] value) {
        if (value == null) {
            this.value = null;
            return;
        }
        this.value = XHelper.getXoredBytes(value);
    }

    public byte[] getValue() {
        return value == null ? null : XHelper.getXoredBytes(value);
    }

}
