/*
 * Holds the first-run invoker and a mode. run acts only for mode 1, where it asks the invoker's
 * referrer manager for the home call, and every other mode does nothing.
 */
package unnamed;

import com.cyvatro.android.activity.frw.FrwInvoker;

/**
 * Runs once the install-source check is done: mode 1 makes the first run's home call.
 */
public final class InstallSourceCallback implements Runnable {
    private final FrwInvoker frwInvoker;
    private final int mode;

    public InstallSourceCallback(FrwInvoker frwInvoker, int mode) {
        this.frwInvoker = frwInvoker;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 1) {
            frwInvoker.refererManager.callHomeCallIfPackageIdExists();
        }
    }
}
