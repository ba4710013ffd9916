/*
 * Array-backed list: elements holds the items in slots below size and spare capacity above it.
 * Appends and inserts into a full array grow it to 1.5 times plus one, at least 10 slots. Every
 * mutator calls ensureMutable first and then bumps modCount; the shared EMPTY_LIST is created with
 * allowMutation false.
 */
package unnamed;

import java.util.Arrays;
import java.util.RandomAccess;

public final class MutableObjectList extends MutableListBase implements RandomAccess {
    /**
     * Shared zero-length array, also reused by copyPrefix(0).
     */
    public static final Object[] EMPTY_ELEMENTS;
    public static final MutableObjectList EMPTY_LIST;
    public Object[] elements;
    public int size;

    static {
        Object[] emptyElements = new Object[0];
        EMPTY_ELEMENTS = emptyElements;
        EMPTY_LIST = new MutableObjectList(emptyElements, 0, false);
    }

    public MutableObjectList(Object[] elements, int size, boolean allowMutation) {
        super(allowMutation);
        this.elements = elements;
        this.size = size;
    }

    @Override
    public final boolean add(Object element) {
        ensureMutable();
        int size = this.size;
        int length = this.elements.length;
        if (size == length) {
            // Growth examples: length 0 gives 10, 10 gives 16, 16 gives 25.
            int newCapacity = Math.max((length * 3) / 2 + 1, 10);
            this.elements = Arrays.copyOf(this.elements, newCapacity);
        }
        this.elements[this.size++] = element;
        this.modCount++;
        return true;
    }

    @Override
    public final void add(int index, Object element) {
        ensureMutable();
        // Valid range is 0 through size inclusive; an index equal to size appends.
        if (index >= 0) {
            int i = this.size;
            if (index <= i) {
                Object[] elements = this.elements;
                int length = elements.length;
                if (i < length) {
                    // With room left, the tail shifts right by one in place; for example, size 3
                    // and index 1 move slots 1 and 2 to 2 and 3.
                    System.arraycopy(elements, index, elements, index + 1, i - index);
                } else {
                    // When full, both halves are copied into the larger array around an empty slot
                    // at index, so the tail moves only once.
                    Object[] grown = new Object[Math.max((length * 3) / 2 + 1, 10)];
                    System.arraycopy(this.elements, 0, grown, 0, index);
                    System.arraycopy(this.elements, index, grown, index + 1, this.size - index);
                    this.elements = grown;
                }
                this.elements[index] = element;
                this.size++;
                this.modCount++;
                return;
            }
        }
        Dispatcher.throwIndexOutOfBounds(TextUtil.concat(index, "Index:", ", Size:", this.size));
    }

    @Override
    public final ContractBase copyPrefix(int capacity) {
        // A capacity below size would lose elements, so DebugLog.fail is called and null is
        // returned.
        if (capacity < this.size) {
            DebugLog.fail();
            return null;
        }
        // Zero capacity is only reached when size is 0; larger capacities pad with nulls, and the
        // copy allows mutation.
        Object[] copy = capacity == 0 ? EMPTY_ELEMENTS : Arrays.copyOf(this.elements, capacity);
        return new MutableObjectList(copy, this.size, true);
    }

    public final void checkIndex(int index) {
        // Accepts 0 through size minus 1, so any index on an empty list fails.
        if (index < 0 || index >= this.size) {
            Dispatcher.throwIndexOutOfBounds(TextUtil.concat(index, "Index:", ", Size:", this.size));
        }
    }

    @Override
    public final Object get(int index) {
        checkIndex(index);
        return this.elements[index];
    }

    @Override
    public final Object remove(int index) {
        ensureMutable();
        checkIndex(index);
        Object[] elements = this.elements;
        Object removed = elements[index];
        int size = this.size;
        // Removing the last item needs no shift; only size drops.
        if (index < size - 1) {
            System.arraycopy(elements, index + 1, elements, index, (size - index) - 1);
        }
        this.size--;
        this.modCount++;
        return removed;
    }

    @Override
    public final Object set(int index, Object element) {
        ensureMutable();
        checkIndex(index);
        Object[] elements = this.elements;
        Object previous = elements[index];
        elements[index] = element;
        this.modCount++;
        return previous;
    }

    @Override
    public final int size() {
        return this.size;
    }
}
