/*
 * Builds StickyFrwInvoker instances for Dagger: it creates one with the no-argument constructor,
 * then injects the FrwInvoker fields and the one field specific to StickyFrwInvoker. The connect,
 * sync and create controllers are passed in as providers rather than built instances.
 * FrwSyncController itself injects a FrwInvoker, so handing over providers means those controllers
 * are only built when the invoker asks for them.
 */
package com.cyvatro.android.activity.frw;

import com.cyvatro.android.activity.biometric.BiometricSettingsWorkflow;
import com.cyvatro.android.activity.notifications.EnableNotificationWorkflow;
import com.cyvatro.android.activity.unlock.AfterUnlockActions;
import com.cyvatro.android.config.BrandConfiguration;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.spc.RefererManager;

import dagger.internal.Provider;

/**
 * Holds nine providers. Six are resolved eagerly in get; the three controller providers are stored
 * unresolved.
 */
public final class StickyFrwInvoker_Factory implements Provider<StickyFrwInvoker> {
  public final Provider<BrandConfiguration> configProvider;

  public final Provider<FrwConnectController> frwConnectControllerProvider;

  public final Provider<FrwSyncController> frwSyncControllerProvider;

  public final Provider<BiometricSettingsWorkflow> biometricSettingsWorkflowProvider;

  public final Provider<EnableNotificationWorkflow> enableNotificationWorkflowProvider;

  public final Provider<SettingsPref> settingsPrefProvider;

  public final Provider<AfterUnlockActions> afterUnlockActionsProvider;

  public final Provider<RefererManager> refererManagerProvider;

  public final Provider<FrwCreateController> frwCreateControllerProvider;

  /**
   * Same nine providers in the same order as create.
   */
  public StickyFrwInvoker_Factory(Provider<BrandConfiguration> configProvider,
      Provider<FrwConnectController> frwConnectControllerProvider,
      Provider<FrwSyncController> frwSyncControllerProvider,
      Provider<BiometricSettingsWorkflow> biometricSettingsWorkflowProvider,
      Provider<EnableNotificationWorkflow> enableNotificationWorkflowProvider,
      Provider<SettingsPref> settingsPrefProvider,
      Provider<AfterUnlockActions> afterUnlockActionsProvider,
      Provider<RefererManager> refererManagerProvider,
      Provider<FrwCreateController> frwCreateControllerProvider) {
    this.configProvider = configProvider;
    this.frwConnectControllerProvider = frwConnectControllerProvider;
    this.frwSyncControllerProvider = frwSyncControllerProvider;
    this.biometricSettingsWorkflowProvider = biometricSettingsWorkflowProvider;
    this.enableNotificationWorkflowProvider = enableNotificationWorkflowProvider;
    this.settingsPrefProvider = settingsPrefProvider;
    this.afterUnlockActionsProvider = afterUnlockActionsProvider;
    this.refererManagerProvider = refererManagerProvider;
    this.frwCreateControllerProvider = frwCreateControllerProvider;
  }

  /**
   * Each call returns a new invoker. Fields declared on FrwInvoker are set through
   * FrwInvoker_MembersInjector, and the create-controller field goes through
   * StickyFrwInvoker_MembersInjector.
   */
  @Override
  public StickyFrwInvoker get() {
    StickyFrwInvoker instance = newInstance();
    // The config and the workflow, settings, unlock and referer dependencies are resolved here
    // with get, so they exist as soon as the invoker is returned.
    FrwInvoker_MembersInjector.injectConfig(instance, configProvider.get());
    // The provider itself is injected, not its value, so FrwConnectController is built only when
    // the invoker calls get on it.
    FrwInvoker_MembersInjector.injectFrwConnectController(instance, frwConnectControllerProvider);
    FrwInvoker_MembersInjector.injectFrwSyncController(instance, frwSyncControllerProvider);
    FrwInvoker_MembersInjector.injectBiometricSettingsWorkflow(instance, biometricSettingsWorkflowProvider.get());
    FrwInvoker_MembersInjector.injectEnableNotificationWorkflow(instance, enableNotificationWorkflowProvider.get());
    FrwInvoker_MembersInjector.injectSettingsPref(instance, settingsPrefProvider.get());
    FrwInvoker_MembersInjector.injectAfterUnlockActions(instance, afterUnlockActionsProvider.get());
    FrwInvoker_MembersInjector.injectRefererManager(instance, refererManagerProvider.get());
    // Comes after the FrwInvoker injections; the field belongs to the subclass and likewise
    // receives a provider.
    StickyFrwInvoker_MembersInjector.injectFrwCreateController(instance, frwCreateControllerProvider);
    return instance;
  }

  /**
   * Static entry point for the component; same effect as the constructor.
   */
  public static StickyFrwInvoker_Factory create(Provider<BrandConfiguration> configProvider,
      Provider<FrwConnectController> frwConnectControllerProvider,
      Provider<FrwSyncController> frwSyncControllerProvider,
      Provider<BiometricSettingsWorkflow> biometricSettingsWorkflowProvider,
      Provider<EnableNotificationWorkflow> enableNotificationWorkflowProvider,
      Provider<SettingsPref> settingsPrefProvider,
      Provider<AfterUnlockActions> afterUnlockActionsProvider,
      Provider<RefererManager> refererManagerProvider,
      Provider<FrwCreateController> frwCreateControllerProvider) {
    return new StickyFrwInvoker_Factory(configProvider, frwConnectControllerProvider, frwSyncControllerProvider, biometricSettingsWorkflowProvider, enableNotificationWorkflowProvider, settingsPrefProvider, afterUnlockActionsProvider, refererManagerProvider, frwCreateControllerProvider);
  }

  /**
   * Returns an invoker with no dependencies set; it is usable only after the injections in get.
   */
  public static StickyFrwInvoker newInstance() {
    return new StickyFrwInvoker();
  }
}
