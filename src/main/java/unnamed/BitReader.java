/*
 * Reads big-endian bit fields of 1 to 32 bits from a byte array, most significant bit of each byte
 * first, keeping its position as bytePos plus bitPos, the 0 to 7 bits already used in the current
 * byte.
 */
package unnamed;

public final class BitReader {
    public final byte[] data;
    public int bytePos;
    public int bitPos;

    public BitReader(byte[] data) {
        this.data = data;
    }

    public BitReader(byte[] data, int bytePos, int bitPos) {
        this.data = data;
        this.bytePos = bytePos;
        this.bitPos = bitPos;
    }

    public int readBits(int n) {
        // Requests outside 1..32 or beyond bitsRemaining go to Checks.illegalArgument; the return
        // 0 covers the case where that call returns.
        if (n < 1 || n > 32 || n > bitsRemaining()) {
            Checks.illegalArgument(String.valueOf(n));
            return 0;
        }

        int result = 0;

        int bitsLeft = n;
        // Example with data {0xAB, 0xCD}, bitPos 4 and n 8: this step takes the low nibble 0xB and
        // moves to byte 1, then the tail step takes 0xC from its top bits, giving 0xBC.
        if (bitPos > 0) { // if 'bitPos' is 0, skip this step
            final int bitsRead = Math.min(bitsLeft, 8 - bitPos);

            final int shiftLeft = (8 - bitPos) - bitsRead;
            final int mask = (0xFF >> (8 - bitsRead)) << shiftLeft;
            final int chunk = (data[bytePos] & mask) >> shiftLeft;

            result |= chunk;

            bitsLeft -= bitsRead;
            bitPos += bitsRead;
            if (bitPos == 8) {
                bitPos = 0;
                ++bytePos;
            }
        }

        // bitPos is always 0 here, since the step above either finished the request or used up the
        // current byte.
        if (bitsLeft > 0) { // if at first byte bounds
            while (bitsLeft >= 8) {
                result <<= 8;
                result |= data[bytePos] & 0xFF;
                ++bytePos;
                bitsLeft -= 8;
            }

            if (bitsLeft > 0) {
                final int shift = 8 - bitsLeft;
                final int mask = (0xFF >> shift) << shift;
                final int chunk = (data[bytePos] & mask) >> shift;

                result <<= bitsLeft;
                result |= chunk;
                bitPos += bitsLeft;
            }
        }

        return result;
    }

    public int bitsRemaining() {
        return ((data.length - bytePos) * 8) - bitPos;
    }

}
