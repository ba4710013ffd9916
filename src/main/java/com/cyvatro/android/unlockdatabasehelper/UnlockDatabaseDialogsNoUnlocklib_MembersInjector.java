/*
 * Sets the package-private tfaFlow field of UnlockDatabaseDialogsNoUnlocklib; its factory calls
 * this right after construction.
 */
package com.cyvatro.android.unlockdatabasehelper;

import dagger.MembersInjector;

public abstract class UnlockDatabaseDialogsNoUnlocklib_MembersInjector
    implements MembersInjector<UnlockDatabaseDialogsNoUnlocklib> {
  public static void injectTfaFlow(UnlockDatabaseDialogsNoUnlocklib instance, TfaFlow tfaFlow) {
    instance.tfaFlow = tfaFlow;
  }
}
