/*
 * Singleton dispatcher that sends every runnable to the shared default executor with the flag
 * true, ignoring the task context.
 */
package unnamed;

public final class IoDispatcher extends TaskDispatcher {
    public static final IoDispatcher INSTANCE = new IoDispatcher();

    @Override
    public final void dispatch(TaskContext taskContext, Runnable runnable) {
        DefaultDispatcher.INSTANCE.executor.submit(runnable, true);
    }

    @Override
    public final TaskDispatcher limitedParallelism(int i) {
        RuntimeUtils.checkParallelism(i);
        // A limit at or above MAX_PARALLELISM adds nothing, so this same instance is returned.
        if (i >= DispatcherLimits.MAX_PARALLELISM) {
            return this;
        }
        return super.limitedParallelism(i);
    }

    @Override
    public final String toString() {
        return "Dispatchers.IO";
    }
}
