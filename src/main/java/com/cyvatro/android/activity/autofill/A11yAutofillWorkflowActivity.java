/*
 * Legacy, accessibility-based variant of the autofill setup screen: it reuses the base workflow's
 * layout, timing and resume check, relabels the texts for the accessibility route, and makes the
 * enable button send the user to the legacy autofill settings.
 */
package com.cyvatro.android.activity.autofill;

import android.os.Bundle;
import android.widget.TextView;

import com.cyvatro.android.R;
import com.cyvatro.android.autofill.AutofillType;
import com.cyvatro.android.di.InjectorKt;

/**
 * This activity is used for the legacy (accessibility based) autofill only.
 * This activity workflow check if user enabled accessibility
 */
public class A11yAutofillWorkflowActivity extends AutofillWorkflowActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InjectorKt.getAppInjector(this).inject(this);

        // Clears the needs-configuration flag for the legacy type as soon as the screen opens,
        // whether or not the user goes on to enable it.
        settingsPref.setAutofillNeedConfigured(AutofillType.LEGACY_AUTOFILL, false);

        // The asked flag must be set before the user leaves for settings, so that the base class's
        // next onResume runs nextScreen.
        getEnableButton().setOnClickListener((view) -> {
            trackFirstStep();
            askForAutofillEnabling();
            autofillManager.setAccessibilityEnablingFromApp(true);
            autofillSettingsWorkflow.startAutofillTypeSettings(this, AutofillType.LEGACY_AUTOFILL ,this);
        });

        TextView activeAutofillTitle = findViewById(R.id.active_autofill_title);
        activeAutofillTitle.setText(getString(R.string.activate_autofill_title_for_a11y));

        TextView activeAutofillTextView = findViewById(R.id.active_autofill_textView);
        activeAutofillTextView.setText(getString(R.string.active_autofill_text_for_a11y, getString(R.string.app_name)));

        TextView turnOnBtn = findViewById(R.id.turn_on_accessibility);
        turnOnBtn.setText(R.string.go_to_settings_for_a11y);
    }


    @Override
    public int getFirstStepTrackCode() {
        return 3303;
    }

    @Override
    public int getSecondStepTrackCode() {
        return 3304;
    }

}
