/*
 * Dagger provider that supplies one Android system object from the module's Context, chosen by
 * serviceIndex. 0 gives the ActivityManager, 1 the PackageManager, and any other value the
 * WindowManager. Each get() call queries the Context again.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.WindowManager;

import com.cyvatro.android.di.AndroidModule;
import dagger.internal.Provider;

public final class ContextServiceSupplier implements Provider {
    public final int serviceIndex;
    public final AndroidModule host;

    public ContextServiceSupplier(AndroidModule host, int serviceIndex) {
        this.serviceIndex = serviceIndex;
        this.host = host;
    }

    /**
     * Static form of case 1, for callers that hold the module but no supplier. getClass() throws
     * NullPointerException if the context returns null.
     */
    public static PackageManager getPackageManager(AndroidModule host) {
        PackageManager packageManager = host.context.getPackageManager();
        packageManager.getClass();
        return packageManager;
    }

    @Override
    public final Object get() {
        AndroidModule host = this.host;
        switch (this.serviceIndex) {
            case 0: {
                Object systemService = host.context.getSystemService(Context.ACTIVITY_SERVICE);
                // getClass() forces a NullPointerException when the service lookup returns null,
                // before the cast runs.
                systemService.getClass();

                return (ActivityManager) systemService;
            }
            case 1: {
                PackageManager packageManager = host.context.getPackageManager();
                packageManager.getClass();
                return packageManager;
            }
            // Any index other than 0 and 1, negatives included, falls through to the window
            // service.
            default: {
                Object systemService = host.context.getSystemService(Context.WINDOW_SERVICE);
                systemService.getClass();

                return (WindowManager) systemService;
            }
        }
    }
}
