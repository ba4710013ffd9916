/*
 * Mutable wrapper around a possibly null String, with char-array accessors alongside the String
 * ones.
 */
package com.selvalix.spdb.iface.data;

import androidx.annotation.Keep;

@Keep
public class WString {

    private String value;

    public WString(String value) {
        this.value = value;
    }

    public WString() {
        this.value = null;
    }

    /**
     * Null maps to an empty array, and each call returns a new array.
     */
    public char[] getChars() {
        if (this.value == null) {
            return new char[0];
        } else {
            return this.value.toCharArray();
        }
    }

    public String getValue() {
        return value;
    }

    /**
     * A null value passed through getChars and back here becomes the empty string, not null.
     */
    public void putChars(char[] chars) {
        if (chars == null) {
            this.value = null;
        } else {
            this.value = new String(chars);
        }
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "WString{" +
                "value='" + value + '\'' +
                '}';
    }

}
