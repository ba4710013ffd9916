/*
 * Supplies Dagger's MembersInjector for AutofillServiceOPlus as a set of static methods, each of
 * which assigns one dependency to one field of the service. Several field names differ from their
 * types; for example, FabManager lands in serviceHelper and AutofillData lands in sessionHelper.
 */
package com.cyvatro.android.autofill.apis.oreo;

import com.cyvatro.android.autofill.AutofillData;
import com.cyvatro.android.autofill.AutofillManager;
import com.cyvatro.android.autofill.apptools.PkgInfoManager;
import com.cyvatro.android.autofill.legacy.AutofillAPICompetitiveManager;
import com.cyvatro.android.core.SpAppManager;

import dagger.MembersInjector;
import unnamed.FabManager;

/**
 * Each target field must stay non-private and in this package, because these methods assign it
 * directly. The class is abstract and is never instantiated; callers invoke the static methods.
 */
public abstract class AutofillServiceOPlus_MembersInjector implements MembersInjector<AutofillServiceOPlus> {
    public static void injectAutofillAPICompetitiveManager(AutofillServiceOPlus instance, AutofillAPICompetitiveManager autofillAPICompetitiveManager) {
        instance.dataStore = autofillAPICompetitiveManager;
    }

    public static void injectAutofillData(AutofillServiceOPlus instance, AutofillData autofillData) {
        instance.sessionHelper = autofillData;
    }

    public static void injectAutofillManager(AutofillServiceOPlus instance, AutofillManager autofillManager) {
        instance.controller = autofillManager;
    }

    public static void injectPkgInfoManager(AutofillServiceOPlus instance, PkgInfoManager pkgInfoManager) {
        instance.packageInfoResolver = pkgInfoManager;
    }

    public static void injectSpAppManager(AutofillServiceOPlus instance, SpAppManager spAppManager) {
        instance.appManager = spAppManager;
    }

    public static void injectFabManager(AutofillServiceOPlus instance, FabManager fabManager) {
        instance.serviceHelper = fabManager;
    }
}
