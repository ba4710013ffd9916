package unnamed;

/**
 * Gives each thread one lazily created ThreadHandle wrapping that thread, stored in a ThreadLocal
 * and reused on later calls.
 */
public abstract class ThreadLocalHolder {

    public static final ThreadLocal holder = new ThreadLocal<>();

    public static ThreadHandle current() {
        ThreadLocal local = holder;
        ThreadHandle threadHandle = (ThreadHandle) local.get();
        if (threadHandle == null) {
            threadHandle = new ThreadHandleImpl(Thread.currentThread());
            local.set(threadHandle);
        }
        return threadHandle;
    }
}
