/*
 * Immutable pair of ints used as a SizeSpec.
 */
package unnamed;

public final class IntPair implements SizeSpec {
    public final int first;
    public final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
