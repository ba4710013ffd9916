/*
 * Named unit of work that runs its PendingJob and reports the outcome to a JobQueue. getSize
 * executes the job, turns any throwable into a JobResult with code 2, and puts the result on the
 * queue's results deque only while the job is still listed in activeJobs; it returns -1 either
 * way.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;

public final class QueuedTask extends NamedValue2 {
    public final PendingJob task;
    public final JobQueue queue;

    public QueuedTask(String name, PendingJob task, JobQueue queue) {
        super(name);
        this.task = task;
        this.queue = queue;
    }

    @Override
    public final long getSize() {
        try {
            PendingJob job = this.task;
            JobResult result;
            try {
                result = job.execute();
            } catch (Throwable th) {
                result = new JobResult(job, th, 2);
            }
            JobQueue jobQueue = this.queue;
            if (((CopyOnWriteArrayList) jobQueue.activeJobs).contains(job)) {
                ((LinkedBlockingDeque) jobQueue.results).put(result);
                return -1L;
            }
            return -1L;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
