/*
 * Runs a task and reschedules itself after each run until the ResourceSet is disposed. Next times
 * are startOffsetNanos plus a multiple of the period, so runs stay on a fixed grid, and that grid
 * is rebased when the clock falls outside the expected window.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class PeriodicTask implements Runnable {

  public final Runnable task;
  public final ResourceSet disposable;
  public final AbstractScheduler scheduler;

  public final long periodNanos;

  public long executionCount;
  public long startOffsetNanos;
  public long expectedTimeNanos;

  public PeriodicTask(final AbstractScheduler scheduler,
      long accumulatedDrift, final Runnable decorated, final long startTimeNanos,
      final ResourceSet sd, final long periodNanos) {
    this.scheduler = scheduler;
    this.task = decorated;
    this.disposable = sd;
    this.periodNanos = periodNanos;
    this.expectedTimeNanos = startTimeNanos;
    startOffsetNanos = accumulatedDrift;
  }

  @Override
  public void run() {

    task.run();

    // Disposal is checked after the task runs, so a task that disposes its own set ends the chain.
    if (disposable.isDisposed()) {
      return;
    }

    final AbstractScheduler scheduler = this.scheduler;
    final TimeUnit unit = TimeUnit.NANOSECONDS;

    final long currentTimeNanos = scheduler.now(unit);

    final long drift = zt3.CLOCK_DRIFT_TOLERANCE_NANOSECONDS;
    final long expectedTimeNanos = this.expectedTimeNanos;
    final long period = periodNanos;

    final long nextTimeNanos;

    // Inside the window the grid is kept; otherwise, with now at 500 and a period of 100, the next
    // run is 600, executionCount goes from 0 to 1, and startOffsetNanos becomes 500, so later runs
    // fall at 700, 800 and so on.
    if (currentTimeNanos + drift >= expectedTimeNanos
        && currentTimeNanos < expectedTimeNanos + period + drift) {
      nextTimeNanos = startOffsetNanos + (++ executionCount) * period;
    } else {

      nextTimeNanos = currentTimeNanos + period;

      startOffsetNanos = nextTimeNanos - (++ executionCount) * period;
    }
    // The current time is kept for the window check on the next run.
    this.expectedTimeNanos = currentTimeNanos;
    xu0.c(disposable, scheduler.schedule(this, nextTimeNanos - currentTimeNanos, unit));
  }
}
