/*
 * Abstract AtomicInteger that also acts as a FusedQueue; offer always throws
 * UnsupportedOperationException, so subclasses supply the other queue methods.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class NonOfferableCounter extends AtomicInteger implements FusedQueue {
    private static final long serialVersionUID = -1001730202384742097L;

    @Override
    public final boolean offer(Object value) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
