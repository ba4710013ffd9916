/*
 * Dagger-style provider for FixA11yConflicts. get() constructs an instance from one Application
 * provider, then fills its four injected fields from the other providers. Each get() call builds a
 * new instance; nothing here caches it.
 */
package com.cyvatro.android.autofill.apis.a11y.conflicts;

import android.app.Application;

import com.cyvatro.android.apps.AndroidAppUtils;
import com.cyvatro.android.autofill.AutofillManager;
import com.cyvatro.android.dialogs.DialogContextProvider;

import dagger.internal.Provider;

public final class FixA11yConflicts_Factory implements Provider<FixA11yConflicts> {
  /**
   * Supplies the constructor's Application argument, used to fetch the policy service.
   */
  public final Provider<Application> appContextProvider;

  public final Provider<AndroidAppUtils> androidAppUtilsProvider;

  /**
   * A separate provider that feeds the appContext field rather than the constructor.
   */
  public final Provider<Application> appContextProvider2;

  public final Provider<AutofillManager> autofillManagerProvider;

  public final Provider<DialogContextProvider> dialogContextProvider;

  public FixA11yConflicts_Factory(Provider<Application> appContextProvider,
      Provider<AndroidAppUtils> androidAppUtilsProvider, Provider<Application> appContextProvider2,
      Provider<AutofillManager> autofillManagerProvider,
      Provider<DialogContextProvider> dialogContextProvider) {
    this.appContextProvider = appContextProvider;
    this.androidAppUtilsProvider = androidAppUtilsProvider;
    this.appContextProvider2 = appContextProvider2;
    this.autofillManagerProvider = autofillManagerProvider;
    this.dialogContextProvider = dialogContextProvider;
  }

  @Override
  public FixA11yConflicts get() {
    // The constructor runs first, so devicePolicyManager and preferences exist before any field is
    // injected; the four injections are plain assignments, and none is read until a method is
    // called.
    FixA11yConflicts instance = newInstance(appContextProvider.get());
    FixA11yConflicts_MembersInjector.injectAndroidAppUtils(instance, androidAppUtilsProvider.get());
    FixA11yConflicts_MembersInjector.injectAppContext(instance, appContextProvider2.get());
    FixA11yConflicts_MembersInjector.injectAutofillManager(instance, autofillManagerProvider.get());
    FixA11yConflicts_MembersInjector.injectDialogContextProvider(instance, dialogContextProvider.get());
    return instance;
  }

  /**
   * Only stores the providers; nothing is resolved until get().
   */
  public static FixA11yConflicts_Factory create(Provider<Application> appContextProvider,
      Provider<AndroidAppUtils> androidAppUtilsProvider, Provider<Application> appContextProvider2,
      Provider<AutofillManager> autofillManagerProvider,
      Provider<DialogContextProvider> dialogContextProvider) {
    return new FixA11yConflicts_Factory(appContextProvider, androidAppUtilsProvider, appContextProvider2, autofillManagerProvider, dialogContextProvider);
  }

  /**
   * Bypasses field injection, so appContext, androidAppUtils, autofillManager and
   * dialogContextProvider remain null until the injector methods are called.
   */
  public static FixA11yConflicts newInstance(Application application) {
    return new FixA11yConflicts(application);
  }
}
