/*
 * Stores the app's general settings in the default SharedPreferences file: remembered browser and
 * per-account app choices, the backup folder, autofill version and update time, the sharing-center
 * tab and the lifetime-activation version. Each getter has a fixed fallback for an unset key, and
 * each setter writes with apply. The remembered-choice objects write through this instance's
 * preferences, so they and the plain getters see the same values.
 */
package com.cyvatro.android.core.preferences;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.apps.AndroidAppUtils;
import com.cyvatro.android.apps.RememberChoicePreference;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.model.acc.AccountApp;
import com.f2prateek.rx.preferences2.Preference;
import com.f2prateek.rx.preferences2.RxSharedPreferences;

import java.util.Objects;

import unnamed.VisibilityPropagation;

public class DefaultPref {

    /**
     * Keys in the default preference file. The two app keys are prefixes that get an account id
     * appended.
     */
    private static final String REMEMBER_CHOICE_BROWSER =
            "remember_my_choice";
    private static final String REMEMBER_CHOICE_BROWSERPKG =
            "remember_my_choice_browser";
    private static final String REMEMBER_CHOICE_APP =
            "remember_my_choice_app_";
    private static final String REMEMBER_CHOICE_APPPKG =
            "remember_my_choice_app_pkg_";
    private static final String LOCAL_BACKUP_EXTERNAL_DIRECTORY =
            "externalDir";
    private static final String AUTOFILL_VERSION =
            "autoFill_version_ffe";
    private static final String LAST_AUTOFILL_UPDATE
            = "autoFill_updated_ffe";
    private static final String SHARING_CENTER_TAB
            = "sharing_center_tab";
    private static final String LIFETIME_ACTIVATED_VERSION
            = "lifetime_activated_for_version";
    /**
     * Returned when no lifetime version is stored, so -1 means none was ever set.
     */
    private static final int DEFAULT_LIFETIME_ACTIVATED_VERSION = -1;

    private final SharedPreferences sharedPreferences;
    private final RxSharedPreferences rxSharedPreferences;
    /**
     * Built once in the constructor, so every caller shares one rx Preference for the tab, with
     * default 0.
     */
    private final Preference<Integer> sharingCenterTabPreference;

    public DefaultPref(Application application) {
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(application);
        Objects.requireNonNull(sharedPreferences, "preferences == null");

        rxSharedPreferences = RxSharedPreferences.create(sharedPreferences);
        sharingCenterTabPreference = rxSharedPreferences.getInteger(SHARING_CENTER_TAB, 0);
    }

    @Deprecated
    public static DefaultPref getInstance() {
        // Goes through the app component's provider on every call, so whether callers share one
        // instance depends on how that provider is set up.
        return VisibilityPropagation.getAppComponent().defaultPrefProvider.get();
    }

    public RememberChoicePreference getRememberChoiceBrowserPreference() {
        // Each call builds a new object, which runs the installed-browser search again in its
        // constructor.
        return new ChoiceForBrowserRememberPreference();
    }

    /**
     * The app chosen to open one app account, kept under that account's id. Like the browser
     * choice, remembering is on until it is switched off; no package is remembered at first.
     */
    public RememberChoicePreference getRememberChoiceForAppPreference(final AccountApp accountApp) {
        // The id is read once here. Keys join a prefix and the id: id 42 gives
        // "remember_my_choice_app_42" and "remember_my_choice_app_pkg_42". Since the id is a
        // number, an enable key can never equal a package key.
        final long id = accountApp.getId();
        return new RememberChoicePreference() {
            @Override
            public void setRememberChoiceEnabled(boolean rememberChoiceEnabled) {
                sharedPreferences.edit().putBoolean(REMEMBER_CHOICE_APP + id, rememberChoiceEnabled).apply();
            }

            @Override
            public void setRememberChoicePackage(String rememberChoicePackage) {
                sharedPreferences.edit().putString(REMEMBER_CHOICE_APPPKG + id, rememberChoicePackage).apply();
            }

            @Override
            public boolean isRememberChoiceEnabled() {
                return sharedPreferences.getBoolean(REMEMBER_CHOICE_APP + id, true);
            }

            @Override
            public String getRememberChoicePackage() {
                return sharedPreferences.getString(REMEMBER_CHOICE_APPPKG + id, null);
            }
        };
    }

    /**
     * Returns 0 when no update was ever recorded.
     */
    public long getLastAutoFillUpdate() {
        return sharedPreferences.getLong(LAST_AUTOFILL_UPDATE, 0);
    }

    public void setLastAutoFillUpdate(long lastCheck) {
        sharedPreferences.edit().putLong(LAST_AUTOFILL_UPDATE, lastCheck).apply();
    }

    public void saveExternalBackupPath(final String extPath) {
        sharedPreferences.edit().
                putString(LOCAL_BACKUP_EXTERNAL_DIRECTORY, extPath).apply();
    }

    public String getExternalBackupPath() {
        // Falls back to CyvaTroApp.empty when no path is saved.
        return sharedPreferences.getString(LOCAL_BACKUP_EXTERNAL_DIRECTORY, CyvaTroApp.empty);
    }

    /**
     * Returns version 1 until another version is stored.
     */
    public int getAutofillVersion() {
        return sharedPreferences.getInt(AUTOFILL_VERSION, 1);
    }

    public void setAutofillVersion(int version) {
        sharedPreferences.edit().
                putInt(AUTOFILL_VERSION, version).apply();
    }

    /**
     * Returns the shared rx preference, so subscribers see each tab change written through it.
     */
    public Preference<Integer> getSharingCenterTabPreference() {
        return sharingCenterTabPreference;
    }

    public void setLifetimeActivatedVersion(int version) {
        sharedPreferences.edit()
                .putInt(LIFETIME_ACTIVATED_VERSION, version)
                .apply();
    }

    public int getLifetimeActivatedVersion() {
        return sharedPreferences.getInt(LIFETIME_ACTIVATED_VERSION, DEFAULT_LIFETIME_ACTIVATED_VERSION);
    }

    /**
     * Helper data structure for managing the choice of the default browser.
     */
    public class ChoiceForBrowserRememberPreference
            implements RememberChoicePreference {

        /**
         * The fallback package found by the constructor. getRememberChoicePackage returns it until
         * a package is stored, and it can stay null.
         */
        private String pkg = null;

        /**
         * Takes the first listed package that has a launch intent, in list order. If none has one,
         * it asks which activity handles an https VIEW intent by default. resolveActivity returns
         * null when nothing matches; the field access then throws, and the catch logs the error
         * and leaves pkg null.
         */
        private ChoiceForBrowserRememberPreference() {
            AndroidAppUtils appSettings = VisibilityPropagation.getAppComponent().androidAppUtilsProvider.get();
            String[] priority = new String[] {
                    "com.android.chrome", //stable
                    "com.chrome.beta", //beta
                    "com.chrome.dev", //developing
                    "com.google.android.apps.chrome",
                    "com.chrome.canary", // dev-build
            };
            for (String p : priority) {
                if (appSettings.packageManager.getLaunchIntentForPackage(p)
                        != null) {
                    pkg = p;
                    break;
                }
            }
            if (pkg == null) {
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse("https://"));
                    pkg = appSettings.packageManager.resolveActivity(
                            browserIntent, PackageManager
                                    .MATCH_DEFAULT_ONLY)
                            .activityInfo.packageName;
                } catch (Throwable e) {
                    SpLog.logException(e);
                }
            }
        }

        /**
         * The interface methods forward to private helpers on fixed keys, so every instance reads
         * and writes the same stored browser choice.
         */
        @Override
        public boolean isRememberChoiceEnabled() {
            return isRememberChoiceBrowser();
        }

        @Override
        public void setRememberChoiceEnabled(boolean b) {
            setRememberChoiceBrowser(b);
        }

        @Override
        public String getRememberChoicePackage() {
            return getRememberChoiceBrowserpkg();
        }

        @Override
        public void setRememberChoicePackage(String pkg) {
            setRememberChoiceBrowserpkg(pkg);
        }

        /**
         * Remembering is on until something stores false.
         */
        private boolean isRememberChoiceBrowser() {
            return sharedPreferences.
                    getBoolean(REMEMBER_CHOICE_BROWSER, true);
        }

        private void setRememberChoiceBrowser(boolean set) {
            sharedPreferences
                    .edit().putBoolean(
                            REMEMBER_CHOICE_BROWSER, set).apply();
        }

        /**
         * A stored package wins. Otherwise the package found at construction is returned without
         * being saved.
         */
        private String getRememberChoiceBrowserpkg() {
            return sharedPreferences.
                    getString(REMEMBER_CHOICE_BROWSERPKG, pkg);
        }

        /**
         * Storing null removes the key, so later reads fall back to the package found at
         * construction.
         */
        private void setRememberChoiceBrowserpkg(String pkgname) {
            sharedPreferences
                    .edit().putString(REMEMBER_CHOICE_BROWSERPKG, pkgname)
                    .apply();
        }

    }


}
