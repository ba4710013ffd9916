/*
 * Runs actions on the RxJava main, computation or I/O scheduler and checks which thread the caller
 * is on. Each start method wraps the action in a Completable and logs any error it throws instead
 * of passing it on. Only startOnMain returns the Disposable, so only its callers can cancel the
 * work. The thread checks rely on isMain, which tests can redirect through mainThreadTestOverride.
 */
package com.cyvatro.android.misc;

import android.os.Looper;

import com.cyvatro.android.logging.SpLog;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

/**
 * Contains static methods for threading purposes.
 */
public class AsyncUtils {

    /**
     * When set, isMain compares the current thread against this one instead of the Looper's main
     * thread.
     */
    public static Thread mainThreadTestOverride;

    private AsyncUtils() {
    }

    public static Disposable startOnMain(Action action) {
        return Completable.fromAction(action)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(()->{}, e -> SpLog.logException("AsyncUtils.startOnMain failed", e));
    }

    public static void startOnComputation(Action action) {
        Completable.fromAction(action)
                .subscribeOn(Schedulers.computation())
                .subscribe(()->{}, e -> SpLog.logException("AsyncUtils.startOnComputation failed", e));
    }

    public static void startOnIo(Action action) {
        Completable.fromAction(action)
                .subscribeOn(Schedulers.io())
                .subscribe(()->{}, e -> SpLog.logException("AsyncUtils.startOnIo failed", e));
    }

    /**
     * Throws RuntimeException when called on the main thread, so it can guard blocking work;
     * checkMain is the reverse.
     */
    public static void checkNotMain() {
        if (!isMain())
            return;
        throw new RuntimeException("Method call should not happen from the main thread.");
    }

    public static void checkMain() {
        if (isMain())
            return;
        throw new RuntimeException("Method call should happen from the main thread.");
    }

    public static boolean isMain() {
        if (mainThreadTestOverride != null) {
            return mainThreadTestOverride == Thread.currentThread();
        } else {
            return Looper.getMainLooper().getThread() == Thread.currentThread();
        }
    }
}
