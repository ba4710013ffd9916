/*
 * Passes unlock callbacks on to the host's activity when that activity itself implements
 * UnlockListener, and otherwise does nothing. The activity is read again at each call.
 */
package unnamed;

import android.app.Activity;

import com.cyvatro.android.core.SpAppManager;

public final class UnlockListenerForwarder implements SpAppManager.UnlockListener {
    public final UnlockHost unlockHost;

    public UnlockListenerForwarder(UnlockHost unlockHost) {
        this.unlockHost = unlockHost;
    }

    @Override
    public final void onUnlock() {
        Activity activity = unlockHost.activity;
        if (activity instanceof SpAppManager.UnlockListener) {
            ((SpAppManager.UnlockListener) activity).onUnlock();
        }
    }
}
