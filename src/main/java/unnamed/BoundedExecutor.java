/*
 * Base for thread pools that start with no threads, run at most one worker and queue every extra
 * task without limit; subclasses decide what setPoolSize does.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class BoundedExecutor extends ThreadPoolExecutor implements AutoCloseable {
    protected BoundedExecutor() {
        // Because the queue is unbounded, submissions never grow the pool past its core size of 0.
        // Execute then starts a single worker whenever none exists, so tasks run one at a time,
        // and a keep-alive of 0 lets that worker exit as soon as the queue is empty.
        super(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    }

    public abstract void setPoolSize(int size);
}
