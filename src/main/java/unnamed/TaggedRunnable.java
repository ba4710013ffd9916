package unnamed;

/**
 * Runs the wrapped task when posted: the outcome callbacks of a password-health state change,
 * tag 3 success and 1 failure.
 */
public final class TaggedRunnable implements Runnable {
    public final Runnable task;
    public final int tag;

    public TaggedRunnable(Runnable task, int tag) {
        this.task = task;
        this.tag = tag;
    }

    @Override
    public final void run() {
        task.run();
    }
}
