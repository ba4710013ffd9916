/*
 * Wraps a long as an EncodedValue whose kind depends on the value's sign, and which orders first
 * by kind and then by magnitude.
 */
package unnamed;

import java.util.Arrays;

public final class LongNumber
extends EncodedValue {
    public final long value;

    public LongNumber(long value) {
        this.value = value;
    }

    @Override
    public final int getKind() {
        // Non-negative values pass 0 to extractType, and negative values pass 32.
        return EncodedValue.extractType(this.value >= 0L ? (byte) 0 : (byte) 32);
    }

    @Override
    public final int compareTo(Object object) {
        EncodedValue encodedValue = (EncodedValue)object;
        if (this.getKind() != encodedValue.getKind()) {
            return this.getKind() - encodedValue.getKind();
        }
        // An equal kind is taken to mean the other value is a LongNumber; if it is not, the cast
        // throws ClassCastException.
        LongNumber ptr = (LongNumber)encodedValue;
        // Within one kind, values order by absolute value. For example, -5 compared with -3 gives
        // 1, since 5 > 3.
        long abs = Math.abs(this.value);
        long otherAbs = Math.abs(ptr.value);
        if (abs < otherAbs) {
            return -1;
        }
        if (abs > otherAbs) {
            return 1;
        }
        return 0;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        if (LongNumber.class != object.getClass()) {
            return false;
        }
        LongNumber ptr = (LongNumber)object;
        return this.value == ptr.value;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.getKind(), this.value});
    }

    @Override
    public final String toString() {
        return Long.toString(this.value);
    }
}
