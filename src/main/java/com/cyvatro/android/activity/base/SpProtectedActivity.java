package com.cyvatro.android.activity.base;

import android.os.Bundle;


/**
 * Adds ProtectedActivityDelegate hooks on top of SpActivity. onStart and onStop are final, so subclasses
 * cannot bypass them.
 */
public abstract class SpProtectedActivity extends SpActivity {

    public ProtectedActivityDelegate protectionHelper;

    @Override public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate because it needs frwCheckDelegate, which SpActivity sets
        // there.
        protectionHelper = new ProtectedActivityDelegate(this, this.frwCheckDelegate);
        protectionHelper.onCreate(savedInstanceState);
    }

    @Override public void onResume() {
        super.onResume();
        protectionHelper.onResume();
    }

    @Override public final void onStart() {
        super.onStart();
        protectionHelper.onStart();
    }

    @Override public final void onStop() {
        // Protection subscriptions end before super.onStop.
        protectionHelper.onStop();
        super.onStop();
    }
}
