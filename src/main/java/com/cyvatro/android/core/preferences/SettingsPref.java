/*
 * Keeps the app's settings in one private SharedPreferences file and exposes them mostly as getter
 * and setter pairs. Each getter reads with its own default, and each setter writes with apply().
 * Five keys are also wrapped as rx Preference objects, built once in the constructor, so they can
 * be observed as streams: the secure-screen flag, the sync method and three boolean flags.
 * subscribeSecureScreen ties the secure-screen stream to a Window's FLAG_SECURE. Ignored autofill
 * fields are stored as one string set of package-and-field keys and are checked together with a
 * built-in package blocklist. The nested enum turns the post-purchase wait phase into a stored int
 * code and back.
 */
package com.cyvatro.android.core.preferences;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;

import com.cyvatro.android.CyvaTroApp;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import com.cyvatro.android.autofill.AutofillType;
import com.cyvatro.android.logging.LoggingType;
import com.f2prateek.rx.preferences2.Preference;
import com.f2prateek.rx.preferences2.RxSharedPreferences;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import unnamed.AutofillBlocklist;
import unnamed.VisibilityPropagation;

/**
 * Instances come from SettingsPref_Factory or from a direct constructor call. The deprecated
 * getInstance hands back the one held by the app object.
 */
public class SettingsPref {

  public static final String AUTOFILL_DIAGNOSTICS = "autofillDiagnostics";
  public static final String BASIC_LOGGING = "basicLogging";
  public static final String MEDIUM_LOGGING = "mediumLogging";
  public static final String DETAILED_LOGGING = "detailedLogging";
  public static final String GET_LOGS = "getLogs";
  /**
   * Same -1L that getLastUnlockTimestamp, getLastShowExpDialogTimestamp,
   * getPostPurchaseLicenseWaitPurchaseStartTimestamp and getLastSyncTimestamp return when their
   * key was never written. getLockScheduledTimestamp returns 0 instead, so callers must not assume
   * a single sentinel.
   */
  public static final long DEFAULT_TIMESTAMP = -1L;

  public static final String LOGGING_TYPE = "loggingType";

  /**
   * getLastSyncTimestamp returns this value until setLastSyncTimestamp has been called once.
   */
  public static final long DEFAULT_LAST_SYNC_TIMESTAMP = -1L;
  /**
   * Used in getAutoLogOffDelay both as the default when reading "changelog_displayed_for_version"
   * from the default preferences and as the value written back there. Once written, that branch
   * stays off until something sets that key again.
   */
  public static final int DEFAULT_CHANGELOG_DISPLAYED_VERSION = -1;

  /**
   * The three QA keys are private. Callers reach them only through the Preference getters, which
   * share one stream per key.
   */
  private static final String QA_CONSISTENCY_CHECK = "consistency_check";
  private static final String QA_TRAFFIC_MONITOR = "traffic_monitor";

  private static final String QA_FAVICON_LOADING = "favicons_loading";

  public static final String PREF_SECTION = "sticky_password_settings";
  /**
   * Read back as null when nothing has been stored.
   */
  private static final String PIN = "pin";
  private static final String LOCKPATTERN = "lockpattern";
  private static final String AUTO_LOG_OFF_DELAY = "autologoff_delay";
  private static final String PASSWORD_HEALTH_CHECK_NUMBER = "ph_check_number";
  private static final String UA_UPGRADE_2 = "UaUpgrade2";
  private static final String RATING_DIALOG_START_DATE = "rating_dialog_start_date";
  private static final String RATED_OR_REJECTED = "rated_or_rejected";
  private static final String DB_WAS_BACKUP_DATE = "db_was_backup_date";
  private static final String DB_LAST_BACKUP_CHECK_DATE = "db_last_backup_check_date";
  private static final String DB_BACKUP_CHECK_PERIOD = "backup_check_period";
  private static final String DB_BACKUP_CHECK_START_DELAY = "backup_check_start_delay";
  private static final String NEED_TO_DISPLAY_AUTOFILL_4_OREO = "need_to_display_autofill_oreo";
  private static final String NEED_TO_DISPLAY_AUTOFILL_4_A11Y = "need_to_display_autofill_a11y";

  private static final String NEED_TO_DISPLAY_AUTOFILL_4_CROME = "need_to_display_autofill_chrome";
  private static final String AUTOFILL_ENABLE_NOT_ASK_AGAIN = "autofill_enable_not_ask_again";
  private static final String ENABLED_CONTACTLESS_AUTOFILL = "enable_contactless_autofill";
  private static final String ENABLED_OTP_AUTOFILL = "enable_otp_autofill";
  private static final String ENABLED_CONTACTLESS_AUTOFILL_FEEDBACK = "enable_contactless_autofill_feedback";
  private static final String ENABLED_ANTI_PHISHING_STATE = "enable_anti_phishing_state_in_autofill";
  public static final String SYNC_METHOD = "sync_methods";
  private static final String BACKUP_ENABLED = "backup_enabled";
  private static final String BACKUP_MAX_FILES = "backup_max_files";
  private static final String BACKUP_MAX_SIZE = "backup_max_size";
  private static final String BACKUP_PATH = "backup_path";
  private static final String ENABLED_EXTERNAL_STORAGE = "enabled_external_storage";
  private static final String SET_OF_BACKUP_NAMES = "setOfBackupNames";
  private static final String NOTIFICATION_ACTIVITY_SHOWN = "notification_activity_shown";
  private static final String ENABLED_FAB = "enable_fab";
  private static final String ENABLE_FAB_WAS_ASKED = "enable_fab_was_asked";
  private static final String BIOMETRIC_TURN_ON = "biometric_turn_on";
  private static final String BIOMETRIC_WAS_ASKED = "biometric_was_asked";
  private static final String FRW_WAS_COMPLETED = "frw_was_completed";
  private static final String AUTOFILL_IGNORED_FIELDS = "autofill_ignored_fields";
  private static final String LAST_SYNC_TIMESTAMP = "last_sync_timestamp";
  private static final String IMPORT_SLATE_DISMISSED = "import_slate_dismissed";
  private static final String EXTERNAL_BACKUPS_WAS_ASKED = "external_backups_was_asked";
  private static final String LOCKPATTERN_PROTECTION = "lockpattern_protection";

  private static final String KEEP_ALIVE_APP_SHOWN = "keep_alive_app_shown";
  private static final String CLIPBOARD_NOTIFICATION_PROMPT_DECLINED =
      "clipboard_notification_prompt_declined";
  private static final String LOCK_SCHEDULED_TIMESTAMP = "lock_scheduled_delay_ms";
  private static final String LAST_UNLOCK_TIMESTAMP = "last_unlock_timestamp";
  private static final String UNLOCK_NUMBER = "unlock_number";
  private static final String APP_PROTECTION = "app_protection";
  private static final String FINGERPRINT_PROTECTION = "fingerprint_protection";
  private static final String LAST_SHOW_EXP_DIALOG_TIMESTAMP = "last_show_exp_dialog_timestamp";

  private static final String PIN_PROTECTION = "pin_protection";
  private static final String POST_PURCHASE_LICENSE_WAIT_PURCHASE_START_TIMESTAMP =
      "post_purchase_license_wait_purchase_start_timestamp";
  private static final String POST_PURCHASE_WAIT_PHASE = "post_purchase_wait_phase";

  private static final String SECURE_SCREEN = "secure_screen";

  /**
   * Returned by getAutoLogOffDelay when no delay is stored and its one-time branch does not fire.
   */
  private static final int DEFAULT_AUTOLOGOFF_DELAY = 5;

  /**
   * Wraps the same SharedPreferences object as the field below. Rx subscribers therefore also see
   * changes made through plain edit() calls, because rx-preferences listens for change events on
   * that object.
   */
  private final RxSharedPreferences rxSharedPreferences;
  private final SharedPreferences sharedPreferences;

  private final Preference<Boolean> checkConsistencyPreference;
  private final Preference<Boolean> trafficMonitorPreference;
  private final Preference<Boolean> faviconLoadingPreference;

  /**
   * Backs setSecureScreen, isSecureScreen and the subscribeSecureScreen streams. All three share
   * this one object.
   */
  private final Preference<Boolean> secureScreenPreference;
  private final Preference<Integer> syncMethodPreference;

  /**
   * The Preference objects are created once here, so all subscribers to one key share the
   * same change stream. Defaults: favicon loading true, sync method 1, the other flags false.
   */
  public SettingsPref(Application appContext) {
    // MODE_PRIVATE limits the file to this app's user ID.
    this.sharedPreferences = appContext.getSharedPreferences(PREF_SECTION, Context.MODE_PRIVATE);
    Objects.requireNonNull(sharedPreferences, "preferences == null");
    // Must come after the null check, since every Preference field below is created from this
    // wrapper.
    this.rxSharedPreferences = RxSharedPreferences.create(sharedPreferences);
    checkConsistencyPreference =
        rxSharedPreferences.getBoolean(QA_CONSISTENCY_CHECK, false);
    trafficMonitorPreference =
        rxSharedPreferences.getBoolean(QA_TRAFFIC_MONITOR, false);
    faviconLoadingPreference =
        rxSharedPreferences.getBoolean(QA_FAVICON_LOADING, true);

    secureScreenPreference = rxSharedPreferences.getBoolean(SECURE_SCREEN, false);
    // Unlike the boolean keys, the sync method defaults to 1.
    syncMethodPreference = rxSharedPreferences.getInteger(SYNC_METHOD, 1);
  }

  @Deprecated
  public static SettingsPref getInstance() {
    // Works only after the app object has assigned its settingsPref field. Before that, this
    // returns whatever that field holds.
    return VisibilityPropagation.getApp().settingsPref;
  }

  /**
   * Joins the two parts with "||". For example, "pkg.a" and "id1" become "pkg.a||id1", the form
   * stored in the ignored-fields set.
   */
  private static String buildIgnoredAutofillFieldKey(String packageName, String fieldId) {
    return packageName + "||" + fieldId;
  }

  /**
   * Error consumer for the preference subscriptions. It discards the throwable, so an error ends
   * the stream without anything being reported.
   */
  public static void onSubscribeError(Throwable ignored) {
  }

  /**
   * The Boolean is unboxed, so a null value throws NullPointerException.
   */
  public static void setSecureScreenFlag(Window window, Boolean secureScreen) {
    if (secureScreen) {
      window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    } else {
      window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }
  }

  /**
   * Same as the Window overload, using the activity's current window.
   */
  public Disposable subscribeSecureScreen(Activity activity) {
    return subscribeSecureScreen(activity.getWindow());
  }

  /**
   * The rx preference stream emits the stored value on subscribe and then every change, so the
   * flag is applied at once and kept in step. The window stays referenced until the caller
   * disposes the returned Disposable.
   */
  public Disposable subscribeSecureScreen(Window window) {
    return secureScreenPreference.asObservable().subscribe(
        secureScreen -> setSecureScreenFlag(window, secureScreen),
        SettingsPref::onSubscribeError);
  }

  public int getLoggingType() {
    // Falls back to LoggingType.DEFAULT's index when nothing is stored.
    return sharedPreferences.getInt(LOGGING_TYPE, LoggingType.DEFAULT.index);
  }

  /**
   * Stores any int without checking it against the LoggingType indexes. apply() updates memory at
   * once and writes to disk in the background.
   */
  public void setLoggingType(int logEnabled) {
    sharedPreferences.edit().putInt(LOGGING_TYPE, logEnabled).apply();
  }

  public void setLastUnlockTimestamp(long timestamp) {
    sharedPreferences.edit().putLong(LAST_UNLOCK_TIMESTAMP, timestamp).apply();
  }

  /**
   * Returns -1L before the first setLastUnlockTimestamp call.
   */
  public long getLastUnlockTimestamp() {
    return sharedPreferences.getLong(LAST_UNLOCK_TIMESTAMP, -1L);
  }

  public void setUnlockNumber(int number) {
    sharedPreferences.edit().putInt(UNLOCK_NUMBER, number).apply();
  }

  /**
   * Starts at 0. Only setUnlockNumber changes it; nothing here increments it.
   */
  public int getUnlockNumber() {
    return sharedPreferences.getInt(UNLOCK_NUMBER, 0);
  }

  public void setLockScheduledTimestamp(long timestamp) {
    sharedPreferences.edit().putLong(LOCK_SCHEDULED_TIMESTAMP, timestamp).apply();
  }

  /**
   * Defaults to 0, not -1, when never scheduled.
   */
  public long getLockScheduledTimestamp() {
    return sharedPreferences.getLong(LOCK_SCHEDULED_TIMESTAMP, 0);
  }

  public boolean isRatedOrRejected() {
    return sharedPreferences.getBoolean(RATED_OR_REJECTED, false);
  }

  public void setRatedOrRejected(boolean ratedOrRejected) {
    sharedPreferences.edit().putBoolean(RATED_OR_REJECTED, ratedOrRejected).apply();
  }

  /**
   * The time, in milliseconds since the epoch, before which the rating dialog is not offered again.
   */
  public void setNextRatingDialogStartTs(long timestamp) {
    sharedPreferences.edit().putLong(RATING_DIALOG_START_DATE, timestamp).apply();
  }

  public void setKeepAliveShown(boolean keepAliveShown) {
    sharedPreferences.edit().putBoolean(KEEP_ALIVE_APP_SHOWN, keepAliveShown).apply();
  }

  public boolean isKeepAliveShown() {
    return sharedPreferences.getBoolean(KEEP_ALIVE_APP_SHOWN, false);
  }

  /**
   * One-way setter: it only ever writes true, and no method here clears the flag.
   */
  public void setClipboardNotificationPromptDeclined() {
    sharedPreferences.edit().putBoolean(CLIPBOARD_NOTIFICATION_PROMPT_DECLINED, true).apply();
  }

  public boolean isClipboardNotificationPromptDeclined() {
    return sharedPreferences.getBoolean(CLIPBOARD_NOTIFICATION_PROMPT_DECLINED, false);
  }

  public void setAppProtection(boolean enabled) {
    sharedPreferences.edit().putBoolean(APP_PROTECTION, enabled).apply();
  }

  /**
   * App protection defaults to true, while the PIN, lockpattern and fingerprint flags below
   * default to false.
   */
  public boolean isAppProtection() {
    return sharedPreferences.getBoolean(APP_PROTECTION, true);
  }

  public void setPinProtection(boolean enabled) {
    sharedPreferences.edit().putBoolean(PIN_PROTECTION, enabled).apply();
  }

  public boolean isPinProtection() {
    return sharedPreferences.getBoolean(PIN_PROTECTION, false);
  }

  public void setLockpatternProtection(boolean enabled) {
    sharedPreferences.edit().putBoolean(LOCKPATTERN_PROTECTION, enabled).apply();
  }

  public boolean isLockpatternProtection() {
    return sharedPreferences.getBoolean(LOCKPATTERN_PROTECTION, false);
  }

  public void setFingerprintProtection(boolean enabled) {
    sharedPreferences.edit().putBoolean(FINGERPRINT_PROTECTION, enabled).apply();
  }

  public boolean isFingerprintProtection() {
    return sharedPreferences.getBoolean(FINGERPRINT_PROTECTION, false);
  }

  public void setLastShowExpDialogTimestamp(long timestamp) {
    sharedPreferences.edit().putLong(LAST_SHOW_EXP_DIALOG_TIMESTAMP, timestamp).apply();
  }

  public long getLastShowExpDialogTimestamp() {
    return sharedPreferences.getLong(LAST_SHOW_EXP_DIALOG_TIMESTAMP, -1L);
  }

  public void setPostPurchaseLicenseWaitPurchaseStartTimestamp(long timestamp) {
    sharedPreferences
        .edit()
        .putLong(POST_PURCHASE_LICENSE_WAIT_PURCHASE_START_TIMESTAMP, timestamp)
        .apply();
  }

  public long getPostPurchaseLicenseWaitPurchaseStartTimestamp() {
    return sharedPreferences
        .getLong(
            POST_PURCHASE_LICENSE_WAIT_PURCHASE_START_TIMESTAMP,
            -1L);
  }

  /**
   * Stores the enum's int code. Passing null throws NullPointerException inside toCode.
   */
  public void setPostPurchaseWaitPhase(PostPurchaseWaitPhase phase) {
    sharedPreferences
        .edit()
        .putInt(POST_PURCHASE_WAIT_PHASE, PostPurchaseWaitPhase.toCode(phase))
        .apply();
  }

  /**
   * Falls back to NONE in two cases. decodePhase maps unknown codes, for example a stored 5, to
   * NONE. The catch covers getInt throwing, for instance ClassCastException when the key holds a
   * non-int value.
   */
  public PostPurchaseWaitPhase getPostPurchaseWaitPhase() {
    try {
      return PostPurchaseWaitPhase.decodePhase(
          sharedPreferences
              .getInt(
                  POST_PURCHASE_WAIT_PHASE,
                  PostPurchaseWaitPhase.toCode(PostPurchaseWaitPhase.NONE))
      );
    } catch (Exception e) {
      return PostPurchaseWaitPhase.NONE;
    }
  }

  /**
   * Returns the shared instance, so get, set and asObservable on it all act on one key.
   */
  public Preference<Boolean> getCheckConsistencyPreference() {
    return checkConsistencyPreference;
  }

  public Preference<Boolean> getTrafficMonitorPreference() {
    return trafficMonitorPreference;
  }

  public Preference<Boolean> getFaviconLoadingPreference() {
    return faviconLoadingPreference;
  }

  public String getPin() {
    return sharedPreferences.getString(PIN, null);
  }

  public void setPin(String pin) {
    sharedPreferences.edit().putString(PIN, pin).apply();
  }

  public String getLockpattern() {
    return sharedPreferences.getString(LOCKPATTERN, null);
  }

  public void setLockpattern(String lockpattern) {
    sharedPreferences.edit().putString(LOCKPATTERN, lockpattern).apply();
  }

  /**
   * Combines two stores. In the default preferences it reads "changelog_displayed_for_version"
   * with a default of -1. In this file it reads the delay with a default of -1.
   */
  public int getAutoLogOffDelay() {
    SharedPreferences defaultPrefs =
        PreferenceManager.getDefaultSharedPreferences(CyvaTroApp.getInstance());
    int oldValue = defaultPrefs.getInt(
        "changelog_displayed_for_version", DEFAULT_CHANGELOG_DISPLAYED_VERSION);
    int delay = sharedPreferences.getInt(AUTO_LOG_OFF_DELAY, -1);
    // Fires only when that other key holds some value other than -1 and no delay has been stored
    // here. Example: the other key holds 7 and the delay key is absent, so 0 is stored, the other
    // key is reset to -1, and 0 is returned. From then on the else branch reads the stored 0.
    if (oldValue != DEFAULT_CHANGELOG_DISPLAYED_VERSION && delay == -1) {
      sharedPreferences.edit().putInt(AUTO_LOG_OFF_DELAY, 0).apply();
      defaultPrefs.edit()
          .putInt("changelog_displayed_for_version", DEFAULT_CHANGELOG_DISPLAYED_VERSION)
          .apply();
      delay = 0;
    } else {
      // Reached on a fresh install (the other key is still -1), so an absent delay returns
      // DEFAULT_AUTOLOGOFF_DELAY. A stored delay, even -1, is returned as is.
      delay = sharedPreferences.getInt(AUTO_LOG_OFF_DELAY, DEFAULT_AUTOLOGOFF_DELAY);
    }
    return delay;
  }

  public void setAutoLogOffDelay(int autoLogOffDelay) {
    sharedPreferences.edit().putInt(AUTO_LOG_OFF_DELAY, autoLogOffDelay).apply();
  }

  public boolean isUaUpgrade2() {
    return sharedPreferences.getBoolean(UA_UPGRADE_2, false);
  }

  public void setUaUpgrade2(boolean isUaUpgrade2) {
    sharedPreferences.edit().putBoolean(UA_UPGRADE_2, isUaUpgrade2).apply();
  }

  /**
   * Switching on a null method throws NullPointerException. Any AutofillType other than the two
   * listed falls through to false.
   */
  public boolean getAutofillNeedConfigured(AutofillType method) {
    switch (method) {
      case OREO_AUTOFILL:
        // OREO_AUTOFILL defaults to true and LEGACY_AUTOFILL to false, so only the former reports
        // "needs configuring" before anything is written.
        return sharedPreferences.getBoolean(NEED_TO_DISPLAY_AUTOFILL_4_OREO, true);
      case LEGACY_AUTOFILL:
        return sharedPreferences.getBoolean(NEED_TO_DISPLAY_AUTOFILL_4_A11Y, false);
    }
    return false;
  }

  public boolean isChromeAutofillNeedConfigured() {
    return sharedPreferences.getBoolean(NEED_TO_DISPLAY_AUTOFILL_4_CROME, true);
  }

  public void setChromeAutofillNeedConfigured(boolean needed) {
    sharedPreferences.edit().putBoolean(NEED_TO_DISPLAY_AUTOFILL_4_CROME, needed).apply();
  }

  /**
   * Types other than the two cases write nothing, so a later getAutofillNeedConfigured for them
   * still returns false.
   */
  public void setAutofillNeedConfigured(AutofillType method, boolean needed) {
    switch (method) {
      case OREO_AUTOFILL:
        sharedPreferences.edit().putBoolean(NEED_TO_DISPLAY_AUTOFILL_4_OREO, needed).apply();
        break;
      case LEGACY_AUTOFILL:
        sharedPreferences.edit().putBoolean(NEED_TO_DISPLAY_AUTOFILL_4_A11Y, needed).apply();
        break;
    }
  }

  public boolean isAutofillEnableNotAskAgain() {
    return sharedPreferences.getBoolean(AUTOFILL_ENABLE_NOT_ASK_AGAIN, false);

  }

  public void setAutofillEnableNotAskAgain(boolean status) {
    sharedPreferences.edit().putBoolean(AUTOFILL_ENABLE_NOT_ASK_AGAIN, status).apply();
  }

  /**
   * Contactless autofill, its feedback and the anti-phishing state default to true. OTP autofill
   * and diagnostics default to false.
   */
  public boolean isEnabledContactlessAutofill() {
    return sharedPreferences.getBoolean(ENABLED_CONTACTLESS_AUTOFILL, true);
  }

  public boolean isEnabledOTPAutofill() {
    return sharedPreferences.getBoolean(ENABLED_OTP_AUTOFILL, false);
  }

  public boolean isEnabledContactlessAutofillFeedback() {
    return sharedPreferences.getBoolean(ENABLED_CONTACTLESS_AUTOFILL_FEEDBACK, true);
  }

  public boolean isAntiphishingStateEnabledInAutofill() {
    return sharedPreferences.getBoolean(ENABLED_ANTI_PHISHING_STATE, true);
  }

  public boolean isAutofillDiagnosticsEnabled() {
    return sharedPreferences.getBoolean(AUTOFILL_DIAGNOSTICS, false);
  }

  public void setEnabledContactlessAutofill(boolean status) {
    sharedPreferences.edit().putBoolean(ENABLED_CONTACTLESS_AUTOFILL, status).apply();
  }

  public void setEnabledContactlessAutofillFeedback(boolean status) {
    sharedPreferences.edit().putBoolean(ENABLED_CONTACTLESS_AUTOFILL_FEEDBACK, status).apply();
  }

  public void setAntiphishingStateEnabledInAutofill(boolean status) {
    sharedPreferences.edit().putBoolean(ENABLED_ANTI_PHISHING_STATE, status).apply();
  }

  public void setAutofillDiagnosticsEnabled(boolean enabled) {
    sharedPreferences.edit().putBoolean(AUTOFILL_DIAGNOSTICS, enabled).apply();
  }

  public void setBackupWasAsked(boolean wasAsked) {
    sharedPreferences.edit().putBoolean(EXTERNAL_BACKUPS_WAS_ASKED, wasAsked).apply();
  }

  public boolean isBackupWasAsked() {
    return sharedPreferences.getBoolean(EXTERNAL_BACKUPS_WAS_ASKED, false);
  }

  public boolean isEnabledFab() {
    return sharedPreferences.getBoolean(ENABLED_FAB, false);
  }

  public void setEnabledFab(boolean isEnabledFab) {
    sharedPreferences.edit().putBoolean(ENABLED_FAB, isEnabledFab).apply();
  }

  public boolean isEnableFabWasAsked() {
    return sharedPreferences.getBoolean(ENABLE_FAB_WAS_ASKED, false);
  }

  public void setEnableFabWasAsked(boolean wasAsked) {
    sharedPreferences.edit().putBoolean(ENABLE_FAB_WAS_ASKED, wasAsked).apply();
  }

  public boolean isBiometricTurnOn() {
    return sharedPreferences.getBoolean(BIOMETRIC_TURN_ON, false);
  }

  public void setBiometricTurnOn(boolean turnOn) {
    sharedPreferences.edit().putBoolean(BIOMETRIC_TURN_ON, turnOn).apply();
  }

  public boolean isBiometricWasAsked() {
    return sharedPreferences.getBoolean(BIOMETRIC_WAS_ASKED, false);
  }

  public void setBiometricWasAsked(boolean wasAsked) {
    sharedPreferences.edit().putBoolean(BIOMETRIC_WAS_ASKED, wasAsked).apply();
  }

  /**
   * Defaults to true, so this reads as completed until setFrwWasCompleted(false) is stored.
   */
  public boolean isFrwWasCompleted() {
    return sharedPreferences.getBoolean(FRW_WAS_COMPLETED, true);
  }

  public void setFrwWasCompleted(boolean wasCompleted) {
    sharedPreferences.edit().putBoolean(FRW_WAS_COMPLETED, wasCompleted).apply();
  }

  @Deprecated
  public int getSyncMethod() {
    // Returns the stored int, or 1 when unset, through the same Preference that
    // syncMethodObservable streams.
    return syncMethodPreference.get();
  }

  /**
   * Writing through the rx Preference instead of editing sharedPreferences directly keeps this
   * key's stream the single path for its changes.
   */
  public void setSyncMethod(int type) {
    syncMethodPreference.set(type);
  }

  /**
   * Emits the current sync method on subscription and then each later change.
   */
  public Observable<Integer> syncMethodObservable() {
    return syncMethodPreference.asObservable();
  }

  public boolean isImportSlateDismissed() {
    return sharedPreferences.getBoolean(IMPORT_SLATE_DISMISSED, false);
  }

  public void setImportSlateDismissed(boolean dismissed) {
    sharedPreferences.edit().putBoolean(IMPORT_SLATE_DISMISSED, dismissed).apply();
  }

  public int getPasswordHealthCheckNumber() {
    return sharedPreferences.getInt(PASSWORD_HEALTH_CHECK_NUMBER, 0);
  }

  public void setPasswordHealthCheckNumber(int number) {
    sharedPreferences.edit().putInt(PASSWORD_HEALTH_CHECK_NUMBER, number).apply();
  }

  public boolean isBackupEnabled() {
    return sharedPreferences.getBoolean(BACKUP_ENABLED, true);
  }

  public void setBackupEnabled(boolean enabled) {
    sharedPreferences.edit().putBoolean(BACKUP_ENABLED, enabled).apply();
  }

  public long getLastBackupDate() {
    return sharedPreferences.getLong(DB_WAS_BACKUP_DATE, 0);
  }

  public void setLastBackupDate(long lastBackupDate) {
    sharedPreferences.edit().putLong(DB_WAS_BACKUP_DATE, lastBackupDate).apply();
  }

  public long getLastBackupCheckDate() {
    return sharedPreferences.getLong(DB_LAST_BACKUP_CHECK_DATE, 0);
  }

  public void setLastBackupCheckDate(long lastBackupCheckDate) {
    sharedPreferences.edit().putLong(DB_LAST_BACKUP_CHECK_DATE, lastBackupCheckDate).apply();
  }

  /**
   * Both this period and the start delay below default to 5000 when unset.
   */
  public long getBackupCheckStartPeriod() {
    return sharedPreferences.getLong(DB_BACKUP_CHECK_PERIOD, 5000);
  }

  public void setBackupCheckStartPeriod(long backupCheckStartPeriod) {
    sharedPreferences.edit().putLong(DB_BACKUP_CHECK_PERIOD, backupCheckStartPeriod).apply();
  }

  public long getBackupCheckStartDelay() {
    return sharedPreferences.getLong(DB_BACKUP_CHECK_START_DELAY, 5000);
  }

  public void setBackupCheckStartDelay(long backupCheckStartDelay) {
    sharedPreferences.edit().putLong(DB_BACKUP_CHECK_START_DELAY, backupCheckStartDelay).apply();
  }

  /**
   * Defaults: at most 30 files and a max size of 300 when nothing is stored.
   */
  public long getBackupMaxFiles() {
    return sharedPreferences.getLong(BACKUP_MAX_FILES, 30);
  }

  public void setBackupMaxFiles(long backupMaxFiles) {
    sharedPreferences.edit().putLong(BACKUP_MAX_FILES, backupMaxFiles).apply();
  }

  public long getBackupMaxSize() {
    return sharedPreferences.getLong(BACKUP_MAX_SIZE, 300);
  }

  public void setBackupMaxSize(long backupMaxSize) {
    sharedPreferences.edit().putLong(BACKUP_MAX_SIZE, backupMaxSize).apply();
  }

  public String getBackupPath() {
    return sharedPreferences.getString(BACKUP_PATH, "/StickyBackup");
  }

  public void setBackupPath(String backupPath) {
    sharedPreferences.edit().putString(BACKUP_PATH, backupPath).apply();
  }

  public boolean isExternalStorageEnabled() {
    return sharedPreferences.getBoolean(ENABLED_EXTERNAL_STORAGE, false);
  }

  public void setExternalStorageEnabled(boolean enabled) {
    sharedPreferences.edit().putBoolean(ENABLED_EXTERNAL_STORAGE, enabled).apply();
  }

  public void setNotificationActivityShown(boolean notificationActivityShown) {
    sharedPreferences.edit().putBoolean(NOTIFICATION_ACTIVITY_SHOWN, notificationActivityShown).apply();
  }

  public boolean isNotificationActivityShown() {
    return sharedPreferences.getBoolean(NOTIFICATION_ACTIVITY_SHOWN, false);
  }

  /**
   * Goes through the rx Preference, so every live subscribeSecureScreen subscription updates its
   * window.
   */
  public void setSecureScreen(boolean secureScreen) {
    secureScreenPreference.set(secureScreen);
  }

  public boolean isSecureScreen() {
    return secureScreenPreference.get();
  }

  /**
   * When the key is absent, this returns a new empty HashSet. Otherwise it returns the set exactly
   * as SharedPreferences gives it, without the copy that getIgnoredAutofillFields makes, so
   * callers should copy it before changing it.
   */
  public Set<String> getBackupNames() {
    return sharedPreferences.getStringSet(SET_OF_BACKUP_NAMES, new HashSet<>());
  }

  public void setBackupNames(Set<String> setOfBackupNames) {
    sharedPreferences.edit().putStringSet(SET_OF_BACKUP_NAMES, setOfBackupNames).apply();
  }

  /**
   * NEVER edit or remove the set returned by this method! Use {@link #addAutofillFieldIgnored} or
   * {@link #removeAutofillFieldIgnored} to edit the set instead.
   */
  public Set<String> getIgnoredAutofillFields() {
    // A null default separates "never stored" from an empty stored set. Both cases yield a new
    // mutable HashSet.
    Set<String> stringSet = sharedPreferences.getStringSet(AUTOFILL_IGNORED_FIELDS, null);

    if(stringSet == null) {
      return new HashSet<>();
    }

    // Copies the stored set, so changes to the returned set stay local until add or remove writes
    // a whole new set back.
    return new HashSet<>(stringSet);
  }

  public boolean isAutofillFieldIgnored(String packageName, String fieldId) {
    // A null package or field is treated as not ignored, and the stored set is never read.
    if (packageName == null || fieldId == null) {
      return false;
    }

    String key = buildIgnoredAutofillFieldKey(packageName, fieldId);

    // Built in list is bulletproof!
    if (!AutofillBlocklist.packages.contains(packageName)) {
      if (!getIgnoredAutofillFields().contains(key)) {
        return false;
      }
    }

    return true;
  }

  /**
   * Read-modify-write of the whole set: copy, add one key, store the full set. Adding a key that
   * is already there leaves the set unchanged but still writes it.
   */
  public void addAutofillFieldIgnored(String packageName, String fieldId) {
    if (packageName == null || fieldId == null) {
      return;
    }

    Set<String> autofillIngnoredFields = getIgnoredAutofillFields();
    autofillIngnoredFields.add(buildIgnoredAutofillFieldKey(packageName, fieldId));
    sharedPreferences.edit().putStringSet(AUTOFILL_IGNORED_FIELDS, autofillIngnoredFields).apply();
  }

  /**
   * Removing a key that is not present still rewrites the unchanged set. Blocklisted packages stay
   * ignored whatever this removes.
   */
  public void removeAutofillFieldIgnored(String packageName, String fieldId) {
    if (packageName == null || fieldId == null) {
      return;
    }

    Set<String> autofillIngnoredFields = getIgnoredAutofillFields();
    autofillIngnoredFields.remove(buildIgnoredAutofillFieldKey(packageName, fieldId));
    sharedPreferences.edit().putStringSet(AUTOFILL_IGNORED_FIELDS, autofillIngnoredFields).apply();
  }

  /**
   * Returns DEFAULT_LAST_SYNC_TIMESTAMP's value, -1L, until a sync time has been stored.
   */
  public long getLastSyncTimestamp() {
    return sharedPreferences.getLong(LAST_SYNC_TIMESTAMP, -1L);
  }

  public void setLastSyncTimestamp(long syncTimestamp) {
    sharedPreferences.edit().putLong(LAST_SYNC_TIMESTAMP, syncTimestamp).apply();
  }

  /**
   * The int codes are what gets persisted. Changing a constant's code would make stored values
   * decode to a different phase or to NONE.
   */
  public enum PostPurchaseWaitPhase {
    NONE(0), PURCHASE_PROCESSING(1), LICENSE_ACTIVATION(2);

    public static int toCode(PostPurchaseWaitPhase phase) {
      return phase.getCode();
    }

    /**
     * Public entry to the private lookup. Together with toCode, it is the only way SettingsPref
     * converts between codes and constants.
     */
    public static PostPurchaseWaitPhase decodePhase(int code) {
      return fromCode(code);
    }

    private static PostPurchaseWaitPhase fromCode(int code) {
      // Linear scan over the constants. For example, code 2 returns LICENSE_ACTIVATION.
      for (PostPurchaseWaitPhase p : values()) {
        if (p.code == code) {
          return p;
        }
      }

      // Unknown codes map to NONE instead of throwing, which is what getPostPurchaseWaitPhase
      // relies on for bad stored values.
      return NONE;
    }

    private final int code;

    PostPurchaseWaitPhase(int code) {
      this.code = code;
    }

    private int getCode() {
      return code;
    }
  }

}
