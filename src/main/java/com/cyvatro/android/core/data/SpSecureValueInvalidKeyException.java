/*
 * Checked exception thrown by SecureValueManager when a key fails the checkstring test.
 */
package com.cyvatro.android.core.data;

public class SpSecureValueInvalidKeyException extends Exception {
    public SpSecureValueInvalidKeyException(String msg) {
        super(msg);
    }
}
