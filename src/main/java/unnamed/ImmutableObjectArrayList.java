/*
 * Read-only list over the first length slots of a backing array, always starting at offset 0.
 */
package unnamed;

import java.util.Objects;

public final class ImmutableObjectArrayList extends ImmutableListBase {
    /**
     * Shared empty instance with length 0.
     */
    public static final ImmutableObjectArrayList EMPTY = new ImmutableObjectArrayList(0, new Object[0]);
    public final transient Object[] array;
    public final transient int length;

    /**
     * Stores the array reference as given, and all reads come straight from it. len must not
     * exceed array.length.
     */
    public ImmutableObjectArrayList(int len, Object[] array) {
        super(1);
        this.array = array;
        this.length = len;
    }

    @Override  
    public final int copyIntoArray(Object[] dst) {
        Object[] src = this.array;
        int n = this.length;
        // Copies length elements to the start of dst and returns that count, so dst must hold at
        // least that many.
        System.arraycopy(src, 0, dst, 0, n);
        return n;
    }

    @Override  
    public final int getLength() {
        return this.length;
    }

    @Override  
    public final int getOffset() {
        return 0;
    }

    @Override  
    public final Object[] internalArray() {
        return this.array;
    }

    @Override  
    public final int size() {
        return this.length;
    }

    @Override  
    public final Object get(int index) {
        // Bounds are checked against length, not the array size. A null element raises
        // NullPointerException.
        Checks.checkElementIndex(index, this.length);
        Object element = this.array[index];
        Objects.requireNonNull(element);
        return element;
    }
}
