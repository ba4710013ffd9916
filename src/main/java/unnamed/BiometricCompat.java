/*
 * Static helpers around the platform BiometricManager: get it from a Context, ask whether
 * biometric authentication is possible, and look up by reflection a canAuthenticate overload that
 * takes a CryptoObject.
 */
package unnamed;

import android.content.Context;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;

import java.lang.reflect.Method;

public abstract class BiometricCompat {
    public static BiometricManager getBiometricManager(Context context) {
        return context.getSystemService(BiometricManager.class);
    }

    public static int getAuthenticationStatus(BiometricManager biometricManager) {
        return biometricManager.canAuthenticate();
    }

    public static Method findCanAuthenticateMethod() {
        try {
            // Returns null when the running platform's BiometricManager has no such overload, so
            // callers must check before invoking it.
            return BiometricManager.class.getMethod("canAuthenticate", new Class[]{BiometricPrompt.CryptoObject.class});
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
