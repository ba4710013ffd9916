/*
 * Decides which autofill setup screen, if any, to launch. checkAutofill filters the types reported
 * by AutofillManager, dropping those whose component is missing, already enabled, not needed or
 * already marked configured. Among the rest it starts the Oreo workflow before the accessibility
 * one, and when neither is pending it runs the accessibility conflict check instead. The
 * need-configured flags in SettingsPref are read here and cleared for missing or enabled types, so
 * later calls skip those types. checkChromeAutofill is a separate gate for the Chrome third-party
 * screen, and startAutofillTypeSettings suspends autolock before handing off to the settings
 * screen.
 */
package com.cyvatro.android.autofill;

import android.app.Activity;
import android.content.Intent;

import com.cyvatro.android.activity.autofill.A11yAutofillWorkflowActivity;
import com.cyvatro.android.activity.autofill.ChromeThirdPartyAutofillServiceActivity;
import com.cyvatro.android.activity.autofill.OreoAutofillWorkflowActivity;
import com.cyvatro.android.autofill.apis.a11y.conflicts.FixA11yConflicts;
import com.cyvatro.android.autofill.apis.oreo.AutofillServiceChrome;
import com.cyvatro.android.autofill.interfaces.AutofillSettingsFinished;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.logging.SpLog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Fields are filled by member injection after the empty constructor runs, so they are null inside
 * the constructor and usable only once injection has finished.
 */
@Singleton
public class AutofillSettingsWorkflow {
    @Inject
    AutofillManager autofillManager;

    @Inject
    FixA11yConflicts fixA11yConflicts;

    @Inject
    SpAppManager spAppManager;

    @Inject
    AutofillServiceChrome autofillServiceChrome;

    @Inject
    SettingsPref settingsPref;

    @Inject
    public AutofillSettingsWorkflow() {
    }

    public boolean checkAutofill(Activity activity) {
        SettingsPref settingsPref = this.settingsPref;

        // Copied into a new list so the removal after the loop does not touch the collection
        // returned by the manager.
        List<AutofillType> autofillTypeList = new ArrayList<>(autofillManager.getAllAutofillTypes());
        SpLog.log("Trying to configure  autofill types: " + autofillTypeList);

        List<AutofillType> usedAutofillTypes = new ArrayList<>();
        for (AutofillType autofillType : autofillTypeList) {
            if (!autofillManager.isComponentAvailable(autofillType.getComponentName())) {
                SpLog.log("autofillType not available - " + autofillType);
                usedAutofillTypes.add(autofillType);
                // Missing or enabled types also get their need-configured flag cleared, so they
                // stay skipped on later runs even if that state changes, because the flag check
                // below then drops them.
                settingsPref.setAutofillNeedConfigured(autofillType, false);
                continue;
            }
            if (autofillManager.isAutofillEngineEnabled(autofillType)) {
                SpLog.log("autofillType already turned on - " + autofillType);
                usedAutofillTypes.add(autofillType);
                settingsPref.setAutofillNeedConfigured(autofillType, false);
                continue;
            }
            // The legacy type stays pending only when it is the sole reported type; when skipped
            // here its flag is left as it was.
            if (autofillType == AutofillType.LEGACY_AUTOFILL) {
                if (!isLegacyAutofillRequired()) {
                    SpLog.log("autofillType is not required - " + autofillType);
                    usedAutofillTypes.add(autofillType);
                    continue;
                }
            }
            // A type that reaches this check stays pending only while its need-configured flag is
            // still true.
            if (!settingsPref.getAutofillNeedConfigured(autofillType)) {
                SpLog.log("autofillType already configured - " + autofillType);
                usedAutofillTypes.add(autofillType);
            }
        }
        // removeAll drops every occurrence of each skipped type, leaving only the types that still
        // need setup.
        autofillTypeList.removeAll(usedAutofillTypes);

        //prefer newer autofill types
        if (autofillTypeList.contains(AutofillType.OREO_AUTOFILL)) {
            activity.startActivity(new Intent(activity, OreoAutofillWorkflowActivity.class));
            return true;
        }
        // Reached only when Oreo is not pending; any pending type other than these two falls
        // through to the false result below.
        if (autofillTypeList.contains(AutofillType.LEGACY_AUTOFILL)) {
            activity.startActivity(new Intent(activity, A11yAutofillWorkflowActivity.class));
            return true;
        }

        // Runs only when no setup screen was started.
        fixA11yConflicts.checkAllConflicts();
        SpLog.log("Skip autofill configuration because of autofillTypeList is empty or contains unsupported autofill - " + autofillTypeList);
        return false;
    }

    /**
     * True when every reported type is legacy or none is reported: [LEGACY] becomes [] and gives
     * true, while [LEGACY, OREO] becomes [OREO] and gives false. remove(Object) drops only the
     * first match.
     */
    public final boolean isLegacyAutofillRequired() {
        List<AutofillType> autofillTypeList = new ArrayList<>(autofillManager.getAllAutofillTypes());
        autofillTypeList.remove(AutofillType.LEGACY_AUTOFILL);
        return autofillTypeList.isEmpty();
    }

    public void startAutofillTypeSettings(Activity activity, AutofillType autofillType, AutofillSettingsFinished autofillSettingsFinished) {
        // Autolock is suspended before autofillManager opens the settings screen, and
        // autofillSettingsFinished is passed on to it unchanged.
        int autolockDisabledTime = 20;
        spAppManager.getSpAutolock().setAutolockTemporarilyDisabledSecs(autolockDisabledTime);
        autofillManager.openAutofillSettings(activity, autofillType, autofillSettingsFinished);
    }

    public boolean checkChromeAutofill(Activity activity) {
        SpLog.debug("checkChromeAutofill ChromeAutofillNeedConfigured = " + settingsPref.isChromeAutofillNeedConfigured());
        // Returns early when the Chrome flag is cleared; this method never sets or clears that
        // flag itself.
        if (!settingsPref.isChromeAutofillNeedConfigured()) {
            return false;
        }
        AutofillManager autofillManager = this.autofillManager;
        AutofillServiceChrome autofillServiceChrome = this.autofillServiceChrome;
        // Because && short-circuits, Chrome's third-party state is read only after the Oreo engine
        // is on and Chrome is installed; any state other than DISABLED returns false.
        if(autofillManager.isAutofillEngineEnabled(AutofillType.OREO_AUTOFILL) && autofillServiceChrome.isChromeInstalled(activity) &&
                autofillServiceChrome.getChromeThirdPartyModeState(activity) == AutofillServiceChrome.ChromeAutofill3PState.DISABLED) {
            activity.startActivity(new Intent(activity, ChromeThirdPartyAutofillServiceActivity.class));
            return true;
        }
        return false;
    }
}
