/*
 * AtomicBoolean subclass adding nothing beyond a constructor for the initial value.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AtomicFlag extends AtomicBoolean {
    public AtomicFlag(boolean initialValue) {
        super(initialValue);
    }
}
