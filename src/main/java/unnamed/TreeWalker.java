package unnamed;

/**
 * Visits a node tree depth first: onEnterNode when a node is reached, onExitNode once its children
 * are done; depth is 0 at the node traverse starts from.
 */
public interface TreeWalker {
    void onEnterNode(LayoutNode node, int depth);

    void onExitNode(LayoutNode node, int depth);

    default void traverse(LayoutNode root) {
        LayoutNode node = root;
        int depth = 0;
        while (node != null) {
            onEnterNode(node, depth);
            if (node.childNodeSize() > 0) {
                node = node.childNode(0);
                depth++;
                continue;
            }
            // Climb out of every node that has no next sibling, leaving each one.
            while (node != root && node.nextSibling() == null && depth > 0) {
                onExitNode(node, depth);
                node = node.parentNode;
                depth--;
            }
            onExitNode(node, depth);
            if (node == root) {
                break;
            }
            node = node.nextSibling();
        }
    }
}
