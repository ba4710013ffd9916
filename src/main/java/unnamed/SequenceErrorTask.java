package unnamed;

import com.cyvatro.android.core.async.VaultOperationWithWaitScreen;

/**
 * Passes the stored exception to the sequence: action 0 calls failWith, 1 calls failSubmitVia, and
 * any other value calls terminateWith.
 */
public final class SequenceErrorTask implements Runnable {
    public final int action;
    public final VaultOperationWithWaitScreen.Sequence sequence;
    public final Exception error;

    public SequenceErrorTask(VaultOperationWithWaitScreen.Sequence sequence, Exception exc, int action) {
        this.action = action;
        this.sequence = sequence;
        this.error = exc;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int action = this.action;
        Exception exc = this.error;
        VaultOperationWithWaitScreen.Sequence sequence = this.sequence;
        // Every value other than 0 and 1 falls through to terminateWith.
        switch (action) {
            case 0:
                VaultOperationWithWaitScreen.Sequence.failWith(sequence, exc);
                return;
            case 1:
                VaultOperationWithWaitScreen.Sequence.failSubmitVia(sequence, exc);
                return;
            default:
                VaultOperationWithWaitScreen.Sequence.terminateWith(sequence, exc);
                return;
        }
    }
}
