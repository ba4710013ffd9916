/*
 * Static setters that assign the app manager, the SpcManager, the sync manager and the security
 * dashboard data refresher into a ChangeMasterPasswordActivity's fields. Each writes exactly one
 * field with no checks, so a field stays unset until its own setter has been called.
 */
package com.cyvatro.android.activity.changepassword;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.securitydashboard.SecurityDashboardDataRefresher;
import com.cyvatro.android.spc.SpcManager;
import com.cyvatro.android.sync.SyncManager;

import dagger.MembersInjector;

public abstract class ChangeMasterPasswordActivity_MembersInjector implements MembersInjector<ChangeMasterPasswordActivity> {
  public static void injectSpAppManager(ChangeMasterPasswordActivity instance,
      SpAppManager spAppManager) {
    instance.spAppManager = spAppManager;
  }

  public static void injectSpcManager(ChangeMasterPasswordActivity instance, SpcManager spcManager) {
    instance.spcManager = spcManager;
  }

  public static void injectSyncManager(ChangeMasterPasswordActivity instance,
      SyncManager syncManager) {
    instance.syncManager = syncManager;
  }

  public static void injectSecurityDashboardDataRefresher(ChangeMasterPasswordActivity instance,
      SecurityDashboardDataRefresher securityDashboardDataRefresher) {
    instance.securityDashboardDataRefresher = securityDashboardDataRefresher;
  }
}
