/*
 * Handles a click on the biometric opt-in screen, with the action code fixed at construction
 * choosing the branch. Both branches log the choice, mark in settings that biometrics were asked
 * about, and finish the activity. Only action 0 also sets the app's protection method to
 * BIOMETRICS.
 */
package unnamed;

import com.cyvatro.android.activity.unlock.ProtectionMethod;
import android.view.View;

import com.cyvatro.android.activity.biometric.BiometricAllowActivity;
import com.cyvatro.android.logging.SpLog;

public final class BiometricAllowClickListener implements View.OnClickListener {
    public final int action;
    public final BiometricAllowActivity activity;

    public BiometricAllowClickListener(BiometricAllowActivity biometricAllowActivity, int action) {
        this.action = action;
        this.activity = biometricAllowActivity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        BiometricAllowActivity biometricAllowActivity = this.activity;
        // Any action other than 0 is treated as declining, so only the exact value 0 turns
        // biometrics on.
        switch (action) {
            case 0:
                SpLog.log("call BiometricAllowActivity. Turn On Biometric");
                // The asked flag is written before finish on both paths.
                biometricAllowActivity.settingsPref.setBiometricWasAsked(true);
                biometricAllowActivity.spAppManager.setProtectionMethod(ProtectionMethod.BIOMETRICS);
                biometricAllowActivity.finish();
                break;
            default:
                SpLog.log("call BiometricAllowActivity. Decline Turn On Biometric");
                biometricAllowActivity.settingsPref.setBiometricWasAsked(true);
                biometricAllowActivity.finish();
                break;
        }
    }
}
