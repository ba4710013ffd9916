/*
 * A WorkerBase built from a given thread factory, adding no behaviour.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class ThreadPoolWorker extends WorkerBase {
    public ThreadPoolWorker(ThreadFactory threadFactory) {
        super(threadFactory);
    }
}
