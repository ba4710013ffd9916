/*
 * Callable form of FutureTaskBase that runs its Runnable on the calling thread and returns null.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public final class RunnableFutureTask2 extends FutureTaskBase implements Callable {
    private static final long serialVersionUID = 1811839108042568751L;

    public RunnableFutureTask2(Runnable runnable) {
        super(runnable);
    }

    @Override
    public final Object call() {
        FutureTask finished = FutureTaskBase.FINISHED;
        runner = Thread.currentThread();
        try {
            runnable.run();
        } finally {
            // The finally block marks the task FINISHED and clears runner even when run throws,
            // before the exception propagates.
            lazySet(finished);
            runner = null;
        }
        return null;
    }
}
