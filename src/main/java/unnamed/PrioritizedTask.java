/*
 * Orders runnables by timestamp and breaks ties by priority, both ascending.
 */
package unnamed;

public final class PrioritizedTask implements Comparable {
    public final long timestamp;
    public final Runnable task;
    /**
     * Volatile, so a write to this flag on one thread is seen by other threads; compareTo ignores
     * it.
     */
    public volatile boolean scheduled = false;
    public final int priority;

    public PrioritizedTask(Runnable runnable, Long timestamp, int priority) {
        this.task = runnable;
        this.timestamp = timestamp.longValue();
        this.priority = priority;
    }

    @Override
    public final int compareTo(Object other) {
        PrioritizedTask prioritizedTask = (PrioritizedTask) other;
        int result = 1;
        int compare = Long.compare(this.timestamp, prioritizedTask.timestamp);
        // Equal timestamps fall back to priority. For priorities 2 and 5 the result is -1, so the
        // lower value sorts first; equal priorities give 0.
        if (compare == 0) {
            int ownPriority = this.priority;
            int otherPriority = prioritizedTask.priority;
            if (ownPriority >= otherPriority) {
                result = ownPriority > otherPriority ? 1 : 0;
            } else {
                result = -1;
            }
            return result;
        }
        return compare;
    }
}
