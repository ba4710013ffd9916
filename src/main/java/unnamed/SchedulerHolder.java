/*
 * Reads MainThreadExecutor.mainExecutor once during class initialization and serves it from
 * getScheduler; a null there fails initialization instead of being stored.
 */
package unnamed;

public abstract class SchedulerHolder {
    public static final CallbackSink scheduler;

    static {
        try {
            CallbackSink callbackSink = MainThreadExecutor.mainExecutor;
            if (callbackSink == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            scheduler = callbackSink;
        } catch (Throwable th) {
            // Any throw here aborts class initialization, so every later use of this class fails
            // as well.
            throw ExceptionHelper.propagate(th);
        }
    }

    public static CallbackSink getScheduler() {
        CallbackSink callbackSink = scheduler;
        if (callbackSink != null) {
            return callbackSink;
        }
        Preconditions.failNullPointer("scheduler == null");
        return null;
    }
}
