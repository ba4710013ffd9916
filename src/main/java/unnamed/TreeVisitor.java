/*
 * Visitor for a node tree; traverse walks a subtree iteratively, calls enter and exit for each
 * node with its depth, and copes with nodes detached during enter.
 */
package unnamed;

public interface TreeVisitor {
  void enter(ElementNode node, int depth);
  
  void exit(ElementNode node, int depth);
  
  // Walks the tree depth-first without recursion; re-locates the position when a visited node is detached from its parent.
  default void traverse(ElementNode node) {
    Checks.notNull(node);
    ElementNode stop = node.nextSibling();
    // 0 means not yet entered; 1 means entered, with children next; 2 means children are done and
    // the node is exited next.
    int state = 0;
    int depth = 0;
    while (true) {
      if (state == 0) {
        ContainerNode parent = node.parentNode;
        ElementNode next = node.nextSibling();
        int index;
        if (parent != null) {
          index = node.siblingIndexValue();
        } else {
          index = 0;
        }
        enter(node, depth);
        if (parent != null && node.parentNode != parent) {
          if (index < parent.children.size()) {
            node = parent.childNode(index);
          } else {
            node = null;
          }
          // If the old slot now holds the former next sibling, or stop at depth 0, the node was
          // removed outright; otherwise its replacement is descended into without an enter call.
          if (node == null || node == (depth == 0 ? stop : next)) {
            if (depth == 0)
              return;
            if (next != null && next.parentNode == parent) {
              node = next;
              continue;
            }
            depth--;
            state = 2;
            node = parent;
            continue;
          }
        }
        state = 1;
        continue;
      }
      if (state == 1 && node.childNodeSize() > 0) {
        node = node.childNode(0);
        depth++;
      } else {
        exit(node, depth);
        ElementNode next = node.nextSibling();
        if (depth == 0) {
          // Siblings added after the root during the walk are visited until the original next
          // sibling is reached.
          if (next == null || next == stop)
            return;
        } else if (next == null) {
          node = node.parentNode;
          depth--;
          state = 2;
          continue;
        }
        node = next;
      }
      state = 0;
    }
  }
}
