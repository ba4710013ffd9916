/*
 * Gives three names for one lookup. getComponent and component both call from, which reads the
 * component field of the application object, so all three return whatever that field holds at the
 * time of the call.
 */
package unnamed;

import android.content.Context;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;

/**
 * Reads the graph that CyvaTroApp.onCreate builds through the application of the given context.
 * The cast throws ClassCastException unless the application context is a CyvaTroApp.
 */
public final class Injector {
    public static AppComponentImpl from(Context context) {
        return ((CyvaTroApp) context.getApplicationContext()).component;
    }

    public static AppComponentImpl getComponent(Context context) {
        return from(context);
    }

    public static AppComponentImpl component(Context context) {
        return from(context);
    }
}
