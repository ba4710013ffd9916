/*
 * Builds a fully wired AutofillManager from nine providers. get() calls the constructor with one
 * Application, then hands each injected field its value through AutofillManager_MembersInjector.
 * This two-step order is why the constructor can rely only on its own argument. Each get() call
 * builds a new manager and asks every provider once.
 */
package com.cyvatro.android.autofill;

import android.app.ActivityManager;
import android.app.Application;
import android.content.pm.PackageManager;
import android.view.WindowManager;

import com.cyvatro.android.apps.AndroidAppUtils;
import com.cyvatro.android.apps.PackageManagerHelper;
import com.cyvatro.android.autofill.apis.a11y.conflicts.AppOptimizationsCheck;

import dagger.internal.Provider;

public final class AutofillManager_Factory implements Provider<AutofillManager> {
  /**
   * Supplies the constructor argument.
   */
  public final Provider<Application> applicationProvider;

  /**
   * Supplies the injected application field, separately from the constructor's provider above.
   */
  public final Provider<Application> applicationProvider2;

  public final Provider<ActivityManager> activityManagerProvider;

  public final Provider<AndroidAppUtils> androidAppUtilsProvider;

  public final Provider<AppOptimizationsCheck> appOptimizationsCheckProvider;

  public final Provider<PackageManager> packageManagerProvider;

  public final Provider<PackageManagerHelper> packageManagerHelperProvider;

  public final Provider<WindowManager> windowManagerProvider;

  public final Provider<AccessibilityServiceHelper> accessibilityServiceHelperProvider;

  /**
   * Only stores the providers; no value is requested until get() runs.
   */
  public AutofillManager_Factory(Provider<Application> applicationProvider,
      Provider<Application> applicationProvider2,
      Provider<ActivityManager> activityManagerProvider,
      Provider<AndroidAppUtils> androidAppUtilsProvider,
      Provider<AppOptimizationsCheck> appOptimizationsCheckProvider,
      Provider<PackageManager> packageManagerProvider,
      Provider<PackageManagerHelper> packageManagerHelperProvider,
      Provider<WindowManager> windowManagerProvider,
      Provider<AccessibilityServiceHelper> accessibilityServiceHelperProvider) {
    this.applicationProvider = applicationProvider;
    this.applicationProvider2 = applicationProvider2;
    this.activityManagerProvider = activityManagerProvider;
    this.androidAppUtilsProvider = androidAppUtilsProvider;
    this.appOptimizationsCheckProvider = appOptimizationsCheckProvider;
    this.packageManagerProvider = packageManagerProvider;
    this.packageManagerHelperProvider = packageManagerHelperProvider;
    this.windowManagerProvider = windowManagerProvider;
    this.accessibilityServiceHelperProvider = accessibilityServiceHelperProvider;
  }

  @Override
  public AutofillManager get() {
    // The manager is built first, and every @Inject field is assigned afterwards in the order
    // below.
    AutofillManager instance = newInstance(applicationProvider.get());
    AutofillManager_MembersInjector.injectApplication(instance, applicationProvider2.get());
    AutofillManager_MembersInjector.injectActivityManager(instance, activityManagerProvider.get());
    AutofillManager_MembersInjector.injectAndroidAppUtils(instance, androidAppUtilsProvider.get());
    AutofillManager_MembersInjector.injectAppOptimizationsCheck(instance, appOptimizationsCheckProvider.get());
    AutofillManager_MembersInjector.injectPackageManager(instance, packageManagerProvider.get());
    AutofillManager_MembersInjector.injectPackageManagerHelper(instance, packageManagerHelperProvider.get());
    AutofillManager_MembersInjector.injectWindowManager(instance, windowManagerProvider.get());
    AutofillManager_MembersInjector.injectAccessibilityServiceHelper(instance, accessibilityServiceHelperProvider.get());
    return instance;
  }

  /**
   * Static entry point, equivalent to the constructor and taking the same argument order.
   */
  public static AutofillManager_Factory create(Provider<Application> applicationProvider,
      Provider<Application> applicationProvider2,
      Provider<ActivityManager> activityManagerProvider,
      Provider<AndroidAppUtils> androidAppUtilsProvider,
      Provider<AppOptimizationsCheck> appOptimizationsCheckProvider,
      Provider<PackageManager> packageManagerProvider,
      Provider<PackageManagerHelper> packageManagerHelperProvider,
      Provider<WindowManager> windowManagerProvider,
      Provider<AccessibilityServiceHelper> accessibilityServiceHelperProvider) {
    return new AutofillManager_Factory(applicationProvider, applicationProvider2, activityManagerProvider, androidAppUtilsProvider, appOptimizationsCheckProvider, packageManagerProvider, packageManagerHelperProvider, windowManagerProvider, accessibilityServiceHelperProvider);
  }

  public static AutofillManager newInstance(Application application) {
    return new AutofillManager(application);
  }
}
