/*
 * Iterator over one LayoutNode subtree that yields the root, if it matches, and then every
 * descendant of the wanted type in pre-order. findNext searches lazily and caches the result in
 * nextMatch; next consumes it and records the previous result in last; remove detaches the current
 * node. When the current node has been detached, the next search starts again from the node
 * returned before it.
 */
package unnamed;

import java.util.Iterator;

public final class NodeIterator implements Iterator {
    public LayoutNode nextMatch;
    public LayoutNode current;
    public LayoutNode last;
    public LayoutNode nextNode;
    public final LayoutNode root;
    public final Class type;

    public NodeIterator(LayoutNode layoutNode, Class cls) {
        type = cls;
        // The root itself is the first result when it is of the wanted type.
        if (cls.isInstance(layoutNode)) {
            nextMatch = layoutNode;
        }
        current = layoutNode;
        last = layoutNode;
        root = layoutNode;
        // Holds the current node's root() link, the same link the climb loop uses to step upward;
        // non-null means the node was attached when returned, which is how a later detach is
        // spotted.
        nextNode = layoutNode.root();
    }

    // Depth-first walk below root until a node of the wanted type is found.
    public final void findNext() {
        LayoutNode ancestorSibling;
        // A cached match is kept, so repeated hasNext calls do not move forward.
        if (nextMatch != null) {
            return;
        }
        LayoutNode pending = nextNode;
        LayoutNode found = null;
        // The current node was detached since the last step: resume from the previous one.
        if (pending != null && current.parentNode == null) {
            current = last;
        }
        LayoutNode cursor = current;
        while (true) {
            LayoutNode node = cursor;
            // Pre-order step: go to the first child, otherwise the next sibling, otherwise climb
            // to the nearest ancestor that has a next sibling.
            if (node.childNodeSize() > 0) {
                node = node.childNode(0);
            } else if (root == node) {
                node = null;
            } else {
                if (node.nextSibling() != null) {
                    node = node.nextSibling();
                } else {
                    while (true) {
                        node = node.root();
                        if (node == null) {
                            ancestorSibling = null;
                            break;
                        } else if (root == node) {
                            ancestorSibling = null;
                            break;
                        } else if (node.nextSibling() != null) {
                            ancestorSibling = node.nextSibling();
                            break;
                        }
                    }
                    node = ancestorSibling;
                }
            }
            if (node != null) {
                if (type.isInstance(node)) {
                    found = node;
                    break;
                }
                // A non-matching node becomes the cursor and the walk goes on; reaching null
                // leaves nextMatch null.
                cursor = node;
            } else {
                break;
            }
        }
        nextMatch = found;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        findNext();
        return nextMatch != null;
    }

    @Override // java.util.Iterator
    public final Object next() {
        findNext();
        LayoutNode layoutNode = nextMatch;
        if (layoutNode != null) {
            // The previous result is kept so that, after remove, the walk can restart from it
            // instead of from the detached node.
            last = current;
            current = layoutNode;
            nextNode = layoutNode.root();
            nextMatch = null;
            return layoutNode;
        }
        // When the walk is exhausted, it is reported through IteratorChecks.failNoSuchElement;
        // null comes back only if that call returns.
        IteratorChecks.failNoSuchElement();
        return null;
    }

    @Override // java.util.Iterator
    public final void remove() {
        // Removes the node that next last returned, or the root if next has not been called yet.
        this.current.removeFromParent();
    }
}
