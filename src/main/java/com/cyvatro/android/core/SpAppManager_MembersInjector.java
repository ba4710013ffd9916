/*
 * Copies dependencies from Dagger providers into the fields of an existing SpAppManager instance.
 * create stores fifteen providers, and injectMembers resolves them in declaration order, handing
 * each result to a static setter that writes exactly one SpAppManager field. Thirteen of the
 * providers are resolved with get() at injection time. The discovery and fab manager providers are
 * passed over unresolved, so SpAppManager holds the provider itself and has to call get() when it
 * needs the object. Each static setter can also be called on its own to set one field without the
 * others.
 */
package com.cyvatro.android.core;

import android.app.Application;

import com.cyvatro.android.EmergencyManager;
import com.cyvatro.android.core.data.Device;
import com.cyvatro.android.core.data.SecureValueManager;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.feedback.FeedbackSlateController;
import com.cyvatro.android.license.BillingWrapper;
import com.cyvatro.android.license.PostPurchaseLicenseWaitCoordinator;
import com.cyvatro.android.notifications.SpNotificationManager;
import com.cyvatro.android.spc.SpcManager;
import com.cyvatro.android.spph.api.SpphWrapper;
import com.cyvatro.android.spsl.SharedItemManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SpAppManager_MembersInjector implements MembersInjector<SpAppManager> {
  private final Provider<Application> applicationProvider;

  private final Provider<DataConsistencyChecker> dataConsistencyCheckerProvider;

  /**
   * Raw, untyped provider. Its element type is not fixed here, and it is passed through to
   * SpAppManager without being resolved.
   */
  private final Provider discoveryProvider;

  private final Provider<FeedbackSlateController> feedbackSlateControllerProvider;

  /**
   * Also a raw provider that is handed over unresolved. It has the same Provider type as
   * discoveryProvider, so the compiler cannot tell the two apart.
   */
  private final Provider fabManagerProvider;

  private final Provider<SpcManager> spcManagerProvider;

  private final Provider<SharedItemManager> sharedItemManagerProvider;

  private final Provider<SpItemManager> spItemManagerProvider;

  private final Provider<SpphWrapper> spphManagerProvider;

  private final Provider<Device> deviceProvider;

  private final Provider<SecureValueManager> secureValueManagerProvider;

  private final Provider<EmergencyManager> emergencyManagerProvider;

  private final Provider<SpNotificationManager> spNotificationManagerProvider;

  private final Provider<PostPurchaseLicenseWaitCoordinator> postPurchaseLicenseWaitCoordinatorProvider;

  private final Provider<BillingWrapper> billingWrapperProvider;

  /**
   * Private, so instances come only from create. It only stores the providers and calls none of
   * them, so nothing is built until injectMembers runs.
   */
  private SpAppManager_MembersInjector(Provider<Application> applicationProvider,
      Provider<DataConsistencyChecker> dataConsistencyCheckerProvider,
      Provider discoveryProvider,
      Provider<FeedbackSlateController> feedbackSlateControllerProvider,
      Provider fabManagerProvider,
      Provider<SpcManager> spcManagerProvider,
      Provider<SharedItemManager> sharedItemManagerProvider,
      Provider<SpItemManager> spItemManagerProvider,
      Provider<SpphWrapper> spphManagerProvider, Provider<Device> deviceProvider,
      Provider<SecureValueManager> secureValueManagerProvider,
      Provider<EmergencyManager> emergencyManagerProvider,
      Provider<SpNotificationManager> spNotificationManagerProvider,
      Provider<PostPurchaseLicenseWaitCoordinator> postPurchaseLicenseWaitCoordinatorProvider,
      Provider<BillingWrapper> billingWrapperProvider) {
    this.applicationProvider = applicationProvider;
    this.dataConsistencyCheckerProvider = dataConsistencyCheckerProvider;
    this.discoveryProvider = discoveryProvider;
    this.feedbackSlateControllerProvider = feedbackSlateControllerProvider;
    this.fabManagerProvider = fabManagerProvider;
    this.spcManagerProvider = spcManagerProvider;
    this.sharedItemManagerProvider = sharedItemManagerProvider;
    this.spItemManagerProvider = spItemManagerProvider;
    this.spphManagerProvider = spphManagerProvider;
    this.deviceProvider = deviceProvider;
    this.secureValueManagerProvider = secureValueManagerProvider;
    this.emergencyManagerProvider = emergencyManagerProvider;
    this.spNotificationManagerProvider = spNotificationManagerProvider;
    this.postPurchaseLicenseWaitCoordinatorProvider = postPurchaseLicenseWaitCoordinatorProvider;
    this.billingWrapperProvider = billingWrapperProvider;
  }

  /**
   * Takes the same fifteen providers in the same positional order as the constructor. Two
   * arguments of the same type, such as the two raw providers, can be swapped without a compile
   * error and would then land in the wrong field.
   */
  public static MembersInjector<SpAppManager> create(
      Provider<Application> applicationProvider,
      Provider<DataConsistencyChecker> dataConsistencyCheckerProvider,
      Provider discoveryProvider,
      Provider<FeedbackSlateController> feedbackSlateControllerProvider,
      Provider fabManagerProvider,
      Provider<SpcManager> spcManagerProvider,
      Provider<SharedItemManager> sharedItemManagerProvider,
      Provider<SpItemManager> spItemManagerProvider,
      Provider<SpphWrapper> spphManagerProvider, Provider<Device> deviceProvider,
      Provider<SecureValueManager> secureValueManagerProvider,
      Provider<EmergencyManager> emergencyManagerProvider,
      Provider<SpNotificationManager> spNotificationManagerProvider,
      Provider<PostPurchaseLicenseWaitCoordinator> postPurchaseLicenseWaitCoordinatorProvider,
      Provider<BillingWrapper> billingWrapperProvider) {
    return new SpAppManager_MembersInjector(applicationProvider, dataConsistencyCheckerProvider, 
        discoveryProvider, feedbackSlateControllerProvider, fabManagerProvider, spcManagerProvider, 
        sharedItemManagerProvider, spItemManagerProvider, spphManagerProvider, deviceProvider, 
        secureValueManagerProvider, emergencyManagerProvider, spNotificationManagerProvider, 
        postPurchaseLicenseWaitCoordinatorProvider, billingWrapperProvider);
  }

  /**
   * Calls get() on each typed provider every time it runs. Injecting the same instance twice can
   * therefore hand it new objects from any provider that is not scoped. Later setters overwrite
   * nothing set by earlier ones, because each one targets a different field.
   */
  @Override
  public void injectMembers(SpAppManager instance) {
    injectApplication(instance, applicationProvider.get());
    injectDataConsistencyChecker(instance, dataConsistencyCheckerProvider.get());
    // Passes the provider itself rather than its value, so the discovery object is not created
    // during injection.
    injectDiscovery(instance, discoveryProvider);
    injectFeedbackSlateController(instance, feedbackSlateControllerProvider.get());
    // Same as discovery: the fab manager is not created here, and SpAppManager resolves it later.
    injectFabManager(instance, fabManagerProvider);
    injectSpcManager(instance, spcManagerProvider.get());
    injectSharedItemManager(instance, sharedItemManagerProvider.get());
    injectSpItemManager(instance, spItemManagerProvider.get());
    injectSpphManager(instance, spphManagerProvider.get());
    injectDevice(instance, deviceProvider.get());
    injectSecureValueManager(instance, secureValueManagerProvider.get());
    injectEmergencyManager(instance, emergencyManagerProvider.get());
    injectSpNotificationManager(instance, spNotificationManagerProvider.get());
    injectPostPurchaseLicenseWaitCoordinator(instance, postPurchaseLicenseWaitCoordinatorProvider.get());
    injectBillingWrapper(instance, billingWrapperProvider.get());
  }

  /**
   * Each inject setter writes a field of SpAppManager directly, so those fields must be visible
   * from this package. None of the setters checks for null.
   */
  public static void injectApplication(SpAppManager instance, Application application) {
    instance.application = application;
  }

  public static void injectDataConsistencyChecker(SpAppManager instance,
      DataConsistencyChecker dataConsistencyChecker) {
    instance.dataConsistencyChecker = dataConsistencyChecker;
  }

  /**
   * Stores the raw provider unchanged. A caller later obtains the object with get() and must cast
   * it.
   */
  public static void injectDiscovery(SpAppManager instance, Provider discovery) {
    instance.discovery = discovery;
  }

  public static void injectFeedbackSlateController(SpAppManager instance,
      FeedbackSlateController feedbackSlateController) {
    instance.feedbackSlateController = feedbackSlateController;
  }

  /**
   * Takes the raw fab manager provider. Like injectDiscovery, it is typed as Provider rather than
   * as the resolved object.
   */
  public static void injectFabManager(SpAppManager instance, Provider fabManager) {
    instance.fabManager = fabManager;
  }

  public static void injectSpcManager(SpAppManager instance, SpcManager spcManager) {
    instance.spcManager = spcManager;
  }

  public static void injectSharedItemManager(SpAppManager instance,
      SharedItemManager sharedItemManager) {
    instance.sharedItemManager = sharedItemManager;
  }

  public static void injectSpItemManager(SpAppManager instance, SpItemManager spItemManager) {
    instance.spItemManager = spItemManager;
  }

  public static void injectSpphManager(SpAppManager instance, SpphWrapper spphManager) {
    instance.spphManager = spphManager;
  }

  public static void injectDevice(SpAppManager instance, Device device) {
    instance.device = device;
  }

  public static void injectSecureValueManager(SpAppManager instance,
      SecureValueManager secureValueManager) {
    instance.secureValueManager = secureValueManager;
  }

  public static void injectEmergencyManager(SpAppManager instance,
      EmergencyManager emergencyManager) {
    instance.emergencyManager = emergencyManager;
  }

  public static void injectSpNotificationManager(SpAppManager instance,
      SpNotificationManager spNotificationManager) {
    instance.spNotificationManager = spNotificationManager;
  }

  public static void injectPostPurchaseLicenseWaitCoordinator(SpAppManager instance,
      PostPurchaseLicenseWaitCoordinator postPurchaseLicenseWaitCoordinator) {
    instance.postPurchaseLicenseWaitCoordinator = postPurchaseLicenseWaitCoordinator;
  }

  public static void injectBillingWrapper(SpAppManager instance,
      BillingWrapper billingWrapper) {
    instance.billingWrapper = billingWrapper;
  }
}
