package unnamed;

import android.app.ActivityManager;
import android.content.pm.PackageManager;
import android.view.WindowManager;

public final class ContextServiceSupplier implements Provider3 {
    public final int serviceIndex;
    public final ContextHolder2 host;

    public ContextServiceSupplier(ContextHolder2 host, int serviceIndex) {
        this.serviceIndex = serviceIndex;
        this.host = host;
    }

    public static PackageManager getPackageManager(ContextHolder2 host) {
        PackageManager packageManager = host.context.getPackageManager();
        packageManager.getClass();
        return packageManager;
    }

    @Override
    public final Object get() {
        ContextHolder2 host = this.host;
        switch (this.serviceIndex) {
            case 0: {
                Object systemService = host.context.getSystemService("activity");
                systemService.getClass();

                return (ActivityManager) systemService;
            }
            case 1: {
                PackageManager packageManager = host.context.getPackageManager();
                packageManager.getClass();
                return packageManager;
            }
            default: {
                Object systemService = host.context.getSystemService("window");
                systemService.getClass();

                return (WindowManager) systemService;
            }
        }
    }
}
