package unnamed;

import java.io.IOException;

public final class HexEncoder extends AlphabetEncoding {

    public final char[] hexTable;

    public HexEncoder(EncodingAlphabet alphabet) {
        super(alphabet, null);

        /*
         Lookup table of 512 chars: entry i holds the symbol of the high digit of byte value i,
         entry 0x100 | i holds the symbol of its low digit.
        */
        final char[] b = alphabet.chars;
        // Only a 16-symbol alphabet is accepted; any other size fails before the table is built.
        if (b.length != 16) {
            // The encoded form must be a hex representation
            DebugLog.fail();
            // Throwing null raises a NullPointerException.
            throw null;
        }
        this.hexTable = new char[512];
        for (int i = 0; i < 256; i++) {
            this.hexTable[i] = b[i >>> 4]; // Extract and convert first digit to symbol
            this.hexTable[0x100 | i] = b[i & 0xF]; // Extract and convert second (least significant) digit to symbol
        }
    }

    @Override
    public final void appendHex(StringBuilder sb, byte[] chars, int len) throws IOException {
        // len must not exceed the array length; bytes past len are not encoded.
        Checks.checkRange(0, len, chars.length);
        for (int i = 0; i < len; i++) {
            // Unsigned byte value, indexes both halves of the table
            final int pausePos = (0xFF & chars[i]);

            // High digit first. For example, byte -85 becomes 171, which appends b[10] and then
            // b[11].
            sb.append(this.hexTable[pausePos]);
            sb.append(this.hexTable[0x100 | pausePos]);
        }
    }
}
