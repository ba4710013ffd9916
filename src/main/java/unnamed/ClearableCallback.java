/*
 * Forwards cancel and result delivery to a launcher held in a shared atomic reference, which
 * cancel clears.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ClearableCallback extends ResultLauncher {
    public final AtomicReference reference;

    public ClearableCallback(AtomicReference atomicReference) {
        this.reference = atomicReference;
    }

    @Override // unnamed.ResultLauncher
    public final void cancel() {
        // getAndSet swaps in null atomically, so when cancel races or repeats, only one caller
        // gets the launcher and cancels it.
        ResultLauncher resultLauncher = (ResultLauncher) this.reference.getAndSet(null);
        if (resultLauncher != null) {
            resultLauncher.cancel();
        }
    }

    @Override // unnamed.ResultLauncher
    public final void deliverResult(Object obj) {
        ResultLauncher resultLauncher = (ResultLauncher) this.reference.get();
        if (resultLauncher != null) {
            resultLauncher.deliverResult(obj);
        } else {
            ErrorLog.fail("Operation cannot be started before fragment is in created state");
        }
    }
}
