/*
 * Dependency-injection setter that writes an UnlockEventListener straight into a TFACodeFragment's
 * package-visible field, which is why that field is not private.
 */
package com.cyvatro.android.activity.unlock.protectionfragment;

import com.cyvatro.android.activity.unlock.callback.UnlockEventListener;

import dagger.MembersInjector;

public abstract class TFACodeFragment_MembersInjector implements MembersInjector<TFACodeFragment> {
  public static void injectUnlockEventListener(TFACodeFragment instance,
      UnlockEventListener unlockEventListener) {
    instance.unlockEventListener = unlockEventListener;
  }
}
