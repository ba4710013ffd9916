/*
 * Wraps one value so that it is compared, hashed and printed by that value, with a shared
 * EMPTY_MARKER instance kept alongside.
 */
package unnamed;

public final class ResultValue {
    public static final ValueMarker EMPTY_MARKER = new ValueMarker();
    public final Object value;

    public ResultValue(Object value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ResultValue) {
            // value must be non-null here and in hashCode, or these calls throw
            // NullPointerException.
            return this.value.equals(((ResultValue) obj).value);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        Object obj = this.value;
        // A DescribedValue prints as itself; anything else prints wrapped, so 42 prints as
        // Value(42).
        if (obj instanceof DescribedValue) {
            return obj.toString();
        }
        return "Value(" + obj + ")";
    }
}
