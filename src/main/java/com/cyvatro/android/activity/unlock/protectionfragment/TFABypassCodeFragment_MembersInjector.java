/*
 * Dagger member-injection helper that assigns the UnlockEventListener straight to
 * TFABypassCodeFragment's package-visible field, the listener both submit paths call.
 */
package com.cyvatro.android.activity.unlock.protectionfragment;

import com.cyvatro.android.activity.unlock.callback.UnlockEventListener;

import dagger.MembersInjector;

public abstract class TFABypassCodeFragment_MembersInjector implements MembersInjector<TFABypassCodeFragment> {
    public static void injectUnlockEventListener(TFABypassCodeFragment instance,
            UnlockEventListener unlockEventListener) {
        instance.unlockEventListener = unlockEventListener;
    }
}
