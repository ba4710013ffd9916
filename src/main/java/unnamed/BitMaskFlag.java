/*
 * Reports whether the inherited bit position is set in a given int mask.
 */
package unnamed;

public final class BitMaskFlag extends BitField {
    public final Boolean isFlagSet(int flag) {
        int bitIndex = this.bitIndex;
        return Boolean.valueOf((flag & (1 << bitIndex)) != 0);
    }

    public BitMaskFlag(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
