/*
 * Holds one of three listener kinds together with the executor it runs on. dispatch takes a
 * finished PendingTask and posts a runnable to that executor only when the task's outcome matches
 * the kind: always for completion listeners, on failure for failure listeners and on success for
 * success listeners. DispatchRunnable takes the shared lock object around each listener call.
 */
package unnamed;

import java.util.concurrent.Executor;

/**
 * Dispatcher for a callback. It stores a listener and an executor. Listener can be notified via dispatch method.
 */
public final class CallbackNotifier {

	// 0: completion listener, 1: failure listener, 2: success listener
	public final int kind;
	public final Executor executor;
	public final Object lock = new Object();
	public final Object listener;

	public CallbackNotifier(Executor executor, CompletionListener listener) {
		this.kind = 0;
		this.executor = executor;
		this.listener = listener;
	}

	public CallbackNotifier(Executor executor, FailureListener listener) {
		this.kind = 1;
		this.executor = executor;
		this.listener = listener;
	}

	public CallbackNotifier(Executor executor, SuccessListener listener) {
		this.kind = 2;
		this.executor = executor;
		this.listener = listener;
	}

	public final void dispatch( PendingTask result) {
		switch (kind) {
			case 0:
				// Acquiring and releasing the lock waits for any listener call that currently
				// holds it before posting.
				synchronized (lock) {}
				executor.execute(new IndexedRunnable(28, this, result, false));
				return;
			case 1:
				if (!result.isSuccessful()) {
					synchronized (lock) {}
					executor.execute(new DispatchRunnable(this, result, 1));
				}
				return;
			default:
				if (result.isSuccessful()) {
					synchronized (lock) {}
					executor.execute(new DispatchRunnable(this, result, 0));
				}
				return;
		}
	}
}
