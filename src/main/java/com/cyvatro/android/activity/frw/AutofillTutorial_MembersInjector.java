/*
 * Field injection for AutofillTutorial: each static method writes one dependency into the matching
 * @Inject field, and AutofillTutorial_Factory.get calls all five right after construction. No
 * checks run, so a null argument leaves the field null until a tutorial method dereferences it.
 */
package com.cyvatro.android.activity.frw;

import com.cyvatro.android.accounts.AccountsController;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.misc.AppLinkFactory;
import com.cyvatro.android.misc.passgen.TspGeneratePasswordSettings;

import dagger.MembersInjector;

public abstract class AutofillTutorial_MembersInjector implements MembersInjector<AutofillTutorial> {
  public static void injectSpAppManager(AutofillTutorial instance, SpAppManager spAppManager) {
    instance.spAppManager = spAppManager;
  }

  public static void injectAccountsController(AutofillTutorial instance,
      AccountsController accountsController) {
    instance.accountsController = accountsController;
  }

  public static void injectSpItemManager(AutofillTutorial instance, SpItemManager spItemManager) {
    instance.spItemManager = spItemManager;
  }

  public static void injectPassSettings(AutofillTutorial instance,
      TspGeneratePasswordSettings passSettings) {
    // This is the settings object that generateAutofillTutorialLoginPassword reconfigures on every
    // call.
    instance.passSettings = passSettings;
  }

  public static void injectAppLinkFactory(AutofillTutorial instance,
      AppLinkFactory appLinkFactory) {
    instance.appLinkFactory = appLinkFactory;
  }
}
