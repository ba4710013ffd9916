/*
 * Keeps one shared DelegatingHolder for each of eight primitive value types: boolean, char, byte,
 * short, int, float, long and double. The holders are created once when the class loads, and
 * toString returns TypeDescriptions.describe(this).
 */
package unnamed;

public abstract class PrimitiveTypeSet {
    public static final DelegatingHolder booleanType = new DelegatingHolder(ValueType.BOOLEAN);
    public static final DelegatingHolder charType = new DelegatingHolder(ValueType.CHAR);
    public static final DelegatingHolder byteType = new DelegatingHolder(ValueType.BYTE);
    public static final DelegatingHolder shortType = new DelegatingHolder(ValueType.SHORT);
    public static final DelegatingHolder intType = new DelegatingHolder(ValueType.INT);
    public static final DelegatingHolder floatType = new DelegatingHolder(ValueType.FLOAT);
    public static final DelegatingHolder longType = new DelegatingHolder(ValueType.LONG);
    public static final DelegatingHolder doubleType = new DelegatingHolder(ValueType.DOUBLE);

    @Override
    public final String toString() {
        return TypeDescriptions.describe(this);
    }
}
