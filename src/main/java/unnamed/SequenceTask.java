package unnamed;

import com.cyvatro.android.core.async.VaultOperationWithWaitScreen;

/**
 * Wraps one Sequence call as a Runnable; step is fixed at construction.
 */
public final class SequenceTask
        implements Runnable {
    public final int step;
    public final VaultOperationWithWaitScreen.Sequence sequence;
    public final Runnable callback;

    public SequenceTask(VaultOperationWithWaitScreen.Sequence sequence, Runnable callback, int n) {
        this.step = n;
        this.sequence = sequence;
        this.callback = callback;
    }

    /**
     * 0 is finishVia, 1 completeRunnableVia, 2 runAfterOperationsVia, 3 runOnUi and 4
     * queueAfterOperations. Any other step runs interactRun.
     */
    @Override
    public final void run() {
        switch (this.step) {
            case 0:
                VaultOperationWithWaitScreen.Sequence.finishVia(this.sequence, this.callback);
                return;
            case 1:
                VaultOperationWithWaitScreen.Sequence.completeRunnableVia(this.sequence, this.callback);
                return;
            case 2:
                VaultOperationWithWaitScreen.Sequence.runAfterOperationsVia(this.sequence, this.callback);
                return;
            case 3:
                VaultOperationWithWaitScreen.Sequence.runOnUi(this.sequence, this.callback);
                return;
            case 4:
                VaultOperationWithWaitScreen.Sequence.queueAfterOperations(this.sequence, this.callback);
                return;
            default:
                VaultOperationWithWaitScreen.Sequence.interactRun(this.sequence, this.callback);
        }
    }

}
