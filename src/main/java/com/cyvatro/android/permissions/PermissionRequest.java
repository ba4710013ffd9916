/*
 * Tracks one pending permission request. Polling re-reads the grant every 500 ms and fires the
 * done relay once it turns true. A main-thread subscriber reacts to that relay by running the
 * granted or denied callback and then disposing the cleanup passed in. done() can also be called
 * directly to end the wait early.
 */
package com.cyvatro.android.permissions;

import com.jakewharton.rxrelay2.BehaviorRelay;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class PermissionRequest {

    /**
     * A BehaviorRelay replays its latest value, so a done() signal sent before the main-thread
     * subscription is attached is still delivered to it.
     */
    public final BehaviorRelay<Unit> doneRelay = BehaviorRelay.create();

    public void startWaitThread(final PermissionRequestController.PermissionGrantedCallback grantedCallback, Runnable onGranted, Runnable onDenied, final Disposable disposables) {

        // interval emits on RxJava's computation scheduler, so isGranted() is polled off the main
        // thread; takeUntil stops polling as soon as done() fires from any source.
        Observable.interval(500, TimeUnit.MILLISECONDS)
                .map(aLong -> grantedCallback.isGranted())
                .takeUntil(doneRelay)
                .filter(granted -> granted)
                .firstElement()
                .subscribe(granted -> done());

        doneRelay
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(granted -> {
                    // The outcome is re-read here rather than taken from the relay, so an early
                    // done() with the permission still missing runs onDenied.
                    if (grantedCallback.isGranted()) {
                        if (onGranted != null) {
                            onGranted.run();
                        }
                    } else {
                        if (onDenied != null) {
                            onDenied.run();
                        }
                    }
                    disposables.dispose();
                });
    }

    public void done() {
        doneRelay.accept(Unit.INSTANCE);
    }
}
