/*
 * Pairs an array of 16-bit codes with an optional GlyphSet used to name them when printed.
 * Sequences are ordered by their codes read as unsigned values, with a shorter prefix sorting
 * first.
 */
package unnamed;

import java.io.Serializable;

public final class GlyphSequence implements Comparable {
    /**
     * Has no GlyphSet, so its toString prints raw numbers.
     */
    public static final GlyphSequence EMPTY = new GlyphSequence(null, GlyphSet.empty);
    public final GlyphSet names;
    public final short[] codes;

    public GlyphSequence(GlyphSet names, short[] codes) {
        this.names = names;
        this.codes = codes;
    }


    // Compares the codes pairwise as unsigned values, then falls back to the lengths.
    @Override
    public final int compareTo(Object o) {
        GlyphSequence other = (GlyphSequence) o;
        int n = 0;
        while (true) {
            short[] thisCodes = this.codes;
            if (n < thisCodes.length) {
                int left = thisCodes[n];
                short[] otherCodes = other.codes;
                if (n < otherCodes.length) {
                    int right = otherCodes[n];
                    if (left != right) {
                        if (left == right) {
                            return 0;
                        }
                        // Masking with 0xffff compares the codes as unsigned, so -1 (0xFFFF) sorts
                        // after 1.
                        return (left & 0xffff) < (right & 0xffff) ? -1 : 1;
                    }
                    ++n;
                } else {
                    break;
                }
            } else {
                break;
            }
        }
        // If one array is a prefix of the other, the lengths decide, so (1,2) sorts before
        // (1,2,3).
        return ViewUtils4.compareUnsigned(this.codes.length, other.codes.length);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("(");
        short[] shortArray = this.codes;
        int n = shortArray.length;
        for (int i = 0; i < n; ++i) {
            int n2 = shortArray[i];
            GlyphSet glyphSet = this.names;
            // With a GlyphSet, each code is looked up in glyphMap; without one, the raw short is
            // printed. Elements are appended with no separator, so codes {1,2} without names print
            // as "(12)".
            builder.append(glyphSet != null ? (Serializable) glyphSet.glyphMap.get((short) n2) : Short.valueOf((short) n2));
        }
        return builder.append(")").toString();
    }
}
