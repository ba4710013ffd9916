/*
 * Static entry points that hand back the app's component, with or without a Context. The two
 * no-argument methods go through the app singleton, and the second reads its component field
 * directly. Every Context overload is only a renamed call to Injector.from. To change how a
 * component is found from a context, change that one method rather than the aliases.
 */
package unnamed;

import android.content.Context;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;

/**
 * Graph accessors under the names their callers use: each returns the component that
 * CyvaTroApp.onCreate builds, read through the given context's application, or through
 * CyvaTroApp.instance when no context is given.
 */
public final class VisibilityPropagation {
    public static CyvaTroApp getApp() {
        return CyvaTroApp.getInstance();
    }

    public static AppComponentImpl getAppComponent() {
        return CyvaTroApp.getInstance().component;
    }

    /**
     * This and every Context overload below do the same thing and differ only in name, so callers
     * may use whichever they already use.
     */
    public static AppComponentImpl getAppComponent(Context context) {
        return Injector.from(context);
    }

    public static AppComponentImpl getComponent(Context context) {
        return Injector.from(context);
    }

    public static AppComponentImpl component(Context context) {
        return Injector.from(context);
    }

    public static AppComponentImpl appComponent(Context context) {
        return Injector.from(context);
    }

    public static AppComponentImpl appComponentOf(Context context) {
        return Injector.from(context);
    }

    public static AppComponentImpl componentOf(Context context) {
        return Injector.from(context);
    }

    public static AppComponentImpl componentsFor(Context context) {
        return Injector.from(context);
    }

    public static AppComponentImpl from(Context context) {
        return Injector.from(context);
    }

    public static AppComponentImpl get(Context context) {
        return Injector.from(context);
    }
}
