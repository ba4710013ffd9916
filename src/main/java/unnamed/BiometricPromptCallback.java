/*
 * Receives biometric prompt results for a BiometricPromptController and logs each one, giving
 * errors a readable name. On an error or a success it first cancels pending delayed prompt work on
 * the delegate's activity and then posts the follow-up runnable to the default UI dispatcher's
 * handler. A failed attempt is only logged.
 */
package unnamed;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;

public final class BiometricPromptCallback extends ParcelUtils {
    public final BiometricPromptController owner;

    public BiometricPromptCallback(BiometricPromptController owner) {
        super(0);
        this.owner = owner;
    }

    /**
     * Codes 1–5, 7–9, 11 and 12 map to fixed names; codes 6 and 10 and any other value fall to the
     * default, which builds text from the "Unknown BIOMETRIC_ERROR - " prefix and the number
     * through TextUtil.append.
     */
    private static String getBiometricErrorString(int errorCode) {
        switch (errorCode) {
            case 1:
                return "BIOMETRIC_ERROR_HW_UNAVAILABLE";
            case 2:
                return "BIOMETRIC_ERROR_UNABLE_TO_PROCESS";
            case 3:
                return "BIOMETRIC_ERROR_TIMEOUT";
            case 4:
                return "BIOMETRIC_ERROR_NO_SPACE";
            case 5:
                return "BIOMETRIC_ERROR_CANCELED";
            case 6:
            case 10:
            default:
                return TextUtil.append(errorCode, "Unknown BIOMETRIC_ERROR - ");
            case 7:
                return "BIOMETRIC_ERROR_LOCKOUT";
            case 8:
                return "BIOMETRIC_ERROR_VENDOR";
            case 9:
                return "BIOMETRIC_ERROR_LOCKOUT_PERMANENT";
            case 11:
                return "BIOMETRIC_ERROR_NO_BIOMETRICS";
            case 12:
                return "BIOMETRIC_ERROR_HW_NOT_PRESENT";
        }
    }

    @Override
    public final void onAuthenticationError(int errorCode, CharSequence errString) {
        StringBuilder sb = new StringBuilder("BiometricPromptApi28Impl.onAuthenticationError: ");
        sb.append(getBiometricErrorString(errorCode));
        sb.append(" ");
        sb.append((Object) errString);
        Log.d("app", sb.toString());
        // The owner's delegate must be a BiometricDelegate whose activity is a FragmentActivity,
        // or these casts throw ClassCastException.
        DelayedPromptHelper.cancelPending((FragmentActivity) ((BiometricDelegate) this.owner.delegate).activity);
        // The error code goes into AuthErrorRunnable, which runs later on the handler rather than
        // inside this callback.
        UiDispatcher.DEFAULT.handler.post(new AuthErrorRunnable(errorCode, 0, this));
    }

    @Override
    public final void onAuthenticationFailed() {
        Log.d("app", "BiometricPromptApi28Impl.onAuthenticationFailed");
    }

    @Override
    public final void onAuthenticationSucceeded(AuthResult result) {
        Log.d("app", "BiometricPromptApi28Impl.onAuthenticationSucceeded:");
        DelayedPromptHelper.cancelPending((FragmentActivity) ((BiometricDelegate) this.owner.delegate).activity);
        // A success is handled the same way as an error, but it posts ActionRunnable with code 2
        // instead.
        UiDispatcher.DEFAULT.handler.post(new ActionRunnable(this, 2));
    }
}
