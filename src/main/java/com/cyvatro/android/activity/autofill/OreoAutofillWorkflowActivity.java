/*
 * Drives the setup step for Oreo autofill: the enable button records a tracking event, asks for
 * autofill to be enabled and opens the system autofill settings through the base class's workflow
 * helper. When the base class moves on through nextScreen, this activity opens a Chrome
 * third-party autofill setup screen, opens a restart notice, or just closes, depending on Chrome's
 * state. The two track codes tell the base class which values to record for each step.
 */
package com.cyvatro.android.activity.autofill;

import android.content.Intent;
import android.os.Bundle;

import com.cyvatro.android.autofill.AutofillType;
import com.cyvatro.android.autofill.apis.oreo.AutofillServiceChrome;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.logging.SpLog;

import javax.inject.Inject;

public class OreoAutofillWorkflowActivity extends AutofillWorkflowActivity {

    @Inject
    AutofillServiceChrome autofillServiceChrome;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InjectorKt.getAppInjector(this).inject(this);

        // Clears the needs-configuration flag for this autofill type as soon as the screen is
        // created, before the user presses anything.
        settingsPref.setAutofillNeedConfigured(AutofillType.OREO_AUTOFILL, false);

        getEnableButton().setOnClickListener(view -> {
            trackFirstStep();

            askForAutofillEnabling();
            autofillSettingsWorkflow.startAutofillTypeSettings(OreoAutofillWorkflowActivity.this, AutofillType.OREO_AUTOFILL, OreoAutofillWorkflowActivity.this);
        });
    }

    @Override
    public void nextScreen() {
        super.nextScreen();
        // Checks run in order, e.g. Chrome installed with third-party mode DISABLED opens the
        // Chrome setup screen even if Chrome is not the default browser; with Chrome missing or
        // the mode not DISABLED, a non-default Chrome leads to the restart notice; otherwise the
        // activity just closes.
        if (autofillServiceChrome.isChromeInstalled(OreoAutofillWorkflowActivity.this) && autofillServiceChrome.getChromeThirdPartyModeState(OreoAutofillWorkflowActivity.this) == AutofillServiceChrome.ChromeAutofill3PState.DISABLED) {
            final Intent setupActivity = new Intent(OreoAutofillWorkflowActivity.this, ChromeThirdPartyAutofillServiceActivity.class);
            setupActivity.setAction(Intent.ACTION_MAIN);
            // setFlags replaces any flags already on the intent, and finish below removes this
            // screen so back does not return to it.
            setupActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(setupActivity);
            finish();
        } else if (!autofillServiceChrome.isChromeDefaultBrowser(OreoAutofillWorkflowActivity.this)) {
            final Intent setupActivity = new Intent(OreoAutofillWorkflowActivity.this, NeedRestartNotifyAutofillActivity.class);
            setupActivity.setAction(Intent.ACTION_MAIN);
            setupActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(setupActivity);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onResume() {
        SpLog.log(getClass().getName() + " SpActivity onResume");
        super.onResume();
    }

    @Override
    public void onPause() {
        SpLog.log(getClass().getName() + " SpActivity onPause");
        super.onPause();
    }

    @Override
    public int getFirstStepTrackCode() {
        // Value returned to the base class for the first step; the second step returns 3302.
        return 3301;
    }

    @Override
    public int getSecondStepTrackCode() {
        return 3302;
    }
}
