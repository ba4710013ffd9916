/*
 * An unchecked exception for states that are not expected to arise, such as SpcAesKey failing to
 * find MD5. It can be built with a message, with a message and a cause, or with neither.
 */
package com.cyvatro.android.core.exception;

public class SpUnexpectedStateException extends RuntimeException {
    public SpUnexpectedStateException(String detailMessage) {
        super(detailMessage);
    }

    public SpUnexpectedStateException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public SpUnexpectedStateException() {
    }
}
