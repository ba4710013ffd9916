/*
 * Runs from the host activity's lifecycle callbacks to keep the lock state checked. onCreate,
 * onStart and onResume each call checkLock unless the first-run flow is about to show and finish.
 * onStart also subscribes to the app manager's lock events until onStop disposes them, and
 * onResume runs the autolock foreground check first. checkLock and showUnlock share
 * pendingLockScreen so only one unlock request is outstanding at a time.
 */
package com.cyvatro.android.activity.base;

import android.app.Activity;
import android.os.Bundle;

import com.cyvatro.android.activity.frw.FrwCheckDelegate;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.logging.SpLog;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

/**
 * Protected activity delegate
 * Shows the unlock screen for the activity whenever the app is locked, so protected content stays hidden behind the unlock form
 */
public class ProtectedActivityDelegate {
    public final Activity activity;
    public final SpAppManager spAppManager;
    public final FrwCheckDelegate frwCheckDelegate;

    /**
     * Set while an unlock request is outstanding; cleared only when checkLock finds the app
     * unlocked, not by the unlock callback.
     */
    public boolean pendingLockScreen = false;
    /**
     * Starts as an empty disposable so onStop can dispose it even when onStart skipped the
     * subscription.
     */
    public Disposable activityLockListener = Disposables.empty();

    public ProtectedActivityDelegate(Activity activity, FrwCheckDelegate frwCheckDelegate) {
        this.activity = activity;
        this.frwCheckDelegate = frwCheckDelegate;
        this.spAppManager = InjectorKt.getAppInjector(activity).getSpAppManager();
    }

    public void onCreate(Bundle savedInstanceState) {
        if(!frwCheckDelegate.isPendingShowFrwAndFinish()) {
            checkLock();
        }
    };

    public void onStart() {
        if(!frwCheckDelegate.isPendingShowFrwAndFinish()) {
            checkLock();
            activityLockListener = spAppManager.lockProtectedActivitiesEvents().subscribe(unit -> checkLock());
        }
    };

    public void onStop() {
        activityLockListener.dispose();
    };

    public void onResume() {

        if(!frwCheckDelegate.isPendingShowFrwAndFinish()) {

            try {
                spAppManager.getSpAutolock().checkLockOnForeground();
            } finally {
                // Runs in finally so the keep-alive block is lifted even if the foreground check
                // throws.
                spAppManager.unblockKeepAliveAfterForegroundCheck();
            }

            checkLock();
        }
    };

    public final void checkLock(){
        if (this.spAppManager.isLocked()) {
            showUnlock();
        } else {
            pendingLockScreen = false;
        }
    }

    public final void showUnlock(){
        if(pendingLockScreen) return;
        SpLog.log("SpProtectedActivity initiated unlock screen");
        pendingLockScreen = true;
        spAppManager.requestUnlock(activity, () -> {
            if(activity instanceof SpAppManager.UnlockListener) {
                ((SpAppManager.UnlockListener) activity).onUnlock();
            }
        });
    }

}
