package unnamed;

public class MultiTypeWrapper {
    public final int kind;
    public final Object target;

    /**
     * Stores value as target and flags as kind, without checks.
     */
    public MultiTypeWrapper(Object value, int flags) {
        this.kind = flags;
        this.target = value;
    }
}
