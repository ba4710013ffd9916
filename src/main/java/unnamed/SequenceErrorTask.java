package unnamed;

import com.cyvatro.android.core.async.VaultOperationWithWaitScreen;

/**
 * Passes the stored exception to the sequence: action 0 calls failWithException, 1 calls
 * handleSubmitFailure, and any other value calls terminateWithFailure.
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
        // Every value other than 0 and 1 falls through to terminateWithFailure.
        switch (action) {
            case 0:
                sequence.failWithException(exc);
                return;
            case 1:
                sequence.handleSubmitFailure(exc);
                return;
            default:
                sequence.terminateWithFailure(exc);
                return;
        }
    }
}
