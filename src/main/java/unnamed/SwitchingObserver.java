/*
 * Observer that sits between an upstream and the Observer in slot. It passes every signal on and
 * hands itself downstream as the Disposable. The only constructor sets kind 1, and each switch has
 * just a default branch, so every call takes the forwarding path.
 */
package unnamed;

import com.cyvatro.android.logging.SpLog;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.Observer;
import io.reactivex.CompletableObserver;

/**
 * Kind 1 forwards to a downstream Observer held in slot. Kind 0, a one-shot completable callback
 * for the dashboard fragment's second copy, stands in SwitchingObserverUncalled.
 */
public final class SwitchingObserver implements CompletableObserver, Disposable, Observer {
    public final int kind;
    public Object upstream;
    public final Object slot;

    /**
     * Sole constructor; upstream stays null until onSubscribe.
     */
    public SwitchingObserver(Observer observer) {
        this.kind = 1;
        this.slot = observer;
    }

    @Override
    public final void onSubscribe(Disposable broker) {
        int i = this.kind;
        Object obj = this.slot;
        switch (i) {
            default:
                // DisposableHelper.validate refuses a second upstream and disposes it, so
                // downstream gets onSubscribe once.
                if (DisposableHelper.validate((Disposable) this.upstream, broker)) {
                    this.upstream = broker;
                    ((Observer) obj).onSubscribe(this);
                    return;
                }
                return;
        }
    }

    @Override
    public void onNext(Object value) {
        ((Observer) this.slot).onNext(value);
    }

    @Override
    public final void dispose() {
        // dispose and isDisposed act on the stored upstream, so they require onSubscribe to have
        // run first.
        switch (this.kind) {
            default:
                ((Disposable) this.upstream).dispose();
                return;
        }
    }

    @Override
    public final boolean isDisposed() {
        switch (this.kind) {
            default:
                return ((Disposable) this.upstream).isDisposed();
        }
    }

    @Override
    public final void onComplete() {
        switch (this.kind) {
            default:
                ((Observer) this.slot).onComplete();
                return;
        }
    }

    @Override
    public final void onError(Throwable th) {
        switch (this.kind) {
            default:
                ((Observer) this.slot).onError(th);
                return;
        }
    }
}
