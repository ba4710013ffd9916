/*
 * Keeps key/value nodes in a doubly linked list in insertion order, with lookups done by linear
 * scan. putIfAbsent appends at the tail and keeps head, tail and size in step. equals, hashCode
 * and toString all walk the entries through iterator(), and every iterator it creates is recorded
 * in a weak map.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public final class LinkedListMap implements Iterable {
    /**
     * Weak keys track the iterators without keeping them reachable once callers drop them; each
     * one is stored with the value FALSE.
     */
    public final WeakHashMap activeIterators = new WeakHashMap();
    public Node2 head;
    public Node2 tail;
    public int size = 0;

    public final Object putIfAbsent(ResultCallback3 obj, ActivatableNode obj2) {
        Node2 node;
        // Linear search by key equality: if the key exists, its value is returned unchanged and
        // nothing is appended.
        for (node = this.head; node != null && !node.key.equals(obj); node = node.next) {
        }
        if (node != null) {
            return node.value;
        }
        Node2 node2 = new Node2(obj, obj2);
        this.size++;
        Node2 node3 = this.tail;
        // In an empty list the node becomes both head and tail; otherwise it is linked after the
        // old tail.
        if (node3 == null) {
            this.head = node2;
            this.tail = node2;
        } else {
            node3.next = node2;
            node2.prev = node3;
            this.tail = node2;
        }
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LinkedListMap)) {
            return false;
        }
        LinkedListMap linkedListMap = (LinkedListMap) obj;
        // Lists of different sizes fail without iterating; entries are then compared pairwise in
        // iteration order, so the same pairs in another order are unequal.
        if (this.size != linkedListMap.size) {
            return false;
        }
        Iterator it = iterator();
        Iterator it2 = linkedListMap.iterator();
        while (true) {
            ListIterator2 entries = (ListIterator2) it;
            if (!entries.hasNext()) {
                break;
            }
            ListIterator2 otherEntries = (ListIterator2) it2;
            if (!otherEntries.hasNext()) {
                break;
            }
            Map.Entry mapEntry = (Map.Entry) entries.next();
            Object next = otherEntries.next();
            if ((mapEntry == null && next != null) || (mapEntry != null && !mapEntry.equals(next))) {
                return false;
            }
        }
        ListIterator2 remaining = (ListIterator2) it;
        if (!remaining.hasNext() && !((ListIterator2) it2).hasNext()) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Iterator it = iterator();
        int i = 0;
        while (true) {
            ListIterator2 entries = (ListIterator2) it;
            if (!entries.hasNext()) {
                return i;
            }
            // Summing the entry hashes makes the result independent of order, so lists that are
            // equal under equals hash alike.
            i += ((Map.Entry) entries.next()).hashCode();
        }
    }

    @Override
    public final Iterator iterator() {
        Node2 node2 = this.head;
        Node2 node3 = this.tail;
        ListIterator2 entries = new ListIterator2();
        entries.current = node3;
        entries.stop =  node2;
        this.activeIterators.put(entries, Boolean.FALSE);
        return entries;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("[");
        Iterator it = iterator();
        while (true) {
            ListIterator2 entries = (ListIterator2) it;
            if (!entries.hasNext()) {
                sb.append("]");
                return sb.toString();
            }
            // Gives "[a, b]" for two entries and "[]" for none, because the separator is added
            // only while another entry follows.
            sb.append(((Map.Entry) entries.next()).toString());
            if (entries.hasNext()) {
                sb.append(", ");
            }
        }
    }
}
