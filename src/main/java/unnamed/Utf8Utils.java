/*
 * UTF-8 helpers: encodedLength counts the bytes a string needs, and the partial methods pack the
 * bytes of an incomplete sequence into one int, or -1 when a checked byte is out of range.
 * PROCESSOR is chosen once at class load: variant 1 when both platform checks pass off Android,
 * variant 0 otherwise.
 */
package unnamed;

public abstract class Utf8Utils {

   public static final ParcelWriter PROCESSOR;

   static {
      if (PlatformChecks.hasUnsafe && PlatformChecks.hasArrayBase && !Platform.isAndroid()) {
         PROCESSOR = new ParcelWriterImpl(1);
      } else {
         PROCESSOR = new ParcelWriterImpl(0);
      }
   }

   /**
    * bytes[state - 1] is the first byte, and i - state says how many follow it, from 0 to 2. Any
    * other gap is an assertion failure.
    */
   public static int partialState(int state, int i, byte[] bytes) {
      byte b1 = bytes[state - 1];
      switch (i - state) {
         case 0:
            if (b1 > -12) {
               return -1;
            }
            return b1;
         case 1:
            return partialTwoByte(b1, bytes[state]);
         case 2:
            return partialThreeByte(b1, bytes[state], bytes[state + 1]);
         default:
            ValueMapper.throwAssertionError();
            return 0;
      }
   }

   public static int encodedLength(String sequence) {
      int i;
      int length = sequence.length();
      int extra = 0;

      // Perform a fast check for just simple ASCII.
      for (i = 0; i < length; i++) {
         if (sequence.charAt(i) >= 128) {
            break;
         }
      }
      int utf8Length = length;
      while (i < length) {
         char c = sequence.charAt(i);
         if (c < 2048) {
            // (127 - c) >>> 31 is 1 when c exceeds 127 and 0 otherwise. For example, c = 200 adds
            // one byte to the base count of one byte per char.
            utf8Length += (127 - c) >>> 31;
            i++;
         } else {
            int sequenceLength = sequence.length();
            while (i < sequenceLength) {
               char c2 = sequence.charAt(i);
               if (c2 < 2048) {
                  extra += (127 - c2) >>> 31;
               } else {
                  // Chars from 2048 up add two bytes. A surrogate pair adds 2 for its first char
                  // plus its base count of 2, giving 4; a lone surrogate throws.
                  extra += 2;
                  if ('\ud800' <= c2 && c2 <= '\udfff') {
                     if (Character.codePointAt(sequence, i) < 65536) {
                        throw new UnpairedSurrogateException(i, sequenceLength);
                     }
                     i++;
                  }
               }
               i++;
            }
            utf8Length += extra;
            break;
         }
      }
      // When the total overflows int it drops below the char count; the message adds 2^32 to
      // report the true length.
      if (utf8Length < length) {
         throw new IllegalArgumentException("UTF-8 length does not fit in int: " + (4294967296L + utf8Length));
      } else {
         return utf8Length;
      }
   }

   public static int partialTwoByte(int state, int i) {
      if (state > -12 || i > -65) {
         return -1;
      } else {
         // Packs the bytes with XOR: the first byte in the low bits, the next shifted left by 8.
         return state ^ i << 8;
      }
   }

   public static int partialThreeByte(int state, int i, int i2) {
      if (state > -12 || i > -65 || i2 > -65) {
         return -1;
      } else {
         return state ^ i << 8 ^ i2 << 16;
      }
   }
}
