/*
 * A checked exception for an invalid key that carries a message and its cause. It extends
 * Exception directly, not SpCryptoException.
 */
package com.cyvatro.android.core.enc;

public class SpCryptoInvalidKeyException extends Exception {
    public SpCryptoInvalidKeyException(String detailedMessage, Throwable throwable) {
        super(detailedMessage, throwable);
    }
}
