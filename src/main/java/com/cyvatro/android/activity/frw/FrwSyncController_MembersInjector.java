/*
 * Assigns each injected dependency of FrwSyncController straight into its field. The factory calls
 * these static methods once per field after construction. This works because the controller's
 * fields have package access and this class sits in the same package.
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

import dagger.MembersInjector;

/**
 * Only the static helpers are used; the class is never instantiated.
 */
public abstract class FrwSyncController_MembersInjector implements MembersInjector<FrwSyncController> {
  /**
   * Each method is a plain field assignment with no null check, so a null provider result is
   * stored as is.
   */
  public static void injectContext(FrwSyncController instance, Application context) {
    instance.context = context;
  }

  public static void injectBrandSyncDetails(FrwSyncController instance,
      BrandSyncDetails brandSyncDetails) {
    instance.brandSyncDetails = brandSyncDetails;
  }

  public static void injectConnection(FrwSyncController instance, Connection connection) {
    instance.connection = connection;
  }

  public static void injectFrwInvoker(FrwSyncController instance, FrwInvoker frwInvoker) {
    instance.frwInvoker = frwInvoker;
  }

  public static void injectSettingsPref(FrwSyncController instance, SettingsPref settingsPref) {
    instance.settingsPref = settingsPref;
  }

  public static void injectSpAppManager(FrwSyncController instance, SpAppManager spAppManager) {
    instance.spAppManager = spAppManager;
  }

  public static void injectSpcManager(FrwSyncController instance, SpcManager spcManager) {
    instance.spcManager = spcManager;
  }

  public static void injectSyncManager(FrwSyncController instance, SyncManager syncManager) {
    instance.syncManager = syncManager;
  }

  public static void injectEmergencyManager(FrwSyncController instance,
      EmergencyManager emergencyManager) {
    instance.emergencyManager = emergencyManager;
  }

  public static void injectSecurityDashboardManager(FrwSyncController instance,
      SecurityDashboardManager securityDashboardManager) {
    instance.securityDashboardManager = securityDashboardManager;
  }

  public static void injectTfaFlow(FrwSyncController instance, TfaFlow tfaFlow) {
    instance.tfaFlow = tfaFlow;
  }

  /**
   * This one is called last by the factory, after the other eleven fields are set.
   */
  public static void injectAutofillTutorial(FrwSyncController instance,
      AutofillTutorial autofillTutorial) {
    instance.autofillTutorial = autofillTutorial;
  }
}
