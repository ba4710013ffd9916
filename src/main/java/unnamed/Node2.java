/*
 * A map entry with links to the previous and next node, so entries can form a doubly linked list.
 * Key and value are fixed; only the links change. Equality compares key and value, the hash is the
 * XOR of their hashes, and setValue is refused.
 */
package unnamed;

import java.util.Map;

public final class Node2 implements Map.Entry {
    /**
     * The links are mutable and are kept up to date by whatever list holds the node.
     */
    public Node2 next;
    public Node2 prev;
    public final Object key;
    public final AutomaticWarmer value;

    public Node2(Object obj, AutomaticWarmer automaticWarmer) {
        this.key = obj;
        this.value = automaticWarmer;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Equal only to another Node2 with an equal key and value, not to other Map.Entry types.
        if (obj instanceof Node2) {
            Node2 node2 = (Node2) obj;
            if (this.key.equals(node2.key) && this.value.equals(node2.value)) {
                return true;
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

    public final int hashCode() {
        // Key and value must be non-null, or hashCode and equals throw NullPointerException.
        return this.value.hashCode() ^ this.key.hashCode();
    }

    @Override
    public final Object setValue(Object obj) {
        // Entries are read-only; changing a value means making a new node.
        throw new UnsupportedOperationException("An entry modification is not supported");
    }

    @Override
    public final String toString() {
        return this.key + "=" + this.value;
    }
}
