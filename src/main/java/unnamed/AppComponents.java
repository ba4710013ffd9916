package unnamed;

import android.content.Context;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;

/**
 * Mutable holder. Both fields stay null until they are assigned. The static accessors return the
 * graph of the running app, read through the given context's application.
 */
public final class AppComponents {
    public SettingsPref settings;
    public SpAppManager appManager;

    public static AppComponentImpl from(Context context) {
        return Injector.from(context);
    }

    public static AppComponentImpl get(Context context) {
        return Injector.from(context);
    }
}
