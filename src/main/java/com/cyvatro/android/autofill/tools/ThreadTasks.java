package com.cyvatro.android.autofill.tools;

import io.reactivex.Completable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * threading helper class
 */
public class ThreadTasks {
    /**
     * Creates task, but calls it with delay
     * @param task
     * @param delay number of milliseconds, after which task starts
     */
    public static void createTaskWithDelay(final Action task, final long delay) {
        // The subscription is not kept, so the task cannot be cancelled. It runs on an RxJava
        // computation thread, not the main thread. With no error handler supplied, an exception
        // thrown by the task goes to RxJava's global error handler.
        Completable.timer(delay, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .subscribe(task);
    }
}
