/*
 * Logs a debug line naming the package when the platform cancels a fill request; it keeps no other
 * state and never touches the request itself.
 */
package unnamed;

import android.os.CancellationSignal;

import com.cyvatro.android.autofill.apptools.PkgInfo;
import com.cyvatro.android.logging.SpLog;

/**
 * Notes that the platform cancelled a fill request for the package. The running analysis still
 * ends through its callback, which then finds the signal cancelled and delivers nothing.
 */
public final class CancellationListener implements CancellationSignal.OnCancelListener {
    public final PkgInfo pkgInfo;

    public CancellationListener(PkgInfo pkgInfo) {
        this.pkgInfo = pkgInfo;
    }

    @Override
    public void onCancel() {
        // String concatenation calls pkgInfo's toString, and a null pkgInfo prints as null rather
        // than throwing.
        SpLog.logDebug("AutofillServiceOreoPlus: fill request cancelled - " + pkgInfo);
    }
}
