/* Stand-in for the biometric prompt library's engine list (see BiometricPromptCompat): the biometric
 * kinds this device offers, read from the system features of the package manager. */
package com.normevio.compat.engine;

import android.content.Context;
import android.content.pm.PackageManager;

import com.normevio.compat.BiometricPromptCompat;

import java.util.ArrayList;
import java.util.List;

public final class BiometricAuthentication {

    private BiometricAuthentication() {
    }

    public static List<String> getAvailableBiometrics() {
        List<String> kinds = new ArrayList<>();
        Context context = BiometricPromptCompat.context();
        if (context == null) {
            return kinds;
        }
        PackageManager pm = context.getPackageManager();
        if (pm.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) kinds.add("FINGERPRINT");
        if (pm.hasSystemFeature(PackageManager.FEATURE_FACE)) kinds.add("FACE");
        if (pm.hasSystemFeature(PackageManager.FEATURE_IRIS)) kinds.add("IRIS");
        return kinds;
    }
}
