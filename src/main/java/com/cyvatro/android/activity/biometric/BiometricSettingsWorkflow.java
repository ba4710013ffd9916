/*
 * Switches the protection method to biometrics once, when the biometric question was never asked,
 * hardware is detected, fingerprint protection is off and biometric is turned on.
 */
package com.cyvatro.android.activity.biometric;

import com.normevio.compat.BiometricPromptCompat;
import com.cyvatro.android.activity.unlock.ProtectionMethod;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.logging.SpLog;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BiometricSettingsWorkflow {

    @Inject SpAppManager spAppManager;
    @Inject SettingsPref settingsPref;

    @Inject
    public BiometricSettingsWorkflow(){

    }

    public void checkBiometric() {
        if(!settingsPref.isBiometricWasAsked() && BiometricPromptCompat.isHardwareDetected() && !settingsPref.isFingerprintProtection()
                && settingsPref.isBiometricTurnOn()) {
            SpLog.log(this.getClass().getName() + "call BiometricAllowActivity");
            // The asked flag is set before the method changes, so later calls skip this branch
            // even if the other conditions still hold.
            settingsPref.setBiometricWasAsked(true);
            spAppManager.setProtectionMethod(ProtectionMethod.BIOMETRICS);
        }
    }
}
