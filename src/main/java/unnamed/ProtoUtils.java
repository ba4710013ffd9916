package unnamed;

public abstract class ProtoUtils {

    /**
     * Throws a {@link NullPointerException} naming the index of the first {@code null} among the
     * first {@code size} elements of {@code array}.
     */
    public static void checkNotNullElements(int size, Object[] array) {
        for (int i = 0; i < size; ++i) {
            if (array[i] == null) {
                throw new NullPointerException("at index " + i);
            }
        }
    }

    /**
     * Decodes a ZigZag-encoded 32-bit value.
     *
     * @param n the encoded value, read as unsigned.
     * @return the decoded signed value.
     */
    public static int decodeZigZag(final int n) {
        return (n >>> 1) ^ -(n & 1);
    }
}
