package unnamed;

import java.util.Iterator;

/**
 * Walks the list from head along next links and returns the node under the cursor.
 */
public final class LinkedNodeIterator extends EventHandler implements Iterator {
    public Node2 current;
    public boolean atStart;
    public final LinkedListMap list;

    public LinkedNodeIterator(LinkedListMap linkedListMap) {
        this.list = linkedListMap;
        this.atStart = true;
    }

    @Override
    public final void handleEvent(Node2 node) {
        Node2 currentNode = this.current;
        if (node == currentNode) {
            Node2 nextNode = currentNode.next;
            this.current = nextNode;
            this.atStart = nextNode == null;
        }
    }

    @Override
    public final boolean hasNext() {
        if (this.atStart) {
            return this.list.head != null;
        }
        Node2 node = this.current;
        // A node without next is the last, so nothing follows.
        if (node == null || node.next == null) {
            return false;
        }
        return true;
    }

    @Override
    public final Object next() {
        if (this.atStart) {
            this.atStart = false;
            this.current = this.list.head;
        } else {
            Node2 node = this.current;
            this.current = node != null ? node.next : null;
        }
        return this.current;
    }
}
