/*
 * Wraps one deferred call on a VaultOperationWithWaitScreen.Sequence as a Runnable, so it can be
 * handed to anything that runs Runnables. The step chosen at construction picks which Sequence
 * method receives the stored callback.
 */
package unnamed;

import com.cyvatro.android.core.async.VaultOperationWithWaitScreen;

public final class SequenceTask
        implements Runnable {
    public final int step;
    public final VaultOperationWithWaitScreen.Sequence sequence;
    public final Runnable callback;

    /**
     * The arguments come in a different order from the fields: step is passed last.
     */
    public SequenceTask(VaultOperationWithWaitScreen.Sequence sequence, Runnable callback, int step) {
        this.step = step;
        this.sequence = sequence;
        this.callback = callback;
    }

    /**
     * 0 is finishWith, 1 completeWithRunnable, 2 afterDelayOperations, 3 runIfCurrent and 4
     * queueCompletion. Any other step runs interactInternal.
     */
    @Override
    public final void run() {
        // Each branch returns right after its call, so exactly one Sequence method runs for each
        // run().
        switch (this.step) {
            case 0:
                this.sequence.finishWith(this.callback);
                return;
            case 1:
                this.sequence.completeWithRunnable(this.callback);
                return;
            case 2:
                this.sequence.afterDelayOperations(this.callback);
                return;
            case 3:
                this.sequence.runIfCurrent(this.callback);
                return;
            case 4:
                this.sequence.queueCompletion(this.callback);
                return;
            default:
                this.sequence.interactInternal(this.callback);
        }
    }

}
