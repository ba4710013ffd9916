/*
 * Abstract base for entries tagged with a fixed integer kind, with a mutable slotIndex and a
 * lastIndex that starts at -1. Subclasses supply update; the predicates test for kinds 1, 2, 3, 4
 * and 7.
 */
package unnamed;

public abstract class TypedEntry {
    public int slotIndex;
    public final int kind;
    public int lastIndex = -1;

    public TypedEntry(int kind) {
        this.kind = kind;
    }

    public abstract void update();

    public final boolean isKindOne() {
        return kind == 1;
    }

    public final boolean isKindTwo() {
        return kind == 2;
    }

    public final boolean isKindThree() {
        return kind == 3;
    }

    public final boolean isKindFour() {
        return kind == 4;
    }

    public final boolean isKindSeven() {
        return kind == 7;
    }
}
