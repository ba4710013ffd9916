/*
 * Kind 0 builds a URL security verifier's pending task and subscribes to it at once if the network
 * is connected, otherwise it waits on the network monitor. Kind 3 records a dialog's key as shown
 * and displays the dialog. Other kinds do nothing.
 */
package unnamed;

import com.cyvatro.android.dialogs.AsyncTaskDialog;
import android.util.Log;

import androidx.viewpager.widget.ViewPager;

import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

/**
 * Runnable whose action is chosen by kind. The expected type of target depends on kind. The
 * library kinds that nothing in the tree creates stand aside in DispatchRunnable4Uncalled.
 */
public final class DispatchRunnable4 implements Runnable {
    public final int kind;
    public Object target;

    public DispatchRunnable4(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                UrlSecurityVerifier urlSecurityVerifier = (UrlSecurityVerifier) this.target;
                Callback2 callback2 = new Callback2(this, 21);
                // The listener field is replaced on every run, so the task subscribed below is
                // always the one just built.
                urlSecurityVerifier.listener = new DeferredTask(callback2, 1).runOn(ChangeFilter.DEFAULT);
                NetworkMonitor monitor = (NetworkMonitor) VisibilityPropagation.getAppComponent().connectionProvider.get();
                if (monitor.isConnected()) {
                    PendingTask task = urlSecurityVerifier.listener;
                    task.getClass();
                    task.subscribe(new EmptyObserver());
                    return;
                }
                // Run later, once the network becomes available
                RemovalTask removalTask = new RemovalTask(this, monitor);
                // Registers a RemovalTask holding this runnable and the monitor; nothing is
                // subscribed on this path.
                monitor.listeners.add(removalTask);
                return;
            case 3:
                Set set = AsyncTaskDialog.shownDialogs;
                AsyncTaskDialog dialog = (AsyncTaskDialog) this.target;
                // The key goes into the shared set before showing, so it is recorded even if
                // showDirectly throws.
                set.add(dialog.key);
                AsyncTaskDialog.showDirectly(dialog);
                Log.i("SPDialog", "Showed dialog '" + this + "', isshown: " + dialog.isShowing());
                return;
        }
    }
}
