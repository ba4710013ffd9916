/*
 * A ByteString backed by a whole byte array with no offset. Reads index the array directly, so an
 * out-of-range index throws ArrayIndexOutOfBoundsException. substring hands the same array to
 * SlicedByteString, and writeTo sends the full array. Equality compares whole arrays against
 * another literal and a prefix range against a slice; any other kind defers to the other string's
 * isEqualTo.
 */
package unnamed;

import java.util.Arrays;

public final class LiteralByteString extends ByteString {

    /**
     * Array of bytes that {@code this} takes as a wrapper.
     */
    public final byte[] bytes;

    public LiteralByteString(byte[] bytes) {
        // getClass throws NullPointerException on a null array before the field is set.
        bytes.getClass(); //Throws NPE
        this.bytes = bytes;
    }

    @Override
    public final byte byteAt(int index) {
        return bytes[index];
    }

    @Override
    public final byte internalByteAt(int index) {
        return bytes[index];
    }

    @Override
    public final int partialHash(int h, int offset) {
        return Charsets2.a(h, 0, offset, bytes);
    }

    @Override
    public final int size() {
        return bytes.length;
    }

    @Override
    public final ByteString substring(int beginIndex, int endIndex) {
        final byte[] bytes = this.bytes;
        final int length = ByteString.checkRange(beginIndex, endIndex, bytes.length);
        // When checkRange yields 0, the shared EMPTY instance is returned instead of a slice.
        return (length == 0) ? ByteString.EMPTY : new SlicedByteString(bytes, beginIndex, length);
    }

    @Override
    public final void writeTo(OutputWriter outputStream) throws WriteException {
        // Writes starting at offset 0, using the array's full length.
        outputStream.write(0, bytes.length, bytes);
    }

    @Override
    public final boolean isEqualTo(ByteString slowerBytes) {
        if (slowerBytes instanceof LiteralByteString) {
            // Arrays.equals requires equal lengths and equal bytes at every index.
            return Arrays.equals(bytes, ((LiteralByteString) slowerBytes).bytes);
        } else if (slowerBytes instanceof SlicedByteString) {
            final int thisLen = bytes.length;
            final SlicedByteString otherCBS = (SlicedByteString) slowerBytes;
            final int otherLen = otherCBS.length;
            // A slice shorter than this array throws IllegalArgumentException instead of returning
            // false.
            if (thisLen > otherLen) {
                throw new IllegalArgumentException("Length too large: " + thisLen + thisLen);
            }
            if (thisLen <= otherLen) {
                // Compares this array from index 0 with the slice's array from its offset, over
                // this array's length. For example, a 3-byte literal equals a 5-byte slice when
                // the slice's first 3 bytes match it.
                return !(slowerBytes instanceof LiteralByteString) ?
                        (slowerBytes instanceof SlicedByteString ?
                                ByteString.rangeEquals(0, otherCBS.offset, thisLen, bytes, otherCBS.bytes) :
                                slowerBytes.substring(0, thisLen).equals(this.substring(0, thisLen))) :
                        ByteString.rangeEquals(0, 0, thisLen, bytes, ((LiteralByteString) slowerBytes).bytes);
            } else {
                final StringBuilder sb = new StringBuilder();
                sb.append("Ran off end of other: ")
                        .append(0).append(", ").append(thisLen).append(", ")
                        .append(otherLen);
                ErrorLog.illegalState(sb.toString());
                return false;
            }
        } else {
            // Any other ByteString kind does the comparison in its own isEqualTo, with this as the
            // argument.
            return slowerBytes.isEqualTo(this);
        }
    }
}
