/*
 * Provides one shared dispatcher whose work runs on an Executor2 built once, during class
 * initialization, from the SchedulerSettings values. dispatch ignores the context and hands the
 * block to that executor with the flag false. close always throws, so the shared instance cannot
 * be shut down through this type.
 */
package unnamed;

public final class DefaultDispatcher extends ClosableBaseResource {
    public Executor2 executor;

    public static final DefaultDispatcher INSTANCE;

    @Override
    public final String toString() {
        return "Dispatchers.Default";
    }

    static {
        int corePoolSize = SchedulerSettings.corePoolSize;
        int maxPoolSize = SchedulerSettings.maxPoolSize;
        long keepAliveNanos = SchedulerSettings.keepAliveNanos;
        String schedulerName = SchedulerSettings.schedulerName;
        DefaultDispatcher dispatcher = new DefaultDispatcher();
        // The executor is assigned before INSTANCE is published, so code that reads INSTANCE sees
        // it with its executor set.
        dispatcher.executor = new Executor2(corePoolSize, maxPoolSize, keepAliveNanos, schedulerName);
        INSTANCE = dispatcher;
    }

    @Override
    public final void dispatch(DispatchContext context, Runnable block) {
        Executor2 executor = this.executor;
        executor.dispatch(block, false);
    }

    @Override
    public final void close() {
        String message = "Dispatchers.Default cannot be closed";
        throw new UnsupportedOperationException(message);
    }
}
