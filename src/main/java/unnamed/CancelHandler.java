/*
 * Cancellation handler that, in mode 0, cancels a CancellableContinuation with its job's
 * cancellation exception and, in any other mode, passes the cause to a Callback3. Only mode 0
 * reports itself as immediate. While the continuation is active, mode 0 first updates the shared
 * ContinuationState through an atomic field updater and then decides whether to cancel the
 * continuation.
 */
package unnamed;

import kotlinx.coroutines.CancellableContinuation;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class CancelHandler extends CancelBase {
    public final int mode;
    public final Object target;

    public CancelHandler(Object target, int mode) {
        super();
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean isImmediate() {
        switch (mode) {
            case 0:
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void invoke(Throwable cause) {
        switch (mode) {
            case 0: {
                CancellableContinuation continuation = (CancellableContinuation) target;
                CancellationException cancellation = getJob().getCancellationException();
                if (continuation.isActive()) {
                    ContinuationState state = (ContinuationState) continuation.holder;
                    AtomicReferenceFieldUpdater updater = ContinuationState.UPDATER;
                    // Stores the cancellation into an unset state, or clears a pending value before cancelling.
                    stateLoop:
                    while (true) {
                        Object current = updater.get(state);
                        MarkerSymbol notSet = ApiKey.NOT_SET;
                        // While the state is still NOT_SET, the cancellation is stored there and
                        // the method returns without calling cancelWith. If another thread changes
                        // the state first, the outer loop reads it again.
                        if (Checks.areEqual(current, notSet)) {
                            do {
                                if (updater.compareAndSet(state, notSet, cancellation)) {
                                    return;
                                }
                            } while (updater.get(state) == notSet);
                            continue;
                        }
                        // A Throwable already stored ends the handler without cancelling the
                        // continuation.
                        if (current instanceof Throwable) {
                            return;
                        }
                        do {
                            if (updater.compareAndSet(state, current, null)) {
                                break stateLoop;
                            }
                        } while (updater.get(state) == current);
                    }
                }
                // Reached when the continuation was inactive from the start or after the pending
                // state was cleared to null. dispatchCancel follows only if the continuation is
                // inactive after cancelWith.
                continuation.cancelWith(cancellation);
                if (!continuation.isActive()) {
                    continuation.dispatchCancel();
                }
                return;
            }
            default:
                ((Callback3) target).invoke(cause);
                return;
        }
    }
}
