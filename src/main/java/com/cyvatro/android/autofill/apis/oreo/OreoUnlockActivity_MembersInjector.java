/*
 * Supplies Dagger's MembersInjector for OreoUnlockActivity through seven static methods, each of
 * which assigns one dependency directly to a field of the activity. Most fields share their type's
 * name, but AutofillAPICompetitiveManager is stored in fillHandler and PkgInfoManager in
 * appInfoResolver.
 */
package com.cyvatro.android.autofill.apis.oreo;

import com.cyvatro.android.apps.AndroidAppUtils;
import com.cyvatro.android.autofill.AutofillData;
import com.cyvatro.android.autofill.AutofillManager;
import com.cyvatro.android.autofill.apptools.PkgInfoManager;
import com.cyvatro.android.autofill.legacy.AutofillAPICompetitiveManager;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.data.SpItemManager;

import dagger.MembersInjector;

/**
 * Because these methods assign the fields directly, each target field must remain non-private and
 * in this package. The class itself is abstract and is used only through its static methods.
 */
public abstract class OreoUnlockActivity_MembersInjector implements MembersInjector<OreoUnlockActivity>{
    public static void injectAutofillAPICompetitiveManager(OreoUnlockActivity instance, AutofillAPICompetitiveManager autofillAPICompetitiveManager) {
        instance.fillHandler = autofillAPICompetitiveManager;
    }

    public static void injectAutofillData(OreoUnlockActivity instance, AutofillData autofillData) {
        instance.autofillData = autofillData;
    }

    public static void injectAutofillManager(OreoUnlockActivity instance, AutofillManager autofillManager) {
        instance.autofillManager = autofillManager;
    }

    public static void injectPkgInfoManager(OreoUnlockActivity instance, PkgInfoManager pkgInfoManager) {
        instance.appInfoResolver = pkgInfoManager;
    }

    public static void injectSpAppManager(OreoUnlockActivity instance, SpAppManager spAppManager) {
        instance.appManager = spAppManager;
    }

    public static void injectSpItemManager(OreoUnlockActivity instance, SpItemManager spItemManager) {
        instance.spItemManager = spItemManager;
    }

    public static void injectAndroidAppUtils(OreoUnlockActivity instance, AndroidAppUtils androidAppUtils) {
        instance.androidAppUtils = androidAppUtils;
    }
}
