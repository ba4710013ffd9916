/*
 * Mutable holder for one boolean whose value can be changed after it is passed along; it starts at
 * false when built without a value, and @Keep stops shrinking from removing or renaming it.
 */
package com.selvalix.spdb.iface.data;

import androidx.annotation.Keep;

@Keep
public class WBoolean {

    private boolean value;

    public WBoolean(boolean value) {
        this.value = value;
    }

    public WBoolean() {
        this.value = false;
    }

    public boolean isValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "WBoolean{" +
                "value=" + value +
                '}';
    }

}
