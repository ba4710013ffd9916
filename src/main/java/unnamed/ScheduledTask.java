/*
 * A delayed task that, when run, resumes its owning continuation with the target event loop.
 */
package unnamed;

public final class ScheduledTask extends DelayedTask {
    public final EventLoopHandle target;

    public ScheduledTask(EventLoopHandle r, long j, ResumableContinuation dispatcher) {
        target = r;
        wakeTime = j;
        // Starts at -1, outside any valid heap position, until the task is placed in a heap.
        heapIndex = -1;
        owner = dispatcher;
    }
    
    @Override
    public final void run() {
        owner.resumeUndispatched(target);
    }

    @Override
    public final String toString() {
        // Appends the owner to the parent's text.
        return super.toString() + owner;
    }

    public final ResumableContinuation owner;
}
