/*
 * Assigns SpAppManager, TfaFlow and SyncManager instances to the matching fields of a
 * ShowBackupsActivity for Dagger members injection, with one static method per dependency. Those
 * fields must therefore be visible from this package.
 */
package com.cyvatro.android.activity.preferences.showBackups;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.sync.SyncManager;
import com.cyvatro.android.unlockdatabasehelper.TfaFlow;

import dagger.MembersInjector;

public abstract class ShowBackupsActivity_MembersInjector implements MembersInjector<ShowBackupsActivity> {
  public static void injectSpAppManager(ShowBackupsActivity instance, SpAppManager spAppManager) {
    instance.spAppManager = spAppManager;
  }

  public static void injectTfaFlow(ShowBackupsActivity instance, TfaFlow tfaFlow) {
    instance.tfaFlow = tfaFlow;
  }

  public static void injectSyncManager(ShowBackupsActivity instance, SyncManager syncManager) {
    instance.syncManager = syncManager;
  }
}
