package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * An atomic reference that also holds a value.
 */
public final class ReferenceHolder extends AtomicReference {
    private static final long serialVersionUID = 6404226426336033100L;

    /**
     * Fixed at construction. The inherited atomic slot starts null.
     */
    public final Object value;

    public ReferenceHolder(Object value) {
        this.value = value;
    }
}
