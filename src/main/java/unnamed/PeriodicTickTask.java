/*
 * Runnable that sends the observer a running count of 0, 1, 2 and so on, one value per run, until
 * disposed. The disposed state is the AtomicReference value managed by DisposableHelper.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class PeriodicTickTask extends AtomicReference implements Disposable2, Runnable {
    private static final long serialVersionUID = 346773832286157679L;
    public long count;
    public final Observer observer;

    public PeriodicTickTask(Observer observer) {
        this.observer = observer;
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }

    @Override
    public void run() {
        if (get() != DisposableHelper.DISPOSED) {
            Observer observer = this.observer;
            // The old count is sent after the increment, so the first run emits 0.
            long tick = this.count;
            this.count = tick + 1;
            observer.onNext(Long.valueOf(tick));
        }
    }
}
