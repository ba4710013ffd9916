/*
 * Carries a single long handle value, zero by default and again after clear, shown by toString.
 */
package com.selvalix.spdb.iface.data;

import androidx.annotation.Keep;

@Keep
public class WHandle {

    private long value = 0;

    public WHandle() {}

    public void clear() {
        this.value = 0;
    }

    public long getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "WHandle{" +
                "value=" + value +
                '}';
    }
}
