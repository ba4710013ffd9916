/*
 * Writes an UnlockController straight into UnlockActivity's field, with no null check.
 */
package com.cyvatro.android.activity.unlock;

import dagger.MembersInjector;

public abstract class UnlockActivity_MembersInjector implements MembersInjector<UnlockActivity> {
  public static void injectUnlockController(UnlockActivity instance,
      UnlockController unlockController) {
    instance.unlockController = unlockController;
  }
}
