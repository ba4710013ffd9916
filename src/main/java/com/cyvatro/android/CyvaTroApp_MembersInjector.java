/*
 * Stores each dependency Dagger provides into the matching field of the CyvaTroApp instance, one
 * static setter per field.
 */
package com.cyvatro.android;

import android.app.ActivityManager;

import com.cyvatro.android.autofill.AutofillManager;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.dialogs.DialogContextProvider;
import com.cyvatro.android.misc.Connection;
import com.cyvatro.android.notifications.SpNotificationManager;
import com.cyvatro.android.spc.SpcManager;
import com.cyvatro.android.spc.TrackingManager;
import com.cyvatro.android.spsl.SharedItemManager;
import com.cyvatro.localsync.discovery.Discovery;

import dagger.MembersInjector;
import unnamed.FabManager;

/**
 * Static setters that Dagger calls to fill the injected fields of CyvaTroApp. Each one
 * assigns the given object directly, with no null check and no copy. The target fields therefore
 * cannot be private. Adding an injected field to CyvaTroApp needs a matching setter here.
 */
public abstract class CyvaTroApp_MembersInjector implements MembersInjector<CyvaTroApp> {
  public static void injectSettingsPref(CyvaTroApp instance, SettingsPref settingsPref) {
    instance.settingsPref = settingsPref;
  }

  /**
   * This ActivityManager is the Android platform's system service type, not an app class.
   */
  public static void injectActivityManager(CyvaTroApp instance,
      ActivityManager activityManager) {
    instance.activityManager = activityManager;
  }

  /**
   * AutofillManager comes from the app's own autofill package, not from android.view.autofill.
   */
  public static void injectAutofillManager(CyvaTroApp instance,
      AutofillManager autofillManager) {
    instance.autofillManager = autofillManager;
  }

  public static void injectSpAppManager(CyvaTroApp instance, SpAppManager spAppManager) {
    instance.spAppManager = spAppManager;
  }

  public static void injectSpcManager(CyvaTroApp instance, SpcManager spcManager) {
    instance.spcManager = spcManager;
  }

  public static void injectSharedItemManager(CyvaTroApp instance,
      SharedItemManager sharedItemManager) {
    instance.sharedItemManager = sharedItemManager;
  }

  /**
   * Discovery belongs to the localsync discovery package, apart from the other app managers.
   */
  public static void injectDiscovery(CyvaTroApp instance, Discovery discovery) {
    instance.discovery = discovery;
  }

  public static void injectSpNotificationManager(CyvaTroApp instance,
      SpNotificationManager spNotificationManager) {
    instance.spNotificationManager = spNotificationManager;
  }

  public static void injectConnection(CyvaTroApp instance, Connection connection) {
    instance.connection = connection;
  }

  public static void injectDialogContextProvider(CyvaTroApp instance,
      DialogContextProvider dialogContextProvider) {
    instance.dialogContextProvider = dialogContextProvider;
  }

  /**
   * FabManager is imported from the package named unnamed; the setter treats it like the other
   * dependencies.
   */
  public static void injectFabManager(CyvaTroApp instance, FabManager fabManager) {
    instance.fabManager = fabManager;
  }

  /**
   * Like the others, this overwrites any earlier value, so calling it twice keeps the last object
   * passed.
   */
  public static void injectTrackingManager(CyvaTroApp instance, TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }
}
