package com.cyvatro.android.activity.base;

import android.os.Bundle;

import unnamed.ProtectionHelper;

/**
 * Adds ProtectionHelper hooks on top of SpActivity. onStart and onStop are final, so subclasses
 * cannot bypass them.
 */
public abstract class SpProtectedActivity extends SpActivity {

    public ProtectionHelper protectionHelper;

    @Override public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate because it needs frwCheckDelegate, which SpActivity sets
        // there.
        protectionHelper = new ProtectionHelper(this, this.frwCheckDelegate);
        // The helper's own onCreate runs only when its state is not yet initialized.
        if (!protectionHelper.state.initialized) {
            protectionHelper.onCreate();
        }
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
        protectionHelper.subscriptions.dispose();
        super.onStop();
    }
}
