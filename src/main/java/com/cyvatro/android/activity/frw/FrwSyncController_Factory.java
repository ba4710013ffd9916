/*
 * Builds FrwSyncController instances for Dagger. It creates the controller with its no-argument
 * constructor, then fills each injected field from its provider through
 * FrwSyncController_MembersInjector. The constructor and create take the same twelve providers in
 * the same order. Any change to the controller's injected fields must be matched both here and in
 * the members injector.
 */
package com.cyvatro.android.activity.frw;

import android.app.Application;

import com.cyvatro.android.EmergencyManager;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.misc.Connection;
import com.cyvatro.android.securitydashboard.SecurityDashboardManager;
import com.cyvatro.android.spc.SpcManager;
import com.cyvatro.android.sync.BrandSyncDetails;
import com.cyvatro.android.sync.SyncManager;
import com.cyvatro.android.unlockdatabasehelper.TfaFlow;

import dagger.internal.Provider;

/**
 * Each public field holds the provider for one injected field of the controller; none is resolved
 * until get is called.
 */
public final class FrwSyncController_Factory implements Provider<FrwSyncController> {
  public final Provider<Application> contextProvider;

  public final Provider<BrandSyncDetails> brandSyncDetailsProvider;

  public final Provider<Connection> connectionProvider;

  public final Provider<FrwInvoker> frwInvokerProvider;

  public final Provider<SettingsPref> settingsPrefProvider;

  public final Provider<SpAppManager> spAppManagerProvider;

  public final Provider<SpcManager> spcManagerProvider;

  public final Provider<SyncManager> syncManagerProvider;

  public final Provider<EmergencyManager> emergencyManagerProvider;

  public final Provider<SecurityDashboardManager> securityDashboardManagerProvider;

  public final Provider<TfaFlow> tfaFlowProvider;

  public final Provider<AutofillTutorial> autofillTutorialProvider;

  /**
   * The parameter order is the order that create and the component use. Reordering it silently
   * swaps providers of the same type only if the types match; otherwise compilation fails.
   */
  public FrwSyncController_Factory(
      Provider<Application> contextProvider,
      Provider<BrandSyncDetails> brandSyncDetailsProvider,
      Provider<Connection> connectionProvider,
      Provider<FrwInvoker> frwInvokerProvider,
      Provider<SettingsPref> settingsPrefProvider,
      Provider<SpAppManager> spAppManagerProvider,
      Provider<SpcManager> spcManagerProvider,
      Provider<SyncManager> syncManagerProvider,
      Provider<EmergencyManager> emergencyManagerProvider,
      Provider<SecurityDashboardManager> securityDashboardManagerProvider,
      Provider<TfaFlow> tfaFlowProvider,
      Provider<AutofillTutorial> autofillTutorialProvider) {
    this.contextProvider = contextProvider;
    this.brandSyncDetailsProvider = brandSyncDetailsProvider;
    this.connectionProvider = connectionProvider;
    this.frwInvokerProvider = frwInvokerProvider;
    this.settingsPrefProvider = settingsPrefProvider;
    this.spAppManagerProvider = spAppManagerProvider;
    this.spcManagerProvider = spcManagerProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.emergencyManagerProvider = emergencyManagerProvider;
    this.securityDashboardManagerProvider = securityDashboardManagerProvider;
    this.tfaFlowProvider = tfaFlowProvider;
    this.autofillTutorialProvider = autofillTutorialProvider;
  }

  /**
   * Every call builds a new controller and calls get on all twelve providers. Sharing a single
   * instance comes from the component's scoping, not from this method. The injectors only assign
   * fields, so the order of the calls does not matter.
   */
  @Override
  public FrwSyncController get() {
    FrwSyncController instance = newInstance();
    FrwSyncController_MembersInjector.injectContext(instance, contextProvider.get());
    FrwSyncController_MembersInjector.injectBrandSyncDetails(instance, brandSyncDetailsProvider.get());
    FrwSyncController_MembersInjector.injectConnection(instance, connectionProvider.get());
    FrwSyncController_MembersInjector.injectFrwInvoker(instance, frwInvokerProvider.get());
    FrwSyncController_MembersInjector.injectSettingsPref(instance, settingsPrefProvider.get());
    FrwSyncController_MembersInjector.injectSpAppManager(instance, spAppManagerProvider.get());
    FrwSyncController_MembersInjector.injectSpcManager(instance, spcManagerProvider.get());
    FrwSyncController_MembersInjector.injectSyncManager(instance, syncManagerProvider.get());
    FrwSyncController_MembersInjector.injectEmergencyManager(instance, emergencyManagerProvider.get());
    FrwSyncController_MembersInjector.injectSecurityDashboardManager(instance, securityDashboardManagerProvider.get());
    FrwSyncController_MembersInjector.injectTfaFlow(instance, tfaFlowProvider.get());
    FrwSyncController_MembersInjector.injectAutofillTutorial(instance, autofillTutorialProvider.get());
    return instance;
  }

  /**
   * Static entry point that the component calls; it does nothing beyond the constructor.
   */
  public static FrwSyncController_Factory create(
      Provider<Application> contextProvider,
      Provider<BrandSyncDetails> brandSyncDetailsProvider,
      Provider<Connection> connectionProvider,
      Provider<FrwInvoker> frwInvokerProvider,
      Provider<SettingsPref> settingsPrefProvider,
      Provider<SpAppManager> spAppManagerProvider,
      Provider<SpcManager> spcManagerProvider,
      Provider<SyncManager> syncManagerProvider,
      Provider<EmergencyManager> emergencyManagerProvider,
      Provider<SecurityDashboardManager> securityDashboardManagerProvider,
      Provider<TfaFlow> tfaFlowProvider,
      Provider<AutofillTutorial> autofillTutorialProvider) {
    return new FrwSyncController_Factory(contextProvider, brandSyncDetailsProvider, connectionProvider, frwInvokerProvider, settingsPrefProvider, spAppManagerProvider, spcManagerProvider, syncManagerProvider, emergencyManagerProvider, securityDashboardManagerProvider, tfaFlowProvider, autofillTutorialProvider);
  }

  /**
   * Returns a controller whose injected fields are still null; only the dialog helper is set by
   * the constructor. Callers other than get must inject members themselves before use.
   */
  public static FrwSyncController newInstance() {
    return new FrwSyncController();
  }
}
