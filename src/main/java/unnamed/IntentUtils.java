/*
 * A null intent gives the text null instead of throwing. Otherwise the extras' key set is appended
 * after the intent's own string, so an intent with no extras prints only that string.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

/**
 * Describes an intent for the log: action, data, flags and component as Intent.toString gives
 * them, then the names of its extras (their values are left out of the log).
 */
public final class IntentUtils {
    public static String describeIntent(Intent intent) {
        if (intent == null) {
            return "null";
        }
        Bundle extras = intent.getExtras();
        return intent + (extras == null ? "" : " extras " + extras.keySet());
    }
}
