/*
 * Every helper except warn always throws. log(int, String) carries the unlock code in
 * SpUnlockException. log(String), error and report(String) all throw the same
 * SpUnexpectedStateException. report with a cause wraps it in a RuntimeException, and unsupported
 * throws UnsupportedOperationException with no message.
 */
package unnamed;

import com.cyvatro.android.core.exception.SpUnexpectedStateException;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spunlock.api.ifc.SpUnlockException;

/**
 * Throw helpers: each builds the exception for a failed step and throws it, so the caller's code
 * after the call is never reached.
 */
public final class DebugLog {

    private DebugLog() {
    }

    /**
     * Fails an unlock step with its SpUnlockRet code, e.g. 9 (NOT_AUTHORIZED) for a wrong
     * password.
     */
    public static void log(int spUnlockRet, String message) throws SpUnlockException {
        throw new SpUnlockException(spUnlockRet, message);
    }

    /**
     * Behaves exactly like error and report(String). Only the unlock overload above declares a
     * checked throws clause.
     */
    public static void log(String message) {
        throw new SpUnexpectedStateException(message);
    }

    public static void error(String message) {
        throw new SpUnexpectedStateException(message);
    }

    public static void report(String message) {
        throw new SpUnexpectedStateException(message);
    }

    /** Fails with the message, keeping the exception that caused it. */
    public static void report(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }

    public static void unsupported() {
        throw new UnsupportedOperationException();
    }

    /**
     * Logs a step that was skipped; unlike the helpers above it does not throw.
     */
    public static void warn(String message) {
        SpLog.logError(message);
    }
}
