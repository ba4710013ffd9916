/*
 * Runnable posted by CallbackNotifier that calls the stored success or failure listener while
 * holding the notifier's lock.
 */
package unnamed;

public final class DispatchRunnable implements Runnable {

	// 0: notify success listener, otherwise failure listener
	public final int kind;
	public final PendingTask task;
	public final CallbackNotifier dispatcher;

	public DispatchRunnable(CallbackNotifier dispatcher, PendingTask task, int kind) {
		this.kind = kind;
		this.task = task;
		this.dispatcher = dispatcher;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0:
				synchronized (dispatcher.lock) {
					((SuccessListener) dispatcher.listener).onSuccess(task.getResult());
				}
				return;
			default:
				synchronized (dispatcher.lock) {
					FailureListener listener = (FailureListener) dispatcher.listener;
					Exception failure;
					// The failure is read under the task's own lock and passed to
					// Checks.checkNotNull before the failure listener receives it.
					synchronized (task.lock) {
						failure = (Exception) task.failure;
					}
					Checks.checkNotNull(failure);
					listener.onFailure(failure);
				}
				return;
		}
	}
}
