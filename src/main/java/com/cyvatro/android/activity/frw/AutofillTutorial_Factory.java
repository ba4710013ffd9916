/*
 * Dagger provider for the AutofillTutorial singleton. It keeps five untyped providers, and get()
 * builds the tutorial with its empty constructor, then fills each injected field through
 * AutofillTutorial_MembersInjector, casting each provider's result to the field type. Because the
 * providers are raw, a provider bound to the wrong type fails only at get(), with a
 * ClassCastException.
 */
package com.cyvatro.android.activity.frw;

import com.cyvatro.android.accounts.AccountsController;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.misc.AppLinkFactory;
import com.cyvatro.android.misc.passgen.TspGeneratePasswordSettings;

import dagger.internal.Provider;

public final class AutofillTutorial_Factory implements Provider {
  /**
   * The providers are stored exactly as passed, and each get() asks all five of them again, so
   * whether dependencies are shared depends on those providers, not on this factory.
   */
  public final Provider spAppManagerProvider;

  public final Provider accountsControllerProvider;

  public final Provider spItemManagerProvider;

  public final Provider passSettingsProvider;

  public final Provider appLinkFactoryProvider;

  public AutofillTutorial_Factory(
      Provider spAppManagerProvider,
      Provider accountsControllerProvider,
      Provider spItemManagerProvider,
      Provider passSettingsProvider,
      Provider appLinkFactoryProvider) {
    this.spAppManagerProvider = spAppManagerProvider;
    this.accountsControllerProvider = accountsControllerProvider;
    this.spItemManagerProvider = spItemManagerProvider;
    this.passSettingsProvider = passSettingsProvider;
    this.appLinkFactoryProvider = appLinkFactoryProvider;
  }

  @Override
  public AutofillTutorial get() {
    // Construction comes first and injection second, so the constructor can never see any
    // dependency.
    AutofillTutorial instance = newInstance();
    AutofillTutorial_MembersInjector.injectSpAppManager(instance, (SpAppManager) spAppManagerProvider.get());
    AutofillTutorial_MembersInjector.injectAccountsController(instance, (AccountsController) accountsControllerProvider.get());
    AutofillTutorial_MembersInjector.injectSpItemManager(instance, (SpItemManager) spItemManagerProvider.get());
    AutofillTutorial_MembersInjector.injectPassSettings(instance, (TspGeneratePasswordSettings) passSettingsProvider.get());
    AutofillTutorial_MembersInjector.injectAppLinkFactory(instance, (AppLinkFactory) appLinkFactoryProvider.get());
    return instance;
  }

  public static AutofillTutorial_Factory create(
      Provider spAppManagerProvider,
      Provider accountsControllerProvider,
      Provider spItemManagerProvider,
      Provider passSettingsProvider,
      Provider appLinkFactoryProvider) {
    // Each create call builds a fresh factory; there is no shared holder instance here.
    return new AutofillTutorial_Factory(spAppManagerProvider, accountsControllerProvider, spItemManagerProvider, passSettingsProvider, appLinkFactoryProvider);
  }

  public static AutofillTutorial newInstance() {
    return new AutofillTutorial();
  }
}
