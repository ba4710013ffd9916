/*
 * A checked exception for crypto failures that carries a message and its cause.
 */
package com.cyvatro.android.core.enc;

public class SpCryptoException extends Exception {
    public SpCryptoException(String detailedMessage, Throwable throwable) {
        super(detailedMessage, throwable);
    }
}
