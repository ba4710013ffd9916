/*
 * Tracks the latest started activity through the application's lifecycle callbacks, which the
 * platform delivers on the main thread. Callers read it with getStartedActivityContext and can
 * subscribe to state to learn that an activity stopped, then read the field again. Only start and
 * stop change anything; the other callbacks are empty.
 */
package com.cyvatro.android.dialogs;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.jakewharton.rxrelay2.PublishRelay;

import javax.inject.Inject;
import javax.inject.Singleton;

import kotlin.Unit;

/**
 * Knows which activity is started, so dialogs and permission requests can be shown on it.
 * CyvaTroApp registers it for the activity callbacks.
 */
@Singleton
public class DialogContextProvider implements Application.ActivityLifecycleCallbacks {
    /**
     * The activity between its onStart and onStop; null while no activity is started.
     */
    public Activity activity;
    /**
     * Emits once each time an activity stops.
     */
    public final PublishRelay<Unit> state = PublishRelay.create();

    @Inject
    public DialogContextProvider() {
    }

    public Activity getStartedActivityContext() {
        return activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Example: when activity A opens B, B's onStart comes before A's onStop, so the field ends
        // up as B.
        this.activity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Another activity may have started before this one stopped: only the same one is cleared.
        if (this.activity == activity) {
            this.activity = null;
        }
        // Emitted on every stop, also when the field stayed unchanged, so subscribers must read
        // activity again rather than assume it is null.
        state.accept(Unit.INSTANCE);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
