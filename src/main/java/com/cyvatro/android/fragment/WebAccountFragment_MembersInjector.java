/*
 * Assigns the UnlockController field of a WebAccountFragment directly; the value is stored as
 * given, with no checks.
 */
package com.cyvatro.android.fragment;

import com.cyvatro.android.activity.unlock.UnlockController;

import dagger.MembersInjector;

public abstract class WebAccountFragment_MembersInjector implements MembersInjector<WebAccountFragment> {
   public static void injectUnlockController(WebAccountFragment instance,
      UnlockController unlockController) {
      instance.unlockController = unlockController;
   }
}
