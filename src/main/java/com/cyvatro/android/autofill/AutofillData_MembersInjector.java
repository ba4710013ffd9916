/*
 * Sets each of the four injected fields on an AutofillData instance through direct assignment,
 * which relies on those fields being reachable from this package.
 */
package com.cyvatro.android.autofill;

import com.cyvatro.android.accounts.AccountsController;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.notifications.SpNotificationManager;

import dagger.MembersInjector;

@SuppressWarnings("MissingRuntimeAnnotation")
public abstract class AutofillData_MembersInjector implements MembersInjector<AutofillData> {
  /**
   * Each setter overwrites one field without checks, so calling one again replaces the dependency.
   */
  public static void injectSpItemManager(AutofillData instance, SpItemManager spItemManager) {
    instance.spItemManager = spItemManager;
  }

  public static void injectSpAppManager(AutofillData instance, SpAppManager spAppManager) {
    instance.spAppManager = spAppManager;
  }

  public static void injectAccountsController(AutofillData instance,
      AccountsController accountsController) {
    instance.accountsController = accountsController;
  }

  public static void injectSpNotificationManager(AutofillData instance,
      SpNotificationManager spNotificationManager) {
    instance.spNotificationManager = spNotificationManager;
  }
}
