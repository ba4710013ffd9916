/*
 * Supplies one static setter per dependency of SecurityDashboardManager, each writing its argument
 * directly into the manager field of the same name. SecurityDashboardManager_Factory.get() calls
 * all fifteen right after constructing the manager. Because the setters assign fields directly,
 * those fields must be visible within this package and cannot be final.
 */
package com.cyvatro.android.securitydashboard;

import com.cyvatro.android.EmergencyManager;
import com.cyvatro.android.activity.dwm.DwmNotEnabledWorkflow;
import com.cyvatro.android.activity.dwm.RenewDwmNowWorkflow;
import com.cyvatro.android.apps.AndroidAppLauncher;
import com.cyvatro.android.apps.AndroidAppUtils;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.data.SecureValueManager;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.fragment.ConfirmDeleteDialogHelper;
import com.cyvatro.android.misc.AppLinkFactory;
import com.cyvatro.android.notifications.NotificationPermissionRequestManager;
import com.cyvatro.android.notifications.SpNotificationManager;
import com.cyvatro.android.spph.api.SpphWrapper;
import com.cyvatro.android.spsl.SharedItemManager;
import com.cyvatro.android.sync.SyncManager;

import dagger.MembersInjector;

/**
 * Declared abstract and never instantiated here. Only its static methods are used, and they keep
 * no state of their own.
 */
public abstract class SecurityDashboardManager_MembersInjector implements MembersInjector<SecurityDashboardManager> {
  /**
   * Each setter is a plain assignment with no null check and no guard against repeat calls. A
   * second call replaces the earlier value, and passing null clears the field.
   */
  public static void injectSpAppManager(SecurityDashboardManager instance,
      SpAppManager spAppManager) {
    instance.spAppManager = spAppManager;
  }

  public static void injectSpItemManager(SecurityDashboardManager instance,
      SpItemManager spItemManager) {
    instance.spItemManager = spItemManager;
  }

  /**
   * The field spphManager holds an SpphWrapper, and this setter keeps that field name instead of
   * the type name.
   */
  public static void injectSpphManager(SecurityDashboardManager instance, SpphWrapper spphManager) {
    instance.spphManager = spphManager;
  }

  public static void injectSyncManager(SecurityDashboardManager instance, SyncManager syncManager) {
    instance.syncManager = syncManager;
  }

  public static void injectAndroidAppLauncher(SecurityDashboardManager instance,
      AndroidAppLauncher androidAppLauncher) {
    instance.androidAppLauncher = androidAppLauncher;
  }

  public static void injectConfirmDeleteDialogHelper(SecurityDashboardManager instance,
      ConfirmDeleteDialogHelper confirmDeleteDialogHelper) {
    instance.confirmDeleteDialogHelper = confirmDeleteDialogHelper;
  }

  public static void injectSharedItemManager(SecurityDashboardManager instance,
      SharedItemManager sharedItemManager) {
    instance.sharedItemManager = sharedItemManager;
  }

  public static void injectAndroidAppUtils(SecurityDashboardManager instance,
      AndroidAppUtils androidAppUtils) {
    instance.androidAppUtils = androidAppUtils;
  }

  public static void injectSpNotificationManager(SecurityDashboardManager instance,
      SpNotificationManager spNotificationManager) {
    instance.spNotificationManager = spNotificationManager;
  }

  public static void injectAppLinkFactory(SecurityDashboardManager instance,
      AppLinkFactory appLinkFactory) {
    instance.appLinkFactory = appLinkFactory;
  }

  public static void injectEmergencyManager(SecurityDashboardManager instance,
      EmergencyManager emergencyManager) {
    instance.emergencyManager = emergencyManager;
  }

  public static void injectSecureValueManager(SecurityDashboardManager instance,
      SecureValueManager secureValueManager) {
    instance.secureValueManager = secureValueManager;
  }

  public static void injectRenewDwmNowWorkflow(SecurityDashboardManager instance,
      RenewDwmNowWorkflow renewDwmNowWorkflow) {
    instance.renewDwmNowWorkflow = renewDwmNowWorkflow;
  }

  public static void injectDwmNotEnabledWorkflow(SecurityDashboardManager instance,
      DwmNotEnabledWorkflow dwmNotEnabledWorkflow) {
    instance.dwmNotEnabledWorkflow = dwmNotEnabledWorkflow;
  }

  /**
   * Like every setter here, it does not read any other field, so it can be called before or after
   * the others.
   */
  public static void injectNotificationPermissionRequestManager(
      SecurityDashboardManager instance,
      NotificationPermissionRequestManager notificationPermissionRequestManager) {
    instance.notificationPermissionRequestManager = notificationPermissionRequestManager;
  }
}
