/*
 * Launches the system accessibility settings for a result, so the calling activity's
 * onActivityResult later receives the same request code.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.cyvatro.android.logging.SpLog;

/** The system's accessibility settings, where the user turns the accessibility service on. */
public final class AccessibilitySettings {
    private AccessibilitySettings() {}

    /** Opens them for a result under requestCode; a device without the screen only logs it. */
    public static void open(Activity activity, int requestCode) {
        try {
            activity.startActivityForResult(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS), requestCode);
        } catch (Exception e) {
            // Any exception from the launch stops here, so open never throws and no result arrives
            // for that request code.
            SpLog.logException(e);
        }
    }
}
