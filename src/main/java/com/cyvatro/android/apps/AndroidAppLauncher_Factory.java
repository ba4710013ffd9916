/*
 * Dagger provider for AndroidAppLauncher. Each get() call creates a new launcher through the
 * no-argument constructor, pulls one value from each of the eight stored providers, and sets it
 * through the members injector. Whether a launcher is reused depends on how the component wraps
 * this provider, not on get() itself.
 */
package com.cyvatro.android.apps;

import android.content.pm.PackageManager;

import com.cyvatro.android.activity.frw.AutofillTutorial;
import com.cyvatro.android.autofill.AutofillManager;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.core.preferences.DefaultPref;
import com.cyvatro.android.fab.FloatingButton;

import dagger.internal.Provider;

public final class AndroidAppLauncher_Factory implements Provider<AndroidAppLauncher> {
  /**
   * No provider is queried until get(), and each get() call queries every provider once.
   */
  public final Provider<AutofillManager> autofillManagerProvider;

  public final Provider<AndroidAppUtils> androidAppUtilsProvider;

  public final Provider<FloatingButton> fabManagerProvider;

  public final Provider<PackageManager> packageManagerProvider;

  public final Provider<SpAppManager> spAppManagerProvider;

  public final Provider<SpItemManager> spItemManagerProvider;

  public final Provider<DefaultPref> defaultPrefProvider;

  public final Provider<AutofillTutorial> autofillTutorialProvider;

  /**
   * Only stores the providers and resolves nothing, so building the factory does not create any
   * dependencies.
   */
  public AndroidAppLauncher_Factory(Provider<AutofillManager> autofillManagerProvider,
      Provider<AndroidAppUtils> androidAppUtilsProvider, Provider<FloatingButton> fabManagerProvider,
      Provider<PackageManager> packageManagerProvider,
      Provider<SpAppManager> spAppManagerProvider, Provider<SpItemManager> spItemManagerProvider,
      Provider<DefaultPref> defaultPrefProvider,
      Provider<AutofillTutorial> autofillTutorialProvider) {
    this.autofillManagerProvider = autofillManagerProvider;
    this.androidAppUtilsProvider = androidAppUtilsProvider;
    this.fabManagerProvider = fabManagerProvider;
    this.packageManagerProvider = packageManagerProvider;
    this.spAppManagerProvider = spAppManagerProvider;
    this.spItemManagerProvider = spItemManagerProvider;
    this.defaultPrefProvider = defaultPrefProvider;
    this.autofillTutorialProvider = autofillTutorialProvider;
  }

  @Override
  public AndroidAppLauncher get() {
    // The constructor sets nothing, so every field stays null until the injector calls below have
    // run.
    AndroidAppLauncher instance = newInstance();
    AndroidAppLauncher_MembersInjector.injectAutofillManager(instance, autofillManagerProvider.get());
    AndroidAppLauncher_MembersInjector.injectAndroidAppUtils(instance, androidAppUtilsProvider.get());
    AndroidAppLauncher_MembersInjector.injectFabManager(instance, fabManagerProvider.get());
    AndroidAppLauncher_MembersInjector.injectPackageManager(instance, packageManagerProvider.get());
    AndroidAppLauncher_MembersInjector.injectSpAppManager(instance, spAppManagerProvider.get());
    AndroidAppLauncher_MembersInjector.injectSpItemManager(instance, spItemManagerProvider.get());
    AndroidAppLauncher_MembersInjector.injectDefaultPref(instance, defaultPrefProvider.get());
    AndroidAppLauncher_MembersInjector.injectAutofillTutorial(instance, autofillTutorialProvider.get());
    return instance;
  }

  /**
   * Static entry point that is equivalent to calling the constructor with the same eight
   * providers.
   */
  public static AndroidAppLauncher_Factory create(
      Provider<AutofillManager> autofillManagerProvider,
      Provider<AndroidAppUtils> androidAppUtilsProvider, Provider<FloatingButton> fabManagerProvider,
      Provider<PackageManager> packageManagerProvider,
      Provider<SpAppManager> spAppManagerProvider, Provider<SpItemManager> spItemManagerProvider,
      Provider<DefaultPref> defaultPrefProvider,
      Provider<AutofillTutorial> autofillTutorialProvider) {
    return new AndroidAppLauncher_Factory(autofillManagerProvider, androidAppUtilsProvider, fabManagerProvider, packageManagerProvider, spAppManagerProvider, spItemManagerProvider, defaultPrefProvider, autofillTutorialProvider);
  }

  /**
   * Returns a launcher with no fields set, and the caller must inject its members before using it.
   */
  public static AndroidAppLauncher newInstance() {
    return new AndroidAppLauncher();
  }
}
