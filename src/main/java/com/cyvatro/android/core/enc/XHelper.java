/*
 * Masks and unmasks bytes by XORing each one with the fixed XOR_KEY. XOR is its own inverse, so
 * applying getXoredBytes twice gives back the input. The String methods convert through UTF-8.
 * They return null for null input, and they also return null, after logging, on any exception.
 */
package com.cyvatro.android.core.enc;

import com.cyvatro.android.logging.SpLog;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class XHelper {
    private static final int XOR_KEY = 0xAA;
    private XHelper() {
    }
    /**
     * Returns masked UTF-8 bytes, so that getUnxoredString can later turn them back into the same
     * string.
     */
    public static byte[] getXoredBytes(String decoded) {
        if (decoded == null) return null;
        try {
            final byte[] bytes = decoded.getBytes(Charset.forName("UTF-8"));
            return getXoredBytes(bytes);
        } catch (Exception e) {
            SpLog.logException(e);
        }
        return null;
    }
    public static String getUnxoredString(byte[] encoded) {
        if (encoded == null) return null;
        try {
            final byte[] bytes = getXoredBytes(encoded);
            final String str = new String(bytes, Charset.forName("UTF-8"));
            return str;
        } catch (Exception e) {
            SpLog.logException(e);
        }
        return null;
    }

    /**
     * Expects a non-null array; both String methods and XByteArr check for null first. It returns
     * a new array of the same length and never changes the input, so 0x00 becomes 0xAA and then
     * 0x00 again.
     */
    public static byte[] getXoredBytes(byte[] bytes) {
        final ByteBuffer buf = ByteBuffer.allocate(bytes.length);
        for (byte b : bytes) {
            final byte xored = (byte) (b ^ XOR_KEY);
            buf.put(xored);
        }
        return buf.array();
    }
}
