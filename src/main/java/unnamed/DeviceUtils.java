/*
 * Static vendor check built on Build constants; the private constructor blocks instances.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

/**
 * Device checks for vendor-specific behaviour.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * True on Meizu devices and on Flyme builds, whose split screen the framework does not report.
     */
    public static boolean isMeizuOrFlyme(Context context) {
        // The manufacturer is matched ignoring case; DISPLAY is null-checked and lowercased with
        // Locale.ROOT, so locale rules cannot alter the match.
        return "meizu".equalsIgnoreCase(Build.MANUFACTURER)
                || (Build.DISPLAY != null && Build.DISPLAY.toLowerCase(java.util.Locale.ROOT).contains("flyme"));
    }
}
