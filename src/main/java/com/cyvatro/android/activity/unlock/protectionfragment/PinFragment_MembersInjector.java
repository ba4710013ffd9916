/*
 * Dagger member-injection helper that assigns the UnlockEventListener straight to PinFragment's
 * field, which it can do because the field is package-visible.
 */
package com.cyvatro.android.activity.unlock.protectionfragment;

import com.cyvatro.android.activity.unlock.callback.UnlockEventListener;

import dagger.MembersInjector;

public abstract class PinFragment_MembersInjector implements MembersInjector<PinFragment> {
    public static void injectUnlockEventListener(PinFragment instance, UnlockEventListener unlockEventListener) {
        instance.unlockEventListener = unlockEventListener;
    }
}
