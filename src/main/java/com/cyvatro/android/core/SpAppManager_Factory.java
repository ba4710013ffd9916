/*
 * Dagger factory for SpAppManager, which get builds in two steps. First the constructor receives
 * three resolved dependencies plus an unresolved FabManager provider. Then
 * SpAppManager_MembersInjector fills fifteen fields: thirteen get resolved instances, while
 * Discovery and the second FabManager provider are handed over as providers. The nineteen
 * providers are fixed when the factory is created, and every get call resolves them again.
 * newInstance is the constructor step alone.
 */
package com.cyvatro.android.core;

import android.app.Application;

import com.cyvatro.android.EmergencyManager;
import com.cyvatro.android.autofill.apis.a11y.conflicts.AppOptimizationsCheck;
import com.cyvatro.android.core.data.Device;
import com.cyvatro.android.core.data.SecureValueManager;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.dialogs.DialogContextProvider;
import com.cyvatro.android.feedback.FeedbackSlateController;
import com.cyvatro.android.license.BillingWrapper;
import com.cyvatro.android.license.PostPurchaseLicenseWaitCoordinator;
import com.cyvatro.android.notifications.SpNotificationManager;
import com.cyvatro.android.spc.SpcManager;
import com.cyvatro.android.spph.api.SpphWrapper;
import com.cyvatro.android.spsl.SharedItemManager;
import com.cyvatro.localsync.discovery.Discovery;

import dagger.internal.Provider;
import unnamed.FabManager;

public final class SpAppManager_Factory implements Provider<SpAppManager> {
    /**
     * Together with the next two providers and fabManagerProvider, this feeds the constructor; all
     * the others feed field injection.
     */
    private final Provider<AppOptimizationsCheck> appOptimizationsCheckProvider;

    private final Provider<SettingsPref> settingsPrefProvider;

    private final Provider<DialogContextProvider> dialogContextProvider;

    /**
     * Handed to the constructor as a provider, not as a resolved FabManager.
     */
    private final Provider<FabManager> fabManagerProvider;

    /**
     * From here on, each provider backs one field injected after construction, declared in the
     * same order in which get injects them.
     */
    private final Provider<Application> applicationProvider;

    private final Provider<DataConsistencyChecker> dataConsistencyCheckerProvider;

    private final Provider<Discovery> discoveryProvider;

    private final Provider<FeedbackSlateController> feedbackSlateControllerProvider;

    /**
     * A second FabManager provider, used only for field injection. It is kept separately from
     * fabManagerProvider, even though both have the same type.
     */
    private final Provider<FabManager> fabManagerProvider2;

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
     * Both FabManager parameters have the same type, so swapping them in a call would still
     * compile. Keep the order in line with create.
     */
    private SpAppManager_Factory(Provider<AppOptimizationsCheck> appOptimizationsCheckProvider, Provider<SettingsPref> settingsPrefProvider, Provider<DialogContextProvider> dialogContextProvider, Provider<FabManager> fabManagerProvider, Provider<Application> applicationProvider, Provider<DataConsistencyChecker> dataConsistencyCheckerProvider, Provider<Discovery> discoveryProvider, Provider<FeedbackSlateController> feedbackSlateControllerProvider, Provider<FabManager> fabManagerProvider2, Provider<SpcManager> spcManagerProvider, Provider<SharedItemManager> sharedItemManagerProvider, Provider<SpItemManager> spItemManagerProvider, Provider<SpphWrapper> spphManagerProvider, Provider<Device> deviceProvider, Provider<SecureValueManager> secureValueManagerProvider, Provider<EmergencyManager> emergencyManagerProvider, Provider<SpNotificationManager> spNotificationManagerProvider, Provider<PostPurchaseLicenseWaitCoordinator> postPurchaseLicenseWaitCoordinatorProvider, Provider<BillingWrapper> billingWrapperProvider) {
        this.appOptimizationsCheckProvider = appOptimizationsCheckProvider;
        this.settingsPrefProvider = settingsPrefProvider;
        this.dialogContextProvider = dialogContextProvider;
        this.fabManagerProvider = fabManagerProvider;
        this.applicationProvider = applicationProvider;
        this.dataConsistencyCheckerProvider = dataConsistencyCheckerProvider;
        this.discoveryProvider = discoveryProvider;
        this.feedbackSlateControllerProvider = feedbackSlateControllerProvider;
        // fabManagerProvider2 comes ninth, after feedbackSlateControllerProvider, matching its
        // position in create and in the injection order of get.
        this.fabManagerProvider2 = fabManagerProvider2;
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
     * The only public way to build the factory, since the constructor is private; arguments pass
     * straight through in the same order.
     */
    public static SpAppManager_Factory create(Provider<AppOptimizationsCheck> appOptimizationsCheckProvider, Provider<SettingsPref> settingsPrefProvider, Provider<DialogContextProvider> dialogContextProvider, Provider<FabManager> fabManagerProvider, Provider<Application> applicationProvider, Provider<DataConsistencyChecker> dataConsistencyCheckerProvider, Provider<Discovery> discoveryProvider, Provider<FeedbackSlateController> feedbackSlateControllerProvider, Provider<FabManager> fabManagerProvider2, Provider<SpcManager> spcManagerProvider, Provider<SharedItemManager> sharedItemManagerProvider, Provider<SpItemManager> spItemManagerProvider, Provider<SpphWrapper> spphManagerProvider, Provider<Device> deviceProvider, Provider<SecureValueManager> secureValueManagerProvider, Provider<EmergencyManager> emergencyManagerProvider, Provider<SpNotificationManager> spNotificationManagerProvider, Provider<PostPurchaseLicenseWaitCoordinator> postPurchaseLicenseWaitCoordinatorProvider, Provider<BillingWrapper> billingWrapperProvider) {
        return new SpAppManager_Factory(appOptimizationsCheckProvider, settingsPrefProvider, dialogContextProvider, fabManagerProvider, applicationProvider, dataConsistencyCheckerProvider, discoveryProvider, feedbackSlateControllerProvider, fabManagerProvider2, spcManagerProvider, sharedItemManagerProvider, spItemManagerProvider, spphManagerProvider, deviceProvider, secureValueManagerProvider, emergencyManagerProvider, spNotificationManagerProvider, postPurchaseLicenseWaitCoordinatorProvider, billingWrapperProvider);
    }

    /**
     * Runs only the constructor and skips the member injection that get performs afterwards.
     */
    public static SpAppManager newInstance(AppOptimizationsCheck appOptimizationsCheck, SettingsPref settingsPref, DialogContextProvider dialogContext, Provider<FabManager> fabManager) {
        return new SpAppManager(appOptimizationsCheck, settingsPref, dialogContext, fabManager);
    }

    @Override
    public SpAppManager get() {
        // fabManagerProvider is passed without calling get(), so SpAppManager resolves FabManager
        // only when it needs it.
        SpAppManager result = newInstance(appOptimizationsCheckProvider.get(), settingsPrefProvider.get(), dialogContextProvider.get(), fabManagerProvider);
        // Injection starts only after the constructor returns, so none of these values is injected
        // yet while the constructor runs.
        SpAppManager_MembersInjector.injectApplication(result, applicationProvider.get());
        SpAppManager_MembersInjector.injectDataConsistencyChecker(result, dataConsistencyCheckerProvider.get());
        // Discovery is handed over as its provider without calling get, so it is not resolved
        // while SpAppManager is built.
        SpAppManager_MembersInjector.injectDiscovery(result, discoveryProvider);
        SpAppManager_MembersInjector.injectFeedbackSlateController(result, feedbackSlateControllerProvider.get());
        // The second FabManager provider also goes in unresolved, so SpAppManager receives two
        // separate FabManager providers, one through the constructor and one through a field.
        SpAppManager_MembersInjector.injectFabManager(result, fabManagerProvider2);
        // Each remaining dependency is resolved with get at this point, in this fixed order, and
        // moving a call changes when its provider is resolved.
        SpAppManager_MembersInjector.injectSpcManager(result, spcManagerProvider.get());
        SpAppManager_MembersInjector.injectSharedItemManager(result, sharedItemManagerProvider.get());
        SpAppManager_MembersInjector.injectSpItemManager(result, spItemManagerProvider.get());
        SpAppManager_MembersInjector.injectSpphManager(result, spphManagerProvider.get());
        SpAppManager_MembersInjector.injectDevice(result, deviceProvider.get());
        SpAppManager_MembersInjector.injectSecureValueManager(result, secureValueManagerProvider.get());
        SpAppManager_MembersInjector.injectEmergencyManager(result, emergencyManagerProvider.get());
        SpAppManager_MembersInjector.injectSpNotificationManager(result, spNotificationManagerProvider.get());
        SpAppManager_MembersInjector.injectPostPurchaseLicenseWaitCoordinator(result, postPurchaseLicenseWaitCoordinatorProvider.get());
        SpAppManager_MembersInjector.injectBillingWrapper(result, billingWrapperProvider.get());
        // Returned only after all fifteen inject calls have run.
        return result;
    }
}
