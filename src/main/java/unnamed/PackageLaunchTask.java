/*
 * Runnable that brings another app's package to the front and then schedules a FabManagerTask of
 * type 10 on the host. The argument order of the constructor picks the mode: host first gives mode
 * 0, which only reposts itself as a mode 1 task after 500 ms on host.mainHandler. Mode 1 launches
 * the package if this app is in the foreground and the target is not, then polls until the target
 * takes over.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import com.cyvatro.android.logging.SpLog;
import kotlin.jvm.internal.Intrinsics;

public final class PackageLaunchTask implements Runnable {
    public final int mode;
    public final FabManager host;
    public final String packageName;


    /**
     * Package name first: mode 1, which does the launch.
     */
    public PackageLaunchTask(String packageName, FabManager host) {
        this.mode = 1;
        this.packageName = packageName;
        this.host = host;
    }

    /**
     * Host first: mode 0, which delays by 500 ms.
     */
    public PackageLaunchTask(FabManager host, String packageName) {
        this.mode = 0;
        this.host = host;
        this.packageName = packageName;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        FabManager host = this.host;
        String packageName = this.packageName;
        switch(mode) {
            case 0: {
                host.mainHandler.postDelayed(new PackageLaunchTask(packageName, host), 500L);
                return;
            }
            default: {
                Context context = host.application;
                // Launch only for a non-null package other than this app, while this app is on top
                // and the target is not.
                if(packageName != null && !packageName.equals(context.getPackageName()) && Intrinsics.areEqual(context.getPackageName(), host.getActiveAppManager().getAppFromTop()) && !packageName.equals(host.getActiveAppManager().getAppFromTop())) {
                    boolean launched = false;
                    try {
                        PackageManager packageManager = host.packageManager;
                        if(packageManager == null) {
                            // That call throws, so the following throw null is never reached.
                            Intrinsics.throwUninitializedPropertyAccessException("packageManager");
                            throw null;
                        }
                        ActivityLauncher.launch(context, packageManager.getLaunchIntentForPackage(packageName));
                        launched = true;
                    }
                    catch(Throwable e) {
                        // A failed launch is only logged, and the wait below is skipped.
                        SpLog.logException(e);
                    }
                    // Wait until the launched package is in the foreground, while this app is still in front
                    while(launched) {
                        String top = host.getActiveAppManager().getAppFromTop();
                        // Stops once the target is on top, or once any app other than this one is
                        // on top.
                        if(packageName.equals(top) || !context.getPackageName().equals(top)) {
                            break;
                        }
                        try {
                            Thread.sleep(100L);
                        }
                        catch(InterruptedException ignored) {
                            // Restores the interrupt flag before leaving the loop.
                            Thread.currentThread().interrupt();
                            break;
                        }
                    }
                }
                // Reached in mode 1 whether or not a launch happened.
                host.scheduleOnBackground(context, new FabManagerTask(host, 10));
            }
        }
    }
}
