package unnamed;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.preferences.SettingsPref;

/**
 * Mutable holder. Both fields stay null until they are assigned.
 */
public final class AppComponents {
    public SettingsPref settings;
    public SpAppManager appManager;
}
