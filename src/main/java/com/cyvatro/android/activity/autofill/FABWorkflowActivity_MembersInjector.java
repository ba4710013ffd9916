/*
 * Static helpers that each store one dependency (autofill manager, accessibility helper, settings
 * preference, FabManager) into its package-private field on FABWorkflowActivity, as Dagger member
 * injection does. None of them checks for null or holds state.
 */
package com.cyvatro.android.activity.autofill;

import com.cyvatro.android.autofill.AccessibilityServiceHelper;
import com.cyvatro.android.autofill.AutofillManager;
import com.cyvatro.android.core.preferences.SettingsPref;

import dagger.MembersInjector;
import unnamed.FabManager;

public abstract class FABWorkflowActivity_MembersInjector implements MembersInjector<FABWorkflowActivity> {

    /**
     * Each helper overwrites the field, so calling one twice keeps only the last value.
     */
    public static void injectAutofillManager(FABWorkflowActivity instance, AutofillManager autofillManager) {
        instance.autofillManager = autofillManager;
    }

    public static void injectAccessibilityServiceHelper(FABWorkflowActivity instance, AccessibilityServiceHelper accessibilityServiceHelper) {
        instance.accessibilityServiceHelper = accessibilityServiceHelper;
    }

    public static void injectSettingsPref(FABWorkflowActivity instance, SettingsPref settingsPref) {
        instance.settingsPref = settingsPref;
    }

    public static void injectFabManager(FABWorkflowActivity instance, FabManager fabManager) {
        instance.fabManager = fabManager;
    }
}
