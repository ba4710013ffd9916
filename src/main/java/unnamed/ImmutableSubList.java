/*
 * Read-only window over a parent list. It stores an offset and a length instead of copying, and
 * maps every index and range back onto the parent and its backing array.
 */
package unnamed;

public final class ImmutableSubList extends ReadOnlyList {
    public final transient int length;
    public final transient int offset;
    public final ReadOnlyList parent;

    public ImmutableSubList(ReadOnlyList parent, int offset, int length) {
        super(0);
        this.parent = parent;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final Object get(int i) {
        IndexChecks.checkIndex(i, this.length);
        // The index is checked against the window and then shifted: with offset 2 and length 3,
        // get(1) reads parent.get(3).
        return this.parent.get(i + this.offset);
    }

    @Override
    public final Object[] internalArray() {
        return this.parent.internalArray();
    }

    @Override
    public final int internalArrayStart() {
        return this.parent.internalArrayStart() + this.offset;
    }

    @Override
    public final int internalArrayEnd() {
        return this.parent.internalArrayStart() + this.offset + this.length;
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final ReadOnlyList subList(int fromIndex, int toIndex) {
        IndexChecks.checkRange(fromIndex, toIndex, this.length);
        // Re-bases onto the parent so nested views do not chain: with offset 2, subList(1, 2)
        // becomes parent.subList(3, 4).
        return parent.subList(fromIndex + this.offset, toIndex + this.offset);
    }
}
