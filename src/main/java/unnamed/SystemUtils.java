/*
 * Static helpers that forward to Locale.toLanguageTag and PowerManager.isPowerSaveMode.
 */
package unnamed;

import android.os.PowerManager;

import java.util.Locale;

public abstract class SystemUtils {

	public static String languageTagOf(final Locale locale) {
		return locale.toLanguageTag();
	}
	
	
	public static boolean isPowerSaveEnabled(PowerManager powerManager) {
		return powerManager.isPowerSaveMode();
	}

}
