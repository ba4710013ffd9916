/*
 * Dagger factory for AutofillData: each get call builds a new instance with the no-argument
 * constructor, then fills its four dependency fields through the members injector, taking a value
 * from each provider at that moment.
 */
package com.cyvatro.android.autofill;

import com.cyvatro.android.accounts.AccountsController;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.notifications.SpNotificationManager;

import dagger.internal.Provider;

@SuppressWarnings("unchecked")
public final class AutofillData_Factory implements Provider<AutofillData> {
  public final Provider<SpItemManager> spItemManagerProvider;

  public final Provider<SpAppManager> spAppManagerProvider;

  public final Provider<AccountsController> accountsControllerProvider;

  public final Provider<SpNotificationManager> spNotificationManagerProvider;

  public AutofillData_Factory(Provider<SpItemManager> spItemManagerProvider,
      Provider<SpAppManager> spAppManagerProvider,
      Provider<AccountsController> accountsControllerProvider,
      Provider<SpNotificationManager> spNotificationManagerProvider) {
    this.spItemManagerProvider = spItemManagerProvider;
    this.spAppManagerProvider = spAppManagerProvider;
    this.accountsControllerProvider = accountsControllerProvider;
    this.spNotificationManagerProvider = spNotificationManagerProvider;
  }

  @Override
  public AutofillData get() {
    // Construction and injection are separate steps, so the fields stay null until the four inject
    // calls below have run.
    AutofillData instance = newInstance();
    AutofillData_MembersInjector.injectSpItemManager(instance, spItemManagerProvider.get());
    AutofillData_MembersInjector.injectSpAppManager(instance, spAppManagerProvider.get());
    AutofillData_MembersInjector.injectAccountsController(instance, accountsControllerProvider.get());
    AutofillData_MembersInjector.injectSpNotificationManager(instance, spNotificationManagerProvider.get());
    return instance;
  }

  /**
   * Static entry point that captures the four providers; nothing is fetched from them until get
   * runs.
   */
  public static AutofillData_Factory create(Provider<SpItemManager> spItemManagerProvider,
      Provider<SpAppManager> spAppManagerProvider,
      Provider<AccountsController> accountsControllerProvider,
      Provider<SpNotificationManager> spNotificationManagerProvider) {
    return new AutofillData_Factory(spItemManagerProvider, spAppManagerProvider, accountsControllerProvider, spNotificationManagerProvider);
  }

  /**
   * Plain constructor call with no injection; callers must inject the fields themselves.
   */
  public static AutofillData newInstance() {
    return new AutofillData();
  }
}
