/*
 * Forwards a dialog dismissal to DeviceEncryptionFix.onDismissed unless the shared suppressed flag
 * is set. The flag is read at dismissal time, so setting it beforehand silences the callback.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.concurrent.atomic.AtomicBoolean;

public final class DismissCallbackListener implements DialogInterface.OnDismissListener {
    public final DeviceEncryptionFix callback;
    public final AtomicBoolean suppressed;

    public DismissCallbackListener(DeviceEncryptionFix callback, AtomicBoolean suppressed) {
        this.callback = callback;
        this.suppressed = suppressed;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (!suppressed.get()) {
            callback.onDismissed();
        }
    }
}
