/*
 * Building blocks of the ChaCha block function. Both round methods scramble a 16-word int state in
 * place: doubleRound repeatedly applies quarterRound in column then diagonal order.
 * toLittleEndianWords turns byte arrays, such as the constants table, into the little-endian words
 * the state is made of. Nothing here adds the starting words back after the rounds.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

public abstract class ChaChaCore {
    /**
     * Four little-endian words built from the 16-byte table when the class loads; the array is
     * public and writable, so a change to it is seen by every user.
     */
    public static final int[] constants = toLittleEndianWords(new byte[]{101, 120, 112, 97, 110, 100, 32, 51, 50, 45, 98, 121, 116, 101, 32, 107});

    // Ten column/diagonal double rounds over the 16-word state
    public static void doubleRound(int[] input) {
        // Within each pass the four column quarter rounds must finish before the four diagonal
        // ones, because each diagonal reads words the columns just changed; 10 passes give 20
        // rounds in total.
        for (int i = 0; i < 10; i++) {
            quarterRound(0, 4, 8, 12, input);
            quarterRound(1, 5, 9, 13, input);
            quarterRound(2, 6, 10, 14, input);
            quarterRound(3, 7, 11, 15, input);
            quarterRound(0, 5, 10, 15, input);
            quarterRound(1, 6, 11, 12, input);
            quarterRound(2, 7, 8, 13, input);
            quarterRound(3, 4, 9, 14, input);
        }
    }

    /**
     * Mixes words a, b, c and d of the array in place with add, xor and left rotations by 16, 12,
     * 8 and 7; each addition wraps modulo 2^32 through Java int overflow.
     */
    public static void quarterRound(int a, int b, int c, int d, int[] output) {
        int[] state = output;
        state[a] = state[a] + state[b];
        int mix1 = state[d] ^ state[a];
        // Java uses only the low five bits of an int shift count, so >>> -16 shifts by 16 and the
        // or of both halves is a left rotation by 16; likewise -12 becomes 20, giving a rotation
        // by 12.
        int wrapped16 = mix1 >>> (-16);
        int shifted16 = mix1 << 16;
        state[d] = wrapped16 | shifted16;
        state[c] = state[c] + state[d];
        int mix2 = state[b] ^ state[c];
        int wrapped12 = mix2 >>> (-12);
        int shifted12 = mix2 << 12;
        state[b] = wrapped12 | shifted12;
        state[a] = state[a] + state[b];
        int mix3 = state[d] ^ state[a];
        int wrapped8 = mix3 >>> (-8);
        int shifted8 = mix3 << 8;
        state[d] = wrapped8 | shifted8;
        state[c] = state[c] + state[d];
        int mix4 = state[b] ^ state[c];
        int wrapped7 = mix4 >>> (-7);
        int shifted7 = mix4 << 7;
        state[b] = wrapped7 | shifted7;
    }

    public static int[] toLittleEndianWords(byte[] bytes) {
        // asIntBuffer reads four bytes per word and drops any remainder, so 16 bytes give 4 words
        // and a 17th byte would be ignored.
        IntBuffer intBuffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer();
        int[] words = new int [intBuffer.remaining()];
        intBuffer.get(words);
        return words;
    }
}
