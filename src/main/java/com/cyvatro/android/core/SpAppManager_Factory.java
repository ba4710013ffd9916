package com.cyvatro.android.core;

import android.app.Application;

import com.cyvatro.android.core.data.Device;
import com.cyvatro.android.core.data.SecureValueManager;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.spc.SpcManager;
import com.cyvatro.android.spph.api.SpphWrapper;
import com.cyvatro.android.spsl.SharedItemManager;

import unnamed.BillingClientWrapper;
import unnamed.ClipboardNotifier;
import unnamed.ComponentHelper;
import unnamed.DialogContext;
import unnamed.EmergencyCallbackRegistrar;
import unnamed.PostPurchaseLicenseWaitCoordinator;
import unnamed.Provider3;
import unnamed.RatingPromptManager;
import unnamed.SyncManager;
import unnamed.ValueProvider;

/**
 * Every get() builds a new SpAppManager. Four dependencies go to the constructor, and the rest are
 * set afterwards through SpAppManager_MembersInjector.
 */
public final class SpAppManager_Factory implements Provider3<SpAppManager> {
    private final Provider3<ComponentHelper> appOptimizationsCheckProvider;

    private final Provider3<SettingsPref> settingsPrefProvider;

    private final Provider3<DialogContext> dialogContextProvider;

    /**
     * Handed to the constructor as a provider, not as a resolved SyncManager.
     */
    private final Provider3<SyncManager> fabManagerProvider;

    private final Provider3<Application> applicationProvider;

    private final Provider3<DataConsistencyChecker> dataConsistencyCheckerProvider;

    private final Provider3<Discovery> discoveryProvider;

    private final Provider3<RatingPromptManager> feedbackSlateControllerProvider;

    /**
     * A second SyncManager provider, used only for field injection. It is kept separately from
     * fabManagerProvider, even though both have the same type.
     */
    private final Provider3<SyncManager> fabManagerProvider2;

    private final Provider3<SpcManager> spcManagerProvider;

    private final Provider3<SharedItemManager> sharedItemManagerProvider;

    private final Provider3<SpItemManager> spItemManagerProvider;

    private final Provider3<SpphWrapper> spphManagerProvider;

    private final Provider3<Device> deviceProvider;

    private final Provider3<SecureValueManager> secureValueManagerProvider;

    private final Provider3<EmergencyCallbackRegistrar> emergencyManagerProvider;

    private final Provider3<ClipboardNotifier> spNotificationManagerProvider;

    private final Provider3<PostPurchaseLicenseWaitCoordinator> postPurchaseLicenseWaitCoordinatorProvider;

    private final Provider3<BillingClientWrapper> billingWrapperProvider;

    /**
     * Both SyncManager parameters have the same type, so swapping them in a call would still
     * compile. Keep the order in line with create.
     */
    private SpAppManager_Factory(Provider3<ComponentHelper> appOptimizationsCheckProvider, Provider3<SettingsPref> settingsPrefProvider, Provider3<DialogContext> dialogContextProvider, Provider3<SyncManager> fabManagerProvider, Provider3<Application> applicationProvider, Provider3<DataConsistencyChecker> dataConsistencyCheckerProvider, Provider3<Discovery> discoveryProvider, Provider3<RatingPromptManager> feedbackSlateControllerProvider, Provider3<SyncManager> fabManagerProvider2, Provider3<SpcManager> spcManagerProvider, Provider3<SharedItemManager> sharedItemManagerProvider, Provider3<SpItemManager> spItemManagerProvider, Provider3<SpphWrapper> spphManagerProvider, Provider3<Device> deviceProvider, Provider3<SecureValueManager> secureValueManagerProvider, Provider3<EmergencyCallbackRegistrar> emergencyManagerProvider, Provider3<ClipboardNotifier> spNotificationManagerProvider, Provider3<PostPurchaseLicenseWaitCoordinator> postPurchaseLicenseWaitCoordinatorProvider, Provider3<BillingClientWrapper> billingWrapperProvider) {
        this.appOptimizationsCheckProvider = appOptimizationsCheckProvider;
        this.settingsPrefProvider = settingsPrefProvider;
        this.dialogContextProvider = dialogContextProvider;
        this.fabManagerProvider = fabManagerProvider;
        this.applicationProvider = applicationProvider;
        this.dataConsistencyCheckerProvider = dataConsistencyCheckerProvider;
        this.discoveryProvider = discoveryProvider;
        this.feedbackSlateControllerProvider = feedbackSlateControllerProvider;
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
     * Keeps the constructor private; callers obtain the factory only through this method.
     */
    public static SpAppManager_Factory create(Provider3<ComponentHelper> appOptimizationsCheckProvider, Provider3<SettingsPref> settingsPrefProvider, Provider3<DialogContext> dialogContextProvider, Provider3<SyncManager> fabManagerProvider, Provider3<Application> applicationProvider, Provider3<DataConsistencyChecker> dataConsistencyCheckerProvider, Provider3<Discovery> discoveryProvider, Provider3<RatingPromptManager> feedbackSlateControllerProvider, Provider3<SyncManager> fabManagerProvider2, Provider3<SpcManager> spcManagerProvider, Provider3<SharedItemManager> sharedItemManagerProvider, Provider3<SpItemManager> spItemManagerProvider, Provider3<SpphWrapper> spphManagerProvider, Provider3<Device> deviceProvider, Provider3<SecureValueManager> secureValueManagerProvider, Provider3<EmergencyCallbackRegistrar> emergencyManagerProvider, Provider3<ClipboardNotifier> spNotificationManagerProvider, Provider3<PostPurchaseLicenseWaitCoordinator> postPurchaseLicenseWaitCoordinatorProvider, Provider3<BillingClientWrapper> billingWrapperProvider) {
        return new SpAppManager_Factory(appOptimizationsCheckProvider, settingsPrefProvider, dialogContextProvider, fabManagerProvider, applicationProvider, dataConsistencyCheckerProvider, discoveryProvider, feedbackSlateControllerProvider, fabManagerProvider2, spcManagerProvider, sharedItemManagerProvider, spItemManagerProvider, spphManagerProvider, deviceProvider, secureValueManagerProvider, emergencyManagerProvider, spNotificationManagerProvider, postPurchaseLicenseWaitCoordinatorProvider, billingWrapperProvider);
    }

    /**
     * Takes only the constructor dependencies. An instance from here has none of the injected
     * members set.
     */
    public static SpAppManager newInstance(ComponentHelper appOptimizationsCheck, SettingsPref settingsPref, DialogContext dialogContext, ValueProvider<SyncManager> fabManager) {
        return new SpAppManager(appOptimizationsCheck, settingsPref, dialogContext, fabManager);
    }

    @Override
    public SpAppManager get() {
        // fabManagerProvider is passed without calling get(), so SpAppManager resolves SyncManager
        // only when it needs it.
        SpAppManager result = newInstance(appOptimizationsCheckProvider.get(), settingsPrefProvider.get(), dialogContextProvider.get(), fabManagerProvider);
        // Members are injected only after the constructor returns, so none of them is available
        // inside the SpAppManager constructor.
        SpAppManager_MembersInjector.injectApplication(result, applicationProvider.get());
        SpAppManager_MembersInjector.injectDataConsistencyChecker(result, dataConsistencyCheckerProvider.get());
        // Discovery is injected as a provider, so it is not created here.
        SpAppManager_MembersInjector.injectDiscovery(result, discoveryProvider);
        SpAppManager_MembersInjector.injectFeedbackSlateController(result, feedbackSlateControllerProvider.get());
        // Also injected as a provider, not as a resolved value.
        SpAppManager_MembersInjector.injectFabManager(result, fabManagerProvider2);
        // The other members are resolved eagerly here, with one get() per provider for each
        // SpAppManager built.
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
        // Returned only after every member has been set.
        return result;
    }
}
