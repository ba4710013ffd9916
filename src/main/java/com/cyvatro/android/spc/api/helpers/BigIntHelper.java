/*
 * Converts a BigInteger to its big-endian magnitude bytes with no sign byte, optionally
 * left-padded with zeros to a fixed size; divAndRoundUp is ceiling division.
 */
package com.cyvatro.android.spc.api.helpers;

import java.math.BigInteger;
import java.nio.ByteBuffer;

public class BigIntHelper {

    private BigIntHelper() {
    }

  public static int divAndRoundUp(final int value, final int divisor) {
    return (value + divisor - 1) / divisor;
  }

  public static byte[] bigInt2Bytes(final BigInteger i) {
    final int skip = (i.bitLength() + 7) / 8;
    int shift = skip * 8;

    byte[] bigIntegerBytes = i.toByteArray();
    // When the bit length is not a multiple of 8, toByteArray is already minimal; otherwise its
    // leading sign byte is dropped, e.g. 255 gives [0x00,0xFF], then [0xFF].
    if (i.bitLength() % 8 != 0 && (i.bitLength() / 8) + 1 == shift / 8) {
      return bigIntegerBytes;
    } else {
      int startSrc = 0;
      int len = bigIntegerBytes.length;

      if (i.bitLength() % 8 == 0) {
        startSrc = 1;
        len--;
      }
      shift /= 8;
      final byte[] resizedBytes = new byte[shift];
      System.arraycopy(bigIntegerBytes, startSrc, resizedBytes, (shift) - len, len);
      return resizedBytes;
    }
  }

  public static byte[] bigInt2Bytes(final BigInteger v, final int size) {
        ByteBuffer buffer = ByteBuffer.allocate(size);

        byte[] beKeyBytes = bigInt2Bytes(v);

        buffer.position(size - beKeyBytes.length);
        buffer.put(beKeyBytes);

        return buffer.array();
    }
}
