/*
 * Stores a string as XOR-masked UTF-8 bytes and rebuilds it in toString. A null string leaves
 * value null, and toString then returns null.
 */
package com.cyvatro.android.core.enc;

public class XString {

    byte[] value;
    public XString(String str) {
        if (str == null) {
            this.value = null;
        }
        this.value = XHelper.getXoredBytes(str);
    }

    @Override
    public String toString() {
        return value == null ? null : XHelper.getUnxoredString(value);
    }
}
