package com.cyvatro.android.misc.tracker.ndk;

/**
 * Ndk exception class to store the stacktrace gathered from a native crash file
 */
public class NdkException extends RuntimeException {
    /**
     * The message holds the signal text; the stack trace is replaced by native frames.
     */
    public NdkException(String detailMessage) {
        super(detailMessage);
    }
}
