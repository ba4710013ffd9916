/*
 * Keeps only the night bits of uiMode, so an undefined night mode counts as not dark, the same as
 * UI_MODE_NIGHT_NO.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Reads whether the context's configuration is in night mode.
 */
public final class ThemeUtils {

    private ThemeUtils() {
    }

    public static boolean isDarkTheme(Context context) {
        int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightMode == Configuration.UI_MODE_NIGHT_YES;
    }
}
