/*
 * Injects the UnlockEventListener by writing LockPatternFragment's package-visible field directly,
 * so that field has to stay reachable from this package.
 */
package com.cyvatro.android.activity.unlock.protectionfragment;

import com.cyvatro.android.activity.unlock.callback.UnlockEventListener;

import dagger.MembersInjector;

public abstract class LockPatternFragment_MembersInjector implements MembersInjector<LockPatternFragment> {

    public static void injectUnlockEventListener(LockPatternFragment lockPatternFragment, UnlockEventListener unlockEventListener) {
        lockPatternFragment.unlockEventListener = unlockEventListener;
    }
}
