/*
 * Writes a node tree as HTML text through TaggedHolder, deciding where indentation goes before
 * each element head, text leaf, element tail and text node. The collapsing flag is set while
 * inside an element whose tag has flag 64, and it suppresses indentation and leaves text positions
 * at 0. isBlockBoundary decides whether a node counts as a block. isCollapsibleSpace uses it,
 * skipping blank text siblings, to decide whether a node starts on its own indented line. The draw
 * methods pass TaggedHolder's secondary and tertiary fields to the nodes' outerHtml writers.
 */
package unnamed;

public class WhitespaceCollapser extends TaggedHolder {

    /**
     * True from the head of an element with tag flag 64 until the tail of the outermost such
     * element. While it is true, isCollapsibleSpace always returns false and drawNode passes
     * position 0.
     */
    public boolean collapsing;

    /**
     * Text nodes whose text is blank count as blank; any other node, including null, does not.
     */
    public static boolean isBlankText(LayoutNode node) {
        return node instanceof TextNode && TextUtils2.isBlank(((TextNode) node).text());
    }

    @Override
    public final void drawFirst(ElementNode node, int indent) {
        if (isCollapsibleSpace(node)) {
            appendIndent(indent);
        }
        // The head is written after the indent check and before collapsing switches on, so the
        // element opening a flag-64 region can itself be indented.
        node.outerHtmlHead((NodeKey) secondary, (NodeValue) tertiary);
        if (node.tag.has(64)) {
            collapsing = true;
        }
    }

    @Override
    public final void drawSecond(TextLeaf leaf, int indent) {
        if (isCollapsibleSpace(leaf)) {
            appendIndent(indent);
        }
        leaf.outerHtmlHead((NodeKey) secondary, (NodeValue) tertiary);
    }

    @Override
    public final void drawThird(ElementNode node, int indent) {
        LayoutNode child;
        // Blank text children are skipped so that the first meaningful child decides the tail's
        // indent. With no such child, null is checked, which never indents.
        for (child = node.firstChild(); isBlankText(child); child = child.nextSibling()) {
        }
        if (isCollapsibleSpace(child)) {
            appendIndent(indent);
        }
        node.outerHtmlTail((NodeKey) secondary, (NodeValue) tertiary);
        if (collapsing && node.tag.has(64)) {
            // Collapsing ends only when no enclosing element has tag flag 64.
            ElementNode parent = node;
            while (true) {
                parent = parent.parentNode;
                if (parent == null) {
                    collapsing = false;
                    return;
                } else if ((parent.tag.flags & 64) != 0) {
                    return;
                }
            }
        }
    }

    @Override
    public final void drawNode(TextNode node, int inline, int indent) {
        boolean needNewline = false;
        int position = 0;
        if (!collapsing) {
            // Outside collapsing, position starts at 4. Within a block-boundary parent, bit 8 is
            // added when the previous sibling is null, or is a non-text node that is not an inline
            // element and that isCollapsibleSpace accepts.
            position = 4;
            if (isBlockBoundary(node.parentNode)) {
                LayoutNode previous = node.previousSibling();
                LayoutNode next = node.nextSibling();
                if ((!(previous instanceof ElementNode) || isBlockBoundary(previous))
                        && (previous == null || (!(previous instanceof TextNode) && isCollapsibleSpace(previous)))) {
                    position = 12;
                }
                // Bit 16 is added when the next meaningful sibling is missing, is a collapsible
                // non-text node, or is text beginning with whitespace. For example, a text node
                // alone in a block element gets 4|8|16 = 28.
                if (next == null || (!(next instanceof TextNode) && isCollapsibleSpace(next))) {
                    position |= 16;
                } else {
                    for (; isBlankText(next); next = next.nextSibling()) {
                    }
                    if ((next instanceof TextNode) && TextUtils2.isWhitespace(((TextLeaf) next).text().codePointAt(0))) {
                        position |= 16;
                    }
                }
            }
            // An indent precedes text only when the text is non-blank, its parent is a block
            // boundary and isCollapsibleSpace accepts it.
            needNewline = !TextUtils2.isBlank(node.text()) && isBlockBoundary(node.parentNode) && isCollapsibleSpace(node);
        }
        if (needNewline) {
            appendIndent(indent);
        }
        super.drawNode(node, position, indent);
    }

    public boolean isBlockBoundary(LayoutNode node) {
        if (node == null || !(node instanceof ElementNode)) {
            return false;
        }
        ElementNode element = (ElementNode) node;
        // A br or a block tag always counts. Otherwise an element with flag 1 never does.
        if (element.nodeNameIs("br") || element.isBlockTag()) {
            return true;
        }
        if ((element.tag.flags & 1) != 0) {
            return false;
        }
        // Past the flag-1 check, an element whose parent is a BlockBoundary counts.
        if (element.parentNode instanceof BlockBoundary) {
            return true;
        }
        // Checks the first child element and at most four of its following element siblings. Any
        // block tag, or any element without flag 1, counts.
        LayoutNode firstChild = element.firstChild();
        while (firstChild != null && !(firstChild instanceof ElementNode)) {
            firstChild = firstChild.nextSibling();
        }
        ElementNode nextSibling = (ElementNode) firstChild;
        // If the first five child elements all have flag 1 and none is a block tag, the element is
        // not a boundary, even when a sixth child would be.
        for (int i = 0; i < 5 && nextSibling != null; i++) {
            if (nextSibling.isBlockTag() || (nextSibling.tag.flags & 1) == 0) {
                return true;
            }
            nextSibling = nextSibling.nextElementSibling();
        }
        return false;
    }

    public boolean isCollapsibleSpace(LayoutNode node) {
        // The primary node, any node while collapsing, and blank text never get their own indented
        // line.
        if (node == null || node == primary || collapsing || isBlankText(node)) {
            return false;
        }
        if (isBlockBoundary(node)) {
            return true;
        }
        // Blank text before the node is skipped, so whitespace between a block and this node does
        // not hide the block.
        LayoutNode previousSibling = node.previousSibling();
        while (isBlankText(previousSibling)) {
            previousSibling = previousSibling.previousSibling();
        }
        if (isBlockBoundary(previousSibling)) {
            return true;
        }
        ElementNode parent = node.parentNode;
        // Only the parent's first five children are scanned. At the first non-text child, the
        // answer depends only on previousSibling: true when it is null, or when it is a non-text
        // node that is a block boundary or not an element. If all five children are text, the
        // result is false.
        if (isBlockBoundary(parent) && !parent.tag.has(8)) {
            LayoutNode firstChild = parent.firstChild();
            for (int i = 0; i < 5 && firstChild != null; i++) {
                if (!(firstChild instanceof TextNode)) {
                    return previousSibling == null || (!(previousSibling instanceof TextNode) && (isBlockBoundary(previousSibling) || !(previousSibling instanceof ElementNode)));
                }
                firstChild = firstChild.nextSibling();
            }
        }
        return false;
    }

    public WhitespaceCollapser(Object first, Object second, Object third, int sourceMode) {
        super(first, second, third, sourceMode);
    }
}
