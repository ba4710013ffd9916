/*
 * Mutable holder for one long, starting at 0 when built without a value; @Keep keeps the class and
 * its members through shrinking.
 */
package com.selvalix.spdb.iface.data;

import androidx.annotation.Keep;

@Keep
public class WLong {

    private long value;

    public WLong(long value) {
        this.value = value;
    }

    public WLong() {
        this.value = 0;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "WLong{" +
                "value=" + value +
                '}';
    }

}
