package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A ThreadFactory implementation that creates threads with names given
 * by a prefix and an incrementing number.
 */
public final class NamedThreadFactory extends AtomicLong implements ThreadFactory {
    private static final long serialVersionUID = -7789753024099756196L;
    public final String namePrefix;
    public final int priority;
    public final boolean useCustomThread;

    /**
     * Constructor with 5 as default priority.
     *
     * @param namePrefix the name prefix
     */
    public NamedThreadFactory(String namePrefix) {
        // 5 equals Thread.NORM_PRIORITY.
        this(namePrefix, 5, false);
    }

    /**
     * Factory main constructor.
     *
     * @param namePrefix the name prefix
     * @param priority the new thread's priority
     * @param useCustomThread if true, the created threads are MarkedThread instances
     */
    public NamedThreadFactory(String namePrefix, int priority, boolean useCustomThread) {
        this.namePrefix = namePrefix;
        this.priority = priority;
        this.useCustomThread = useCustomThread;
    }

    @Override
    public final Thread newThread(Runnable r) {
        // The factory itself is the counter. The first thread is named "prefix-1", and
        // incrementAndGet keeps the numbers unique when threads are created concurrently.
        String name = namePrefix + '-' + incrementAndGet();
        Thread t;
        if (useCustomThread) {
            t = new MarkedThread(r, name);
        } else {
            t = new Thread(r, name);
        }
        t.setPriority(priority);
        // Daemon threads do not keep the JVM alive on their own.
        t.setDaemon(true);
        return t;
    }

    @Override
    public final String toString() {
        return StringHelper.appendAndBuild(new StringBuilder("RxThreadFactory["), namePrefix, "]");
    }
}
