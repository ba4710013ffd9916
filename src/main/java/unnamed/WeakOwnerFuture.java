/*
 * Future view over a DelegateFuture that holds its FutureCompleter only weakly. Listener calls and
 * queries go straight to the delegate. When a cancel succeeds and the completer is still
 * reachable, cancel also clears the completer's tag and future and sets its cancellationFuture to
 * null.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class WeakOwnerFuture implements ObservableFuture {
	public final WeakReference ownerRef;
	public final DelegateFuture delegate = new DelegateFuture(this);

	public WeakOwnerFuture(FutureCompleter completer) {
		// The weak reference lets the completer be collected while this future is still held. Once
		// it is gone, a successful cancel skips the completer cleanup.
		ownerRef = new WeakReference<>(completer);
	}

	@Override
	public final void addListener(Runnable runnable, Executor executor) {
		this.delegate.addListener(runnable, executor);
	}

	@Override
	public final boolean cancel(boolean mayInterruptIfRunning) {
		FutureCompleter owner = (FutureCompleter) this.ownerRef.get();
		boolean cancel = this.delegate.cancel(mayInterruptIfRunning);
		// Cleanup runs only for a cancel that took effect. Cancelling an already finished future
		// returns false and leaves the completer untouched.
		if (cancel && owner != null) {
			owner.tag = null;
			owner.future = null;
			owner.cancellationFuture.set(null);
		}
		return cancel;
	}

	@Override
	public final Object get(long timeout, TimeUnit timeUnit) throws InterruptedException, TimeoutException {
		return this.delegate.get(timeout, timeUnit);
	}

	@Override
	public final boolean isCancelled() {
		// Cancellation is read from the delegate's stored value rather than from a delegate
		// method: it is true only when that value is a Completion.
		return this.delegate.value instanceof Completion;
	}

	@Override
	public final boolean isDone() {
		return this.delegate.isDone();
	}

	@Override
	public final String toString() {
		return this.delegate.toString();
	}

	@Override
	public final Object get() throws InterruptedException {
		return this.delegate.get();
	}
}
