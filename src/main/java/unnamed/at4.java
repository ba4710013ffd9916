/*
 * Argument exception whose message names an unpaired surrogate's index and a length.
 */
package unnamed;

public final class at4
extends IllegalArgumentException {
    public at4(int index, int length) {
        super(TextUtil.concat(index, "Unpaired surrogate at index ", " of ", length));
    }
}
