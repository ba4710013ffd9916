package unnamed;

/**
 * Node holding a waiting thread and a link to the next waiter.
 */
public final class Waiter {

    /** Shared placeholder instance that holds no thread. */
    public static final Waiter SENTINEL = new Waiter(0);

    /** Thread that waits on this node. */
    public volatile Thread thread;

    /** Next waiter in the list. */
    public volatile Waiter next;

    /**
     * Creates a waiter for the current thread.
     */
    public Waiter() {
        // Records the calling thread through the atomic helper, so the node must be created on the
        // thread that will wait.
        FutureBase.atomicHelper.putThread(this, Thread.currentThread());
    }

    /**
     * Creates a waiter without a thread.
     */
    public Waiter(int t) {
    }

}
