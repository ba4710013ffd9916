/*
 * Serves as a one-shot completion callback for the password-health switch. It stores its upstream
 * Disposable in an AtomicReference, can be disposed through that reference, and reports completion
 * or failure to the dashboard fragment. onSubscribe is expected first. After dispose the slot
 * holds the DISPOSED marker, so a later subscription is disposed at once. Only kind 0 does
 * anything, and the constructor always sets kind 0.
 */
package unnamed;

import com.cyvatro.android.logging.SpLog;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.Observer;
import io.reactivex.CompletableObserver;

/**
 * Kind 0 of SwitchingObserver: the one-shot completable callback of the password-health switch in the
 * second copy unnamed/SecurityDashboardFragment, which alone (through CheckedChangeDispatcher) creates
 * it. It stands aside from SwitchingObserver here.
 */
public class SwitchingObserverUncalled {
    public final int kind;
    /**
     * Despite its name, this field holds the fragment whose switch this callback serves.
     * onComplete and onError cast it back to that fragment.
     */
    public Object upstream;
    /**
     * Holds null until subscribed, then the upstream Disposable, and then the DISPOSED marker once
     * dispose has run.
     */
    public final Object slot;

    public SwitchingObserverUncalled(SecurityDashboardFragment securityDashboardFragment) {
        this.kind = 0;
        this.upstream = securityDashboardFragment;
        this.slot = new AtomicReference();
    }

    /**
     * The case 0 of SwitchingObserver's method, for the second copy unnamed/SecurityDashboardFragment (only its CheckedChangeDispatcher case creates kind 0).
     */
    public void onSubscribe(Disposable broker) {
        int i = this.kind;
        Object obj = this.slot;
        switch (i) {
            case 0:
                AtomicReference reference = (AtomicReference) obj;
                ParcelUtils.checkNotNullWithMessage(broker, "next is null");
                // The first Disposable is stored. A later one is disposed at once and reported as
                // a protocol violation unless this observer was already disposed. The loop repeats
                // only while the slot is still null.
                while (!reference.compareAndSet(null, broker)) {
                    if (reference.get() == null) {
                        continue;
                    }
                    broker.dispose();
                    if (reference.get() != DisposableHelper.DISPOSED) {
                        String name = SwitchingObserver.class.getName();
                        ViewUtils4.onUnhandledError(new ProtocolViolationException(StringConcat.concat("It is not allowed to subscribe with a(n) ", name,
                                " multiple times. Please create a fresh instance of ", name,
                                " and subscribe that to the target source instead.")));
                    }
                    break;
                }
                return;
        }
    }

    /**
     * The case 0 of SwitchingObserver's method, for the second copy unnamed/SecurityDashboardFragment (only its CheckedChangeDispatcher case creates kind 0).
     */
    public void dispose() {
        switch (this.kind) {
            case 0:
                // DisposableHelper.dispose swaps in the DISPOSED marker and disposes whatever was
                // stored. A subscription that arrives afterwards is therefore disposed in
                // onSubscribe without a violation report.
                DisposableHelper.dispose((AtomicReference) this.slot);
                return;
        }
    }

    /**
     * The case 0 of SwitchingObserver's method, for the second copy unnamed/SecurityDashboardFragment (only its CheckedChangeDispatcher case creates kind 0).
     */
    public boolean isDisposed() {
        switch (this.kind) {
            case 0:
                // Kind 0 counts as disposed only when slot holds the DISPOSED marker; null means
                // not yet subscribed.
                return ((AtomicReference) this.slot).get() == DisposableHelper.DISPOSED;
        }
        // Any kind other than 0 never reports itself as disposed.
        return false;
    }

    /**
     * The case 0 of SwitchingObserver's method, for the second copy unnamed/SecurityDashboardFragment (only its CheckedChangeDispatcher case creates kind 0).
     */
    public void onComplete() {
        switch (this.kind) {
            case 0:
                SecurityDashboardFragment securityDashboardFragment = (SecurityDashboardFragment) this.upstream;
                // On completion, the dashboard manager is given false together with two tasks: a
                // PostTaskRunnable bound to this observer and a FragmentUpdateTask bound to the
                // fragment.
                securityDashboardFragment.dashboardManager.execute(false, new PostTaskRunnable(this, 24), new FragmentUpdateTask(securityDashboardFragment, 3));
                return;
        }
    }

    /**
     * The case 0 of SwitchingObserver's method, for the second copy unnamed/SecurityDashboardFragment (only its CheckedChangeDispatcher case creates kind 0).
     */
    public void onError(Throwable th) {
        switch (this.kind) {
            // On failure the error is logged and the switch state restored, so the UI does not
            // show a change that failed.
            case 0:
                SpLog.logException(th);
                SecurityDashboardFragment securityDashboardFragment = (SecurityDashboardFragment) this.upstream;
                SpLog.logInfo("SecurityDashboardFragment: onPasswordHealthSwitchChanged: disable failed");
                securityDashboardFragment.restoreSwitchState();
                return;
        }
    }
}
