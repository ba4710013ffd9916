/*
 * Unlock screen that, once unlocked, finishes and removes its whole task.
 */
package com.cyvatro.android.activity.unlock;

public class ServiceUnlockActivity extends UnlockActivity {
    //region UnlockActivity callback
    @Override
    public final void unlockedThis() {
        finishAndRemoveTask();
    }
    //endregion
}
