/*
 * Runnable that performs one of three actions on a VaultOperationWithWaitScreen.Sequence, chosen
 * by kind. Kind 0 finishes with ErrorCallback2(13), kind 1 stops the sequence, and any other kind
 * cancels the submit.
 */
package unnamed;

import com.cyvatro.android.core.async.VaultOperationWithWaitScreen;

public final class SequenceRunnable implements Runnable {

    public final int kind;
    public final VaultOperationWithWaitScreen.Sequence sequence;

    public SequenceRunnable(VaultOperationWithWaitScreen.Sequence sequence, int num) {
        this.kind = num;
        this.sequence = sequence;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        VaultOperationWithWaitScreen.Sequence sequence = this.sequence;
        switch (kind) {
            case 0:
                sequence.finish(new ErrorCallback2(13));
                break;
            case 1:
                sequence.stop();
                break;

            default:
                sequence.cancelSubmit();
                break;
        }
    }
}
