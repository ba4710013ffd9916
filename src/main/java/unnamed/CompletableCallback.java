/*
 * Completion observer that, on success, runs a completion action and, on failure, passes the error
 * to a consumer; after either, it stores xu0.DISPOSED in its own atomic reference. onSubscribe
 * hands the incoming subscription to xu0.e along with this reference. isDisposed reports whether
 * the reference holds xu0.DISPOSED. An exception thrown by either handler goes through
 * throwIfFatal and is then reported to RxJavaPlugins.onError instead of being rethrown.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class CompletableCallback extends AtomicReference implements CompletionListener, uu0, MenuItemClickListener {
    private static final long serialVersionUID = -4361286194466301354L;

    public final FocusRunnable completeAction;

    public final MenuItemClickListener errorConsumer;

    // Without an error consumer, errors are handled by accept
    public CompletableCallback(final FocusRunnable onComplete) {
        this.errorConsumer = this;
        this.completeAction = onComplete;
    }

    public CompletableCallback(final MenuItemClickListener onError, final FocusRunnable onComplete) {
        this.errorConsumer = onError;
        this.completeAction = onComplete;
    }

    @Override
    public final void accept(final Object o) {
        // Wraps the throwable in MissingErrorHandlerException before reporting it globally, which
        // marks the error as one that had no handler.
        final Throwable t = (Throwable) o;
        io.reactivex.plugins.RxJavaPlugins.onError(new MissingErrorHandlerException(t));
    }

    @Override
    public final void dispose() {
        xu0.a(this);
    }

    @Override
    public final boolean isDisposed() {
        return this.get() == xu0.DISPOSED;
    }

    @Override
    public final void onComplete() {
        try {
            this.completeAction.run();
        } catch (Throwable e) {
            ViewUtils4.throwIfFatal(e);
            io.reactivex.plugins.RxJavaPlugins.onError(e);
        }
        // Set after the action runs, so an action that throws still leaves the callback disposed;
        // lazySet is an ordered write that may become visible to other threads with a delay.
        this.lazySet(xu0.DISPOSED);
    }

    @Override
    public final void onError(final Throwable e) {
        try {
            this.errorConsumer.accept(e);
        } catch (Throwable e2) {
            ViewUtils4.throwIfFatal(e2);
            io.reactivex.plugins.RxJavaPlugins.onError(e2);
        }
        // Same ordering as onComplete: disposal follows the error handler even when that handler
        // throws.
        this.lazySet(xu0.DISPOSED);
    }

    @Override
    public final void onSubscribe(final uu0 disposable) {
        xu0.e(this, disposable);
    }
}
