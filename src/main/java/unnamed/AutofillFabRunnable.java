/*
 * Applies one of two floating-button setting changes to an ExternalAutofillPreferenceFragment,
 * picked by the action code. Action 0 turns the setting on only when the accessibility service is
 * already enabled, and then schedules the fab manager in the background. Otherwise it opens
 * accessibility settings and leaves the setting off with its toggle unchecked. Any other action
 * turns the setting off, unchecks the toggle and tells the fab manager to update the service. A
 * fragment field that was never assigned makes run throw instead of acting.
 */
package unnamed;

import android.preference.TwoStatePreference;

import com.cyvatro.android.activity.preferences.ExternalAutofillPreferenceFragment;
import kotlin.jvm.internal.Intrinsics;

public final class AutofillFabRunnable implements Runnable {
    /**
     * 0 selects the enable path in run; every other value selects the disable path.
     */
    public final int action;
    public final ExternalAutofillPreferenceFragment fragment;

    public AutofillFabRunnable(ExternalAutofillPreferenceFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        ExternalAutofillPreferenceFragment fragment = this.fragment;
        switch (this.action) {
            case 0:
                if (fragment.accessibilityServiceHelper != null) {
                    if (!fragment.accessibilityServiceHelper.isAccessibilityServiceEnabled(fragment.getActivity())) {
                        if (fragment.fabEnableWorkflow != null) {
                            // The stored flag and the toggle are forced off while the user is sent
                            // to settings with request code 1001, so neither shows the feature as
                            // on before the service is enabled.
                            AccessibilitySettings.open(fragment.getActivity(), 1001);
                            fragment.getSettingsPref().setEnabledFab(false);
                            TwoStatePreference fabAccess = fragment.fabAccess;
                            if (fabAccess != null) {
                                fabAccess.setChecked(false);
                                return;
                            } else {
                                // throwUninitializedPropertyAccessException always throws, so the
                                // throw null after it is never reached.
                                Intrinsics.throwUninitializedPropertyAccessException("fabAccess");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("fabEnableWorkflow");
                            throw null;
                        }
                    } else {
                        fragment.getSettingsPref().setEnabledFab(true);
                        // The service is already enabled, so the flag is stored as on and the fab
                        // manager is scheduled with a null second argument.
                        fragment.getFabManager().scheduleOnBackground(fragment.getActivity(), null);
                        return;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("accessibilityServiceHelper");
                    throw null;
                }
            default:
                // Disable path: the stored flag is cleared first, then the toggle is unchecked,
                // then the fab manager updates the service.
                fragment.getSettingsPref().setEnabledFab(false);
                TwoStatePreference fabAccessPreference = fragment.fabAccess;
                if (fabAccessPreference != null) {
                    fabAccessPreference.setChecked(false);
                    fragment.getFabManager().updateService(fragment.getActivity());
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("fabAccess");
                throw null;
        }
    }
}
