/*
 * Runs tasks according to a fixed mode. Modes 0 and 1 run the task on the caller's thread, so its
 * exceptions reach the caller. Mode 2 starts a new thread named "Password Health cache" for each
 * task, and any other mode starts one named "Password verification".
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ThreadExecutor implements Executor {

    public final int mode;

    public ThreadExecutor(final int mode) {
        this.mode = mode;
    }

    @Override
    public final void execute(final Runnable runnable) {
        switch (mode) {
            case 0: {
                runnable.run();
                break;
            }
            case 1: {
                runnable.run();
                break;
            }
            case 2: {
                new Thread(runnable, "Password Health cache").start();
                break;
            }
            default: {
                new Thread(runnable, "Password verification").start();
                break;
            }
        }
    }
}
