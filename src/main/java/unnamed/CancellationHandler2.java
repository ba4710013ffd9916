/*
 * Cancels the owning request once: marks it cancelled, cancels its pending call if there is one,
 * then cancels each child call in the owner's calls collection.
 */
package unnamed;

import java.util.Iterator;

public final class CancellationHandler2 extends CancellableJob {
    public final CancelableRequest owner;

    public CancellationHandler2(CancelableRequest owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void cancel2() {
        CancelableRequest owner = this.owner;
        // The flag makes a repeated cancel a no-op, so this path cancels the calls at most once.
        if(owner.cancelled) {
            return;
        }

        owner.cancelled = true;
        CallHolder pendingCall = owner.pendingCall;
        if(pendingCall != null) {
            ((CancellableCall) pendingCall.call).cancel();
        }

        Iterator iterator = owner.calls.iterator();
        iterator.getClass();
        while(iterator.hasNext()) {
            ((ChildCall) iterator.next()).cancel();
        }

        owner.listener.getClass();
    }
}
