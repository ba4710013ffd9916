/*
 * Creates threads that all share one fixed name and the daemon setting given at construction; no
 * counter is appended, so threads from one factory cannot be told apart by name.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory3 implements ThreadFactory {

    public final String threadName;
    public final boolean daemon;

    public NamedThreadFactory3(String threadName, boolean daemon) {
        this.threadName = threadName;
        this.daemon = daemon;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread t = new Thread(runnable, threadName);
        t.setDaemon(daemon);
        return t;
    }
}
