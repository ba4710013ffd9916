/*
 * Runs tasks after a delay through the one abstract schedule method that subclasses supply, with
 * the zero-delay and periodic helpers both routed through it. The periodic helper wraps the
 * runnable in a PeriodicTask that carries the first-run time and the period in nanoseconds, and it
 * returns the outer ResourceSet as the caller's handle.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public abstract class AbstractScheduler implements Disposable {
    public abstract Disposable schedule(Runnable runnable, long delay, TimeUnit timeUnit);

    public long now(TimeUnit timeUnit) {
        return SchedulerClock.computeNow(timeUnit);
    }

    public Disposable schedule(Runnable runnable) {
        return schedule(runnable, 0L, TimeUnit.NANOSECONDS);
    }

    public Disposable schedulePeriodically(Runnable runnable, long initialDelay, long period, TimeUnit timeUnit) {
        ResourceSet resourceSet = new ResourceSet();
        ResourceSet resourceSet2 = new ResourceSet();
        resourceSet2.lazySet(resourceSet);
        ParcelUtils.requireNonNull(runnable, "run is null");
        long periodNanos = timeUnit.toNanos(period);
        long nowNanos = now(TimeUnit.NANOSECONDS);
        // The first-run time is the current nanosecond clock plus the initial delay; for example,
        // now = 1,000 ns with a 5 ms delay gives 5,001,000 ns.
        Disposable scheduled = schedule(new PeriodicTask(this, nowNanos + timeUnit.toNanos(initialDelay), runnable, nowNanos, resourceSet2, periodNanos), initialDelay, timeUnit);
        // When scheduling gives back EmptyDisposable, that handle is returned as-is and the set is
        // not filled.
        if (scheduled == EmptyDisposable.INSTANCE) {
            return scheduled;
        }
        DisposableHelper.replace(resourceSet, scheduled);
        return resourceSet2;
    }
}
