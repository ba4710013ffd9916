/*
 * Static setters that each write one dependency straight into the matching package-private field
 * of an AfterUnlockActions instance. They do no null or state checks, so passing null leaves that
 * field null until a later call dereferences it. AfterUnlockActions_Factory calls them in sequence
 * from get().
 */
package com.cyvatro.android.activity.unlock;

import com.cyvatro.android.activity.autofill.AutofillEnableWorkflow;
import com.cyvatro.android.activity.backup.BackupSettingsWorkflow;
import com.cyvatro.android.activity.dwm.DwmIntroWorkflow;
import com.cyvatro.android.activity.notifications.EnableNotificationWorkflow;
import com.cyvatro.android.apps.PackageManagerHelper;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.preferences.DefaultPref;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.feedback.FeedbackSendController;
import com.cyvatro.android.misc.NagScreenManager;
import com.cyvatro.android.securitydashboard.RenewDwmNowManager;
import com.cyvatro.android.securitydashboard.SecurityDashboardDataRefresher;
import com.cyvatro.android.sync.SyncManager;

import dagger.MembersInjector;

/**
 * Abstract, so MembersInjector's instance method is not implemented here; only the static setters
 * can be called.
 */
public abstract class AfterUnlockActions_MembersInjector implements MembersInjector<AfterUnlockActions> {
  public static void injectAutofillEnableWorkflow(AfterUnlockActions instance,
      AutofillEnableWorkflow autofillEnableWorkflow) {
    // A direct field write that compiles only because this class is in the same package as
    // AfterUnlockActions.
    instance.autofillEnableWorkflow = autofillEnableWorkflow;
  }

  public static void injectBackupSettingsWorkflow(AfterUnlockActions instance,
      BackupSettingsWorkflow backupSettingsWorkflow) {
    instance.backupSettingsWorkflow = backupSettingsWorkflow;
  }

  public static void injectDwmIntroWorkflow(AfterUnlockActions instance,
      DwmIntroWorkflow dwmIntroWorkflow) {
    instance.dwmIntroWorkflow = dwmIntroWorkflow;
  }

  public static void injectDefaultPref(AfterUnlockActions instance, DefaultPref defaultPref) {
    instance.defaultPref = defaultPref;
  }

  /**
   * Takes Object rather than EndingLicenseCheck and casts it, so an argument of the wrong type
   * fails with ClassCastException at injection time instead of at compile time.
   */
  public static void injectEndingLicenseCheck(AfterUnlockActions instance,
      Object endingLicenseCheck) {
    instance.endingLicenseCheck = (EndingLicenseCheck) endingLicenseCheck;
  }

  public static void injectFeedbackSendController(AfterUnlockActions instance,
      FeedbackSendController feedbackSendController) {
    instance.feedbackSendController = feedbackSendController;
  }

  public static void injectNagScreenManager(AfterUnlockActions instance,
      NagScreenManager nagScreenManager) {
    instance.nagScreenManager = nagScreenManager;
  }

  /**
   * Overwrites any earlier value, so calling a setter twice keeps the last one.
   */
  public static void injectSyncManager(AfterUnlockActions instance, SyncManager syncManager) {
    instance.syncManager = syncManager;
  }

  public static void injectSecurityDashboardDataRefresher(AfterUnlockActions instance,
      SecurityDashboardDataRefresher securityDashboardDataRefresher) {
    instance.securityDashboardDataRefresher = securityDashboardDataRefresher;
  }

  public static void injectSettingsPref(AfterUnlockActions instance, SettingsPref settingsPref) {
    instance.settingsPref = settingsPref;
  }

  public static void injectSpAppManager(AfterUnlockActions instance, SpAppManager spAppManager) {
    instance.spAppManager = spAppManager;
  }

  public static void injectRenewDwmNowManager(AfterUnlockActions instance,
      RenewDwmNowManager renewDwmNowManager) {
    instance.renewDwmNowManager = renewDwmNowManager;
  }

  public static void injectEnableNotificationWorkflow(AfterUnlockActions instance,
      EnableNotificationWorkflow enableNotificationWorkflow) {
    instance.enableNotificationWorkflow = enableNotificationWorkflow;
  }

  public static void injectPackageManagerHelper(AfterUnlockActions instance,
      PackageManagerHelper packageManagerHelper) {
    // The last setter. Nothing here checks that every field was set before the instance is used.
    instance.packageManagerHelper = packageManagerHelper;
  }
}
