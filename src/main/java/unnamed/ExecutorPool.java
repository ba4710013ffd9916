/*
 * Creates a fixed number of ThreadPoolWorker instances from one ThreadFactory, hands them out in
 * turn, and disposes all of them in disposeAll.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class ExecutorPool {
    public final ThreadPoolWorker[] executors;
    public long next;
    public final int size;

    public ExecutorPool(int size, ThreadFactory threadFactory) {
        this.size = size;
        this.executors = new ThreadPoolWorker[size];
        for (int i = 0; i < size; i++) {
            this.executors[i] = new ThreadPoolWorker(threadFactory);
        }
    }

    /**
     * A pool of size 0 returns WorkerScheduler.fallbackWorker. Otherwise the counter modulo size
     * picks the worker, so size 3 yields 0, 1, 2, 0. The long counter keeps the index from going
     * negative through int wraparound.
     */
    public final ThreadPoolWorker nextExecutor() {
        if (this.size == 0) {
            return WorkerScheduler.fallbackWorker;
        }
        ThreadPoolWorker[] threadPoolWorkerArr = this.executors;
        int i = (int) (this.next % ((long) this.size));
        this.next++;
        return threadPoolWorkerArr[i];
    }

    public final void disposeAll() {
        for (ThreadPoolWorker threadPoolWorker : this.executors) {
            threadPoolWorker.dispose();
        }
    }
}
