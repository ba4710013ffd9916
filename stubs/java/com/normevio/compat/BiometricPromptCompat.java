/* Stand-in for the biometric prompt library that the app's callers name com.normevio.compat (not
 * served by any registry), written from its callers on androidx.biometric: the device's biometric
 * state comes from BiometricManager, and authenticate() shows androidx's BiometricPrompt and hands
 * its outcome to the caller's Result. No custom dialog: getDialogMainColor() is null. */
package com.normevio.compat;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.normevio.compat.engine.AuthenticationFailureReason;

public final class BiometricPromptCompat {

    private static final int AUTHENTICATORS = BiometricManager.Authenticators.BIOMETRIC_WEAK;
    /** How long the sensor stays locked after too many failed attempts (as the platform does). */
    private static final long LOCKOUT_MILLIS = 30_000L;

    private static Context appContext;
    private static long lockedOutUntil;
    private static boolean permanentlyLocked;

    private final Builder builder;
    private BiometricPrompt prompt;

    private BiometricPromptCompat(Builder builder) {
        this.builder = builder;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /** The context init() was given, for the engine's feature lookups (null before init). */
    public static Context context() {
        return appContext;
    }

    private static int status() {
        return appContext == null ? BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE
                : BiometricManager.from(appContext).canAuthenticate(AUTHENTICATORS);
    }

    public static boolean isHardwareDetected() {
        int status = status();
        return status != BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE
                && status != BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED;
    }

    public static boolean hasEnrolled() {
        return status() == BiometricManager.BIOMETRIC_SUCCESS;
    }

    public static boolean isLockOut() {
        return SystemClock.elapsedRealtime() < lockedOutUntil;
    }

    public static boolean isBiometricSensorPermanentlyLocked() {
        return permanentlyLocked;
    }

    public static void openSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
    }

    /** No dialog of its own: the system prompt keeps its colours. */
    public Integer getDialogMainColor() {
        return null;
    }

    public void authenticate(final Result result) {
        init(builder.activity);
        final DialogInterface.OnClickListener negative = builder.negativeListener;
        prompt = new BiometricPrompt(builder.activity, ContextCompat.getMainExecutor(builder.activity),
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult authResult) {
                        prompt = null;
                        result.onSucceeded();
                    }

                    @Override
                    public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                        prompt = null;
                        switch (errorCode) {
                            case BiometricPrompt.ERROR_NEGATIVE_BUTTON:
                                if (negative != null) {
                                    negative.onClick(null, DialogInterface.BUTTON_NEGATIVE);
                                }
                                result.onCanceled();
                                break;
                            case BiometricPrompt.ERROR_USER_CANCELED:
                            case BiometricPrompt.ERROR_CANCELED:
                                result.onCanceled();
                                break;
                            case BiometricPrompt.ERROR_LOCKOUT:
                                lockedOutUntil = SystemClock.elapsedRealtime() + LOCKOUT_MILLIS;
                                result.onFailed(AuthenticationFailureReason.LOCKED_OUT);
                                break;
                            case BiometricPrompt.ERROR_LOCKOUT_PERMANENT:
                                permanentlyLocked = true;
                                result.onFailed(AuthenticationFailureReason.LOCKED_OUT);
                                break;
                            case BiometricPrompt.ERROR_TIMEOUT:
                                result.onFailed(AuthenticationFailureReason.TIMEOUT);
                                break;
                            case BiometricPrompt.ERROR_NO_BIOMETRICS:
                                result.onFailed(AuthenticationFailureReason.NO_BIOMETRICS_REGISTERED);
                                break;
                            case BiometricPrompt.ERROR_HW_NOT_PRESENT:
                                result.onFailed(AuthenticationFailureReason.NO_HARDWARE);
                                break;
                            case BiometricPrompt.ERROR_HW_UNAVAILABLE:
                                result.onFailed(AuthenticationFailureReason.HARDWARE_UNAVAILABLE);
                                break;
                            default:
                                result.onFailed(AuthenticationFailureReason.UNKNOWN);
                                break;
                        }
                    }
                });
        BiometricPrompt.PromptInfo.Builder info = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(builder.title == null ? "" : builder.title)
                .setDescription(builder.description)
                .setNegativeButtonText(builder.negativeText == null ? "" : builder.negativeText)
                .setAllowedAuthenticators(AUTHENTICATORS);
        prompt.authenticate(info.build());
        result.onUIShown();
    }

    public void cancelAuthenticate() {
        if (prompt != null) {
            prompt.cancelAuthentication();
            prompt = null;
        }
    }

    /** Cancels a prompt that is showing; true when there was one. */
    public boolean cancelAuthenticateBecauseOnPause() {
        boolean showing = prompt != null;
        cancelAuthenticate();
        return showing;
    }

    /** What the caller hears of one authentication; each callback is optional. */
    public abstract static class Result {
        public void onSucceeded() {
        }

        public void onCanceled() {
        }

        public void onUIShown() {
        }

        public void onFailed(AuthenticationFailureReason reason) {
        }
    }

    public static final class Builder {
        private final FragmentActivity activity;
        private CharSequence title;
        private CharSequence description;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        /**
         * The waiting text is the prompt's description; the system prompt words lockout and
         * failed attempts itself, so those two texts are not shown.
         */
        public Builder(FragmentActivity activity, CharSequence waitingText, CharSequence tooManyAttemptsText,
                       CharSequence failedText) {
            this.activity = activity;
            this.description = waitingText;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public BiometricPromptCompat build() {
            return new BiometricPromptCompat(this);
        }
    }
}
