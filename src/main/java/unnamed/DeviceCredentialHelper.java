/*
 * Passes the title and subtitle straight to KeyguardManager and returns its intent as is.
 */
package unnamed;

import android.app.KeyguardManager;
import android.content.Intent;

/**
 * Creates the "confirm device credential" intent.
 */
public abstract class DeviceCredentialHelper {

    public static Intent createConfirmCredentialIntent(KeyguardManager km, CharSequence title, CharSequence subtitle) {
        // KeyguardManager gives null here when the device has no secure lock set.
        return km.createConfirmDeviceCredentialIntent(title, subtitle);
    }
}
