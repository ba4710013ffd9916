/*
 * A TypedEntry built with 7 whose update sets slotIndex and lastIndex to -1 and whose text is
 * empty.
 */
package unnamed;

public final class ClearedPairState extends TypedEntry {
    public ClearedPairState() {
        super(7);
    }

    @Override
    public final void update() {
        slotIndex = -1;
        lastIndex = -1;
    }

    @Override
    public final String toString() {
        return "";
    }
}
