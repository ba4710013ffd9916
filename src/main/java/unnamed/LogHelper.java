/*
 * Both methods write the same error-level line to Android's log, with the prefix joined to the
 * message and no separator.
 */
package unnamed;

import android.util.Log;

/**
 * Writes an error line under the given tag, the message prefixed by what failed.
 */
public final class LogHelper {

    private LogHelper() {
    }

    public static void logConcat(String prefix, String message, String tag) {
        Log.e(tag, prefix + message);
    }

    public static void logMessage(String prefix, String message, String tag) {
        Log.e(tag, prefix + message);
    }
}
