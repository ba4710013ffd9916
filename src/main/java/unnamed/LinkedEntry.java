/*
 * Acts both as a tree node (parent, left, right, height) and as a member of a circular doubly
 * linked list (prev, next), while serving as a Map.Entry for its key and mutable value. The list
 * constructor splices each new node between given neighbours. Equality and hashing follow the
 * Map.Entry contract over key and value.
 */
package unnamed;

import java.util.Map;

public final class LinkedEntry implements Map.Entry {
    public final boolean allowNullValues;
    public LinkedEntry left;
    public final Object key;
    public LinkedEntry next;
    public LinkedEntry parent;
    public LinkedEntry prev;
    public LinkedEntry right;
    public Object value;
    public int height;

    /**
     * Builds a keyless header whose prev and next point to itself, so an empty list is a single
     * self-loop; its height stays 0.
     */
    public LinkedEntry(boolean allowNullValues) {
        this.key = null;
        this.allowNullValues = allowNullValues;
        this.prev = this;
        this.next = this;
    }

    /**
     * Sets prev.next and next.prev to the new node, so the list stays consistent only when next is
     * prev's current successor. Height starts at 1 for a new leaf.
     */
    public LinkedEntry(boolean allowNullValues, LinkedEntry parent, Object key, LinkedEntry next, LinkedEntry prev) {
        this.parent = parent;
        this.key = key;
        this.allowNullValues = allowNullValues;
        this.height = 1;
        this.next = next;
        this.prev = prev;
        prev.next = this;
        next.prev = this;
    }

    @Override
    public final boolean equals(Object obj) {
        // Matches any Map.Entry, not just LinkedEntry, comparing key and value null-safely.
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            Object k = this.key;
            if (k == null ? entry.getKey() == null : k.equals(entry.getKey())) {
                Object v = this.value;
                if (v == null ? entry.getValue() == null : v.equals(entry.getValue())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        Object k = this.key;
        int i = 0;
        // A null key or value contributes 0, so an entry with both null hashes to 0.
        int hashCode = k == null ? 0 : k.hashCode();
        Object v = this.value;
        if (v != null) {
            i = v.hashCode();
        }
        return hashCode ^ i;
    }

    @Override
    public final Object setValue(Object obj) {
        // A null value is refused unless the entry allows nulls; the stored value is then left
        // unchanged and null is returned.
        if (obj == null && !this.allowNullValues) {
            Preconditions.failNullPointer("value == null");
            return null;
        }
        Object v = this.value;
        this.value = obj;
        return v;
    }

    @Override
    public final String toString() {
        return this.key + "=" + this.value;
    }
}
