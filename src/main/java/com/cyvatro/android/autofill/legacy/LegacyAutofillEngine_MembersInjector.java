/*
 * Static setters that assign each @Inject field of LegacyAutofillEngine from a given value. They
 * write its package-visible fields directly, so this class has to stay in the same package, and
 * the class itself cannot be instantiated. The engine's constructor gets these fields filled
 * through the app injector.
 */
package com.cyvatro.android.autofill.legacy;

import android.app.Application;
import android.content.pm.PackageManager;

import com.cyvatro.android.apps.PackageManagerHelper;
import com.cyvatro.android.core.preferences.SettingsPref;

import dagger.MembersInjector;

public abstract class LegacyAutofillEngine_MembersInjector implements MembersInjector<LegacyAutofillEngine> {
    public static void injectContext(LegacyAutofillEngine instance, Application application) {
        instance.context = application;
    }

    public static void injectPackageManager(LegacyAutofillEngine instance, PackageManager packageManager) {
        instance.packageManager = packageManager;
    }

    public static void injectPackageManagerHelper(LegacyAutofillEngine instance, PackageManagerHelper packageManagerHelper) {
        instance.packageManagerHelper = packageManagerHelper;
    }

    public static void injectSettingsPref(LegacyAutofillEngine instance, SettingsPref settingsPref) {
        instance.settingsPref = settingsPref;
    }
}
