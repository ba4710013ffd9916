/*
 * Abstract node of a document tree. Each node keeps a link to its parent element and a cached
 * position among that parent's children; subclasses supply the child list, attributes, base URI
 * and name. Sibling lookups go through siblingIndexValue, which renumbers all children in one pass
 * once the list has been marked stale by a removal. Deep copies clone each node shallowly and then
 * rebuild the tree breadth-first. Serialising walks the node with a pretty-printing or plain
 * visitor, chosen from the owner document's settings.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

public abstract class LayoutNode implements Cloneable {
    public static final List EMPTY_CHILDREN = Collections.EMPTY_LIST;
    public ElementNode parentNode;
    public int siblingIndex;

    /**
     * Resolves the named attribute against the node's base URI and returns absolute URL text. It
     * returns an empty string when the attribute is absent or nothing usable can be built.
     */
    public String absUrl(final String s) {
        ParcelUtils.checkNotEmpty(s);
        if (this.hasAttributes() && this.attributes().indexOfKey(s) != -1) {
            final String base = this.baseUri();
            final String value = this.attributes().getValue(s);
            final Pattern controlChars = TextUtils2.CONTROL_CHARS;
            final String cleanBase = controlChars.matcher(base).replaceAll("");
            final String cleanValue = controlChars.matcher(value).replaceAll("");
            final URL baseUrl;
            try {
                baseUrl = new URL(cleanBase);
            } catch (final MalformedURLException ex) {
                // No usable base: accept the value only if it is absolute on its own
                try {
                    return new URL(cleanValue).toExternalForm();
                } catch (final MalformedURLException ex2) {
                    // When neither text parses, the raw value is still returned if the scheme
                    // pattern finds a match in it; otherwise the result is empty.
                    return TextUtils2.SCHEME_PATTERN.matcher(cleanValue).find() ? cleanValue : "";
                }
            }
            try {
                // With a valid base, the value is resolved relative to it by TextUtils2.resolve,
                // and the same scheme-pattern fallback applies if that fails.
                return TextUtils2.resolve(baseUrl, cleanValue).toExternalForm();
            } catch (final MalformedURLException ex) {
                return TextUtils2.SCHEME_PATTERN.matcher(cleanValue).find() ? cleanValue : "";
            }
        }
        return "";
    }

    /**
     * A clone is copyDeep's result: a detached copy with its own copied children.
     */
    public Object clone() {
        return this.copyDeep();
    }

    public abstract XmlAttributes attributes();

    public abstract String baseUri();

    public final LayoutNode childNode(final int n) {
        return (LayoutNode) this.childNodesInternal().get(n);
    }

    public abstract int childNodeSize();

    public abstract List childNodesInternal();

    /**
     * Object.clone copies fields only, so the new node still refers to the original child objects
     * until copyDeep replaces them.
     */
    public LayoutNode copy(final LayoutNode parentNode) {
        final LayoutNode layoutNode;
        try {
            layoutNode = (LayoutNode) super.clone();
        } catch (final CloneNotSupportedException ex) {
            Logger2.throwRuntime(ex);
            return null;
        }
        layoutNode.parentNode = (ElementNode) parentNode;
        int siblingIndexValue;
        // A detached copy starts at index 0; otherwise it keeps the source's index, which holds
        // because copyDeep puts each copy back in the same slot.
        if (parentNode == null) {
            siblingIndexValue = 0;
        } else {
            siblingIndexValue = this.siblingIndexValue();
        }
        layoutNode.siblingIndex = siblingIndexValue;
        if (parentNode == null && !(this instanceof BlockBoundary)) {
            // A detached copy gets a shallow clone of the owning document as its parent
            final BlockBoundary ownerDocument = this.ownerDocument();
            if (ownerDocument != null) {
                final BlockBoundary shallowClone = new BlockBoundary(ownerDocument.tag.name, ownerDocument.baseUri(), ownerDocument.source);
                final XmlAttributes attributeMap = ownerDocument.attributeMap;
                if (attributeMap != null) {
                    shallowClone.attributeMap = attributeMap.clone();
                }
                shallowClone.settings = ownerDocument.settings.clone();
                layoutNode.parentNode = shallowClone;
                // Adding the copy as this shell's child lets ownerDocument on the copy find the
                // shell, so outerHtml can read its settings.
                shallowClone.childNodesInternal().add(layoutNode);
            }
        }
        return layoutNode;
    }

    /**
     * Breadth-first deep copy. Each dequeued node has its child list overwritten slot by slot with
     * copies parented to it, and those copies are queued in turn. The loop ends once every
     * descendant has been replaced.
     */
    public LayoutNode copyDeep() {
        final LayoutNode copy = this.copy(null);
        final LinkedList queue = new LinkedList();
        queue.add(copy);
        while (!queue.isEmpty()) {
            final LayoutNode layoutNode = (LayoutNode) queue.remove();
            for (int childNodeSize = layoutNode.childNodeSize(), i = 0; i < childNodeSize; ++i) {
                final List childNodesInternal = layoutNode.childNodesInternal();
                final LayoutNode copy2 = ((LayoutNode) childNodesInternal.get(i)).copy(layoutNode);
                childNodesInternal.set(i, copy2);
                queue.add(copy2);
            }
        }
        return copy;
    }

    /**
     * Nodes compare by identity only, so two structurally equal copies are never equal.
     */
    public final boolean equals(final Object o) {
        return this == o;
    }

    public final LayoutNode firstChild() {
        boolean b = true;
        if (this.childNodeSize() == 0) {
            b = false;
        }
        Object childNode = null;
        if (b) {
            childNode = this.childNode(0);
        }
        return (LayoutNode) childNode;
    }

    /**
     * A key with the abs: prefix counts when the plain attribute exists and resolves to a
     * non-empty URL. Otherwise the full key is looked up literally, so abs:href falls back to an
     * attribute actually named abs:href.
     */
    public final boolean hasAttr(final String s) {
        ParcelUtils.checkNotNull(s);
        if (!this.hasAttributes()) {
            return false;
        }
        if (s.startsWith("abs:")) {
            final String substring = s.substring(4);
            if (this.attributes().indexOfKey(substring) != -1 && !this.absUrl(substring).isEmpty()) {
                return true;
            }
        }
        return this.attributes().indexOfKey(s) != -1;
    }

    public abstract boolean hasAttributes();

    public final boolean nodeNameIs(final String s) {
        return this.nodeName().equals(s);
    }

    public final ElementNode nextElementSibling() {
        LayoutNode layoutNode = this;
        do {
            layoutNode = layoutNode.nextSibling();
            if (layoutNode == null) {
                return null;
            }
        } while (!(layoutNode instanceof ElementNode));
        return (ElementNode) layoutNode;
    }

    /**
     * Reads the refreshed index, so the neighbour is right even after removals. Returns null for
     * the last child or a parentless node.
     */
    public final LayoutNode nextSibling() {
        if (this.parentNode == null) {
            return null;
        }
        final List childNodesInternal = this.parentNode.childNodesInternal();
        final int n = this.siblingIndexValue() + 1;
        if (childNodesInternal.size() > n) {
            return (LayoutNode) childNodesInternal.get(n);
        }
        return null;
    }

    public String nodeName() {
        return this.nodeNameValue();
    }

    public abstract String nodeNameValue();

    public final BlockBoundary ownerDocument() {
        LayoutNode layoutNode = this;
        while (layoutNode != null) {
            if (layoutNode instanceof BlockBoundary) {
                return (BlockBoundary) layoutNode;
            }
            layoutNode = layoutNode.parentNode;
        }
        return null;
    }

    /**
     * Serialises into a pooled builder using the owner document's output settings, or a new empty
     * document's settings when the node is detached.
     */
    public String outerHtml() {
        final StringBuilder builder = TextUtils2.acquireBuilder();
        final AutofillUtils accum = AutofillUtils.m0(builder);
        final BlockBoundary ownerDocument = this.ownerDocument();
        BlockBoundary blockBoundary;
        if (ownerDocument == null) {
            blockBoundary = new BlockBoundary();
        } else {
            blockBoundary = ownerDocument;
        }
        final NodeValue settings = blockBoundary.settings;
        settings.getClass();
        TaggedHolder taggedHolder;
        if (settings.prettyPrint) {
            final WhitespaceCollapser collapser = new WhitespaceCollapser(this, accum, settings, 0);
            collapser.collapsing = false;
            for (LayoutNode layoutNode = this; layoutNode != null; layoutNode = layoutNode.parentNode) {
                if (layoutNode instanceof ElementNode && ((ElementNode) layoutNode).tag.hasFlag(64)) {
                    collapser.collapsing = true;
                    break;
                }
            }
            taggedHolder = collapser;
        } else {
            taggedHolder = new TaggedHolder(this, accum, settings, 0);
        }
        taggedHolder.traverse(this);
        return TextUtils2.releaseBuilder(builder);
    }

    public abstract void outerHtmlHead(final AutofillUtils accum, final NodeValue settings);

    /**
     * Precondition: this must be an ElementNode and the given node its direct child. With fresh
     * indexes the child is removed by position, otherwise by object search. Either way the indexes
     * are then marked stale.
     */
    public void removeChild(final LayoutNode layoutNode) {
        ParcelUtils.checkTrue(layoutNode.parentNode == this);
        final ElementNode elementNode = (ElementNode) this;
        if (elementNode.children.enabled) {
            this.childNodesInternal().remove(layoutNode.siblingIndex);
        } else {
            this.childNodesInternal().remove(layoutNode);
        }
        elementNode.children.enabled = false;
        layoutNode.parentNode = null;
    }

    public final void replaceWith(final ElementNode parentNode) {
        ParcelUtils.checkNotNull(parentNode);
        if (this.parentNode == null) {
            this.parentNode = parentNode.parentNode;
        }
        ParcelUtils.checkNotNull(this.parentNode);
        final ElementNode parentNode2 = this.parentNode;
        parentNode2.getClass();
        ParcelUtils.checkTrue(this.parentNode == parentNode2);
        if (this == parentNode) {
            return;
        }
        final LayoutNode parentNode3 = parentNode.parentNode;
        if (parentNode3 != null) {
            parentNode3.removeChild(parentNode);
        }
        // The index is read after the removal on purpose. With parent [A, B, C], replacing C with
        // A removes A first, leaving [B, C]. C is renumbered to 1, and slot 1 becomes A, giving
        // [B, A].
        final int siblingIndexValue = this.siblingIndexValue();
        parentNode2.childNodesInternal().set(siblingIndexValue, parentNode);
        parentNode.parentNode = parentNode2;
        parentNode.siblingIndex = siblingIndexValue;
        this.parentNode = null;
        parentNode2.children.markModified();
    }

    public abstract ElementNode root();

    public final LayoutNode previousSibling() {
        if (this.parentNode == null) {
            return null;
        }
        if (this.siblingIndexValue() > 0) {
            return (LayoutNode) this.parentNode.childNodesInternal().get(this.siblingIndex - 1);
        }
        return null;
    }

    public final void remove() {
        if (this.parentNode != null) {
            this.parentNode.removeChild(this);
        }
    }

    /**
     * Returns the position among the parent's children, renumbering every sibling in one pass when
     * the enabled flag is false. A parentless node returns whatever index it last held.
     */
    public final int siblingIndexValue() {
        if (this.parentNode != null) {
            final ModTrackingList children = this.parentNode.children;
            // Renumber the siblings lazily after the child list changed
            if (!children.enabled) {
                for (int size = children.size(), i = 0; i < size; ++i) {
                    ((LayoutNode) this.parentNode.children.get(i)).siblingIndex = i;
                }
                this.parentNode.children.enabled = true;
            }
        }
        return this.siblingIndex;
    }

    /**
     * A non-empty value is returned as is. An empty one under an abs: key is resolved through
     * absUrl on the rest of the key, and anything else gives an empty string. getValue must not
     * return null, since its length is read directly.
     */
    public String attr(final String s) {
        ParcelUtils.checkNotNull(s);
        if (this.hasAttributes()) {
            final String n = this.attributes().getValue(s);
            if (n.length() > 0) {
                return n;
            }
            if (s.startsWith("abs:")) {
                return this.absUrl(s.substring(4));
            }
        }
        return "";
    }

    public String toString() {
        return this.outerHtml();
    }
}
