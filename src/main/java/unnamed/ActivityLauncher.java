/*
 * Stateless launch helpers; the rule they keep is the new-task flag needed outside an activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.biometric.BiometricManager;

/** Starts activities from any context. */
public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    /** Starts the activity; from a context that is no activity, in a new task. */
    public static void launch(Context context, Intent intent) {
        // Starting from a context that is not an activity without FLAG_ACTIVITY_NEW_TASK throws;
        // the flag is added to the caller's own intent.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivity(Context context, Intent intent) {
        launch(context, intent);
    }

    public static boolean isDeviceCredentialAllowed(int authenticators) {
        // True whenever the credential bit is set, so BIOMETRIC_STRONG | DEVICE_CREDENTIAL passes
        // too.
        return (authenticators & BiometricManager.Authenticators.DEVICE_CREDENTIAL) != 0;
    }
}
