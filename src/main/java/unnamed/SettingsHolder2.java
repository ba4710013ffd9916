/*
 * Plain mutable holder that pairs a PromptFlag lock state with a SettingsPref instance.
 */
package unnamed;

import com.cyvatro.android.core.preferences.SettingsPref;

public final class SettingsHolder2 {
    public PromptFlag lockState;
    public SettingsPref settings;
}
