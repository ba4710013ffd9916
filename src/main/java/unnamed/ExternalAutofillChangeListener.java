/*
 * One listener class serves six switches, chosen by kind. onPreferenceChange reads the new value
 * as a boolean, then either stores it through getSettingsPref and returns true so the switch keeps
 * its new state, or starts or stops an autofill path and returns false so the switch stays as it
 * was.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.preference.Preference;

import com.cyvatro.android.activity.autofill.ChromeThirdPartyAutofillServiceActivity;
import com.cyvatro.android.activity.preferences.ExternalAutofillPreferenceFragment;
import com.cyvatro.android.autofill.AutofillType;

/**
 * Switches of the autofill settings screen. kind: 0 contactless autofill, 1 autofill diagnostics,
 * 2 accessibility autofill, 3 Android autofill service, 4 Chrome's third-party autofill, 5 the
 * floating button. The engine switches (2 to 5) leave their check to the screen, which reads the
 * real state again in onResume; the two plain settings are stored and shown at once.
 */
public final class ExternalAutofillChangeListener implements Preference.OnPreferenceChangeListener {
    public final ExternalAutofillPreferenceFragment fragment;
    public final int kind;

    public ExternalAutofillChangeListener(ExternalAutofillPreferenceFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        ExternalAutofillPreferenceFragment fragment = this.fragment;
        // Boolean.TRUE.equals treats null or any non-Boolean value as false, so a malformed value
        // counts as turning the setting off.
        boolean enable = Boolean.TRUE.equals(newValue);
        Activity activity = fragment.getActivity();
        switch (this.kind) {
            case 0:
                fragment.getSettingsPref().setEnabledContactlessAutofill(enable);
                return true;
            case 1:
                fragment.getSettingsPref().setAutofillDiagnosticsEnabled(enable);
                return true;
            case 2:
            case 3: {
                // Kinds 2 and 3 share one branch and differ only in AutofillType: kind 2 gives
                // LEGACY_AUTOFILL and kind 3 gives OREO_AUTOFILL.
                AutofillType type = this.kind == 2 ? AutofillType.LEGACY_AUTOFILL : AutofillType.OREO_AUTOFILL;
                if (enable) {
                    // Enabling only starts the settings flow, with a null third argument. The
                    // switch is not checked here because the branch returns false.
                    fragment.autofillEnableWorkflow.startAutofillTypeSettings(activity, type, null);
                } else {
                    fragment.getAutofillManager().turnOffAutofill(activity, type);
                }
                // Returning false tells Preference to neither persist nor apply the change,
                // whether it was turning on or off.
                return false;
            }
            case 4:
                if (enable) {
                    // Turning kind 4 off does nothing here; only turning it on opens the Chrome
                    // activity.
                    activity.startActivity(new Intent(activity, ChromeThirdPartyAutofillServiceActivity.class));
                }
                return false;
            default:
                // The floating button runs AutofillFabRunnable synchronously, with kind 0 to
                // enable and 1 to disable. This default branch also catches any kind above 5.
                new AutofillFabRunnable(fragment, enable ? 0 : 1).run();
                return false;
        }
    }
}
