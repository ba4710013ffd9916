/*
 * Adapts a plain Runnable to TimedRunnable, passing the delay and repeat flag to the superclass
 * and delegating run to the wrapped task.
 */
package unnamed;

public final class QueuedTask2 extends TimedRunnable {
    public final Runnable task;

    public QueuedTask2(Runnable task, long delay, boolean repeat) {
        super(delay, repeat);
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("Task[");
        // Produces text like "Task[Foo@…, 100, Blocking]", where the last label is Blocking when
        // repeat is true and Non-blocking otherwise.
        return x11.q(builder.append(task.getClass().getSimpleName()).append('@').append(ActivityLauncher.r(task))
            .append(", ").append(delay).append(", "), repeat ? "Blocking" : "Non-blocking", ']');
    }
}
