/*
 * Static helpers that each assign one injected dependency to its field on an
 * AutofillWorkflowActivity, in the form Dagger's member injection uses. The class is abstract and
 * holds no state, and it must share the activity's package because the target fields are
 * package-private.
 */
package com.cyvatro.android.activity.autofill;

import android.app.ActivityManager;

import com.cyvatro.android.autofill.AutofillManager;
import com.cyvatro.android.autofill.AutofillSettingsWorkflow;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.spc.TrackingManager;

import dagger.MembersInjector;

public abstract class AutofillWorkflowActivity_MembersInjector implements MembersInjector<AutofillWorkflowActivity> {

    /**
     * Plain field assignment with no check, so passing null leaves the activity with a null
     * dependency until it is injected again.
     */
    public static void injectActivityManager(AutofillWorkflowActivity instance, ActivityManager activityManager) {
        instance.activityManager = activityManager;
    }

    public static void injectAutofillManager(AutofillWorkflowActivity instance, AutofillManager autofillManager) {
        instance.autofillManager = autofillManager;
    }

    public static void injectTrackingManager(AutofillWorkflowActivity instance, TrackingManager trackingManager) {
        instance.trackingManager = trackingManager;
    }

    public static void injectAutofillSettingsWorkflow(AutofillWorkflowActivity instance, AutofillSettingsWorkflow autofillSettingsWorkflow) {
        instance.autofillSettingsWorkflow = autofillSettingsWorkflow;
    }

    public static void injectSettingsPref(AutofillWorkflowActivity instance, SettingsPref settingsPref) {
        instance.settingsPref = settingsPref;
    }

}
