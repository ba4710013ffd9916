/*
 * Holds one RxJava io scheduler under four names: every field is assigned the same reference, so
 * work scheduled on any of them shares that scheduler.
 */
package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/** The background scheduler that the app's blocking work (network, vault, files) runs on: RxJava's io scheduler. */
public final class ChangeFilter {
    public static final Scheduler scheduler = Schedulers.io();
    public static final Scheduler ioScheduler = scheduler;
    public static final Scheduler background = scheduler;
    public static final Scheduler DEFAULT = scheduler;

    private ChangeFilter() {
    }
}
