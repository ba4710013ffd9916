package unnamed;

import android.hardware.biometrics.BiometricPrompt;

/**
 * Biometric Prompt.
 *
 * Задаёт допустимые способы аутентификации для BiometricPrompt.Builder.
 */
public abstract class BiometricPromptCompat {
    /**
     * setAllowedAuthenticators exists only from API level 30, so callers must check the SDK level
     * first.
     */
    public static void setAuthenticators(BiometricPrompt.Builder builder, int allowedAuthenticators) {
        builder.setAllowedAuthenticators(allowedAuthenticators);
    }
}
