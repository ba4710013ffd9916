package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Observer wrapper that shuts down the given executor once the delegate
 * has received a success or error signal.
 */
public final class ExecutorClosingObserver extends TypeFactory {
    public final TypeFactory delegate;
    public final ThreadPoolExecutor executor;

    public ExecutorClosingObserver(TypeFactory delegate, ThreadPoolExecutor executor) {
        this.delegate = delegate;
        this.executor = executor;
    }

    @Override
    public void onSuccess(AccountLinkBinding ts) {
        // shutdown sits in finally, so the executor stops even when the delegate throws. The
        // exception still propagates. Queued tasks finish, but no new ones are accepted.
        final ThreadPoolExecutor e = executor;
        try {
            delegate.onSuccess(ts);
        } finally {
            e.shutdown();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Same rule on error: the delegate is called first, then the executor is shut down
        // regardless.
        final ThreadPoolExecutor x = executor;
        try {
            delegate.onError(e);
        } finally {
            x.shutdown();
        }
    }
}
