/*
 * Converts an error code and message into a thrown SpUnlockException; fail never returns normally.
 */
package com.cyvatro.android;

import com.cyvatro.android.spunlock.api.ifc.SpUnlockException;

public final class SpUnlockFailures {

    private SpUnlockFailures() {}

    public static void fail(int error, String message) throws SpUnlockException {
        throw new SpUnlockException(error, message);
    }
}
