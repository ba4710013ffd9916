/*
 * Handles the three outcomes of a backup-password prompt inside a vault operation sequence. The
 * shared AtomicBoolean lets only the first of onConfirm, onSkip or cancel act, and later calls do
 * nothing. Confirm and skip each queue a background step on the sequence with a StepResultHandler,
 * while cancel schedules the callback to run after the sequence's operations.
 */
package unnamed;

import android.app.Activity;

import com.cyvatro.android.core.async.VaultOperationWithWaitScreen;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

public final class SequenceCallback implements BackupPasswordListener {

	public final OperationModel model;
	public final AtomicBoolean cancelled;
	public final Activity activity;
	public final VaultOperationWithWaitScreen.Sequence sequence;
	public final Consumer callback;

	public SequenceCallback(OperationModel model, AtomicBoolean cancelled, Activity activity, VaultOperationWithWaitScreen.Sequence sequence, Consumer callback) {
		this.model = model;
		this.cancelled = cancelled;
		this.activity = activity;
		this.sequence = sequence;
		this.callback = callback;
	}

	@Override
	public final void onConfirm(final String backupPass) {
		// compareAndSet flips false to true only once, so, for example, a confirm that arrives
		// after a skip returns without starting another step.
		if (cancelled.compareAndSet(false, true)) {
			BoundAction action = new BoundAction(4, model, backupPass);
			BoundConsumer onResult = new BoundConsumer(6, model, callback);
			BackgroundStep step = new BackgroundStep(action, 7);
			sequence.runBackground(step, new StepResultHandler(model, onResult, sequence, activity, callback));
		}
	}

	@Override
	public final void onSkip() {
		if (cancelled.compareAndSet(false, true)) {
			BackgroundStep skipStep = new BackgroundStep(model, 8);
			SkipAction onResult = new SkipAction(model, sequence, activity, callback);
			sequence.runBackground(new BackgroundStep(skipStep, 7), new StepResultHandler(model, onResult, sequence, activity, callback));
		}
	}

	@Override
	public final void cancel() {
		if (cancelled.compareAndSet(false, true)) {
			sequence.afterOperations(new ConsumerAction(callback, 1));
		}
	}
}
