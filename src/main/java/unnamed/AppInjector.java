/*
 * Gives receivers and activities that inject their fields by hand the app's component graph for a
 * context, by looking it up through Injector.from.
 */
package unnamed;

import android.content.Context;

import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;

/**
 * The graph of the running app, for receivers and activities that inject their fields by hand.
 */
public final class AppInjector {
    public static AppComponentImpl componentFor(Context context) {
        return Injector.from(context);
    }

    /**
     * This does the same lookup as componentFor, so both names give the same component for the
     * same context.
     */
    public static AppComponentImpl getComponent(Context context) {
        return Injector.from(context);
    }
}
