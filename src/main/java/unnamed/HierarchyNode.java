/*
 * A node in a name hierarchy built on a ClassId2. Children are created with a link back to this
 * node, while a node without that link computes its parent on demand from the element's `c` field
 * and caches it in `parent`. Equality is decided by nx1.e on the elements, and hashing uses the
 * element's string `a`.
 */
package unnamed;

public final class HierarchyNode {
    /** The root node. */
    public static final HierarchyNode ROOT = new HierarchyNode("");

    /**
     * Identity of the node; equals, hashCode, toString and matches all read from it.
     */
    public final ClassId2 element;

    /** The parent node, computed on first use. */
    public transient HierarchyNode parent;

    public HierarchyNode(final String s) {
        // The string constructor builds its own element, passing this node into ClassId2.
        element = new ClassId2(this, s);
    }

    public HierarchyNode(final ClassId2 element) {
        this.element = element;
    }

    public HierarchyNode(final ClassId2 element, final HierarchyNode origin) {
        this.element = element;
        parent = origin;
    }

    /** @return the child node with the given name. */
    public HierarchyNode child(final MethodName subsequent) {
        // Passing `this` as the parent means a child never needs to compute its parent lazily.
        return new HierarchyNode(element.a(subsequent), this);
    }

    /** @return the parent node. */
    public HierarchyNode parentNode() {
        // The cached link is returned first; it is only null for nodes not built through child().
        if (parent != null) {
            return parent;
        }

        final ClassId2 classId = this.element;
        // When element.c() holds there is no parent: dq.p("root") is called and null is returned.
        if (!classId.c()) {
            ClassId2 parentId = classId.c;
            if (parentId == null) {
                if (classId.c()) {
                    dq.p("root");
                    return null;
                }
                // The parent id is not filled in yet, so b() is called to populate `c` before it
                // is read again.
                classId.b();
                parentId = classId.c;
            }
            // The computed parent is cached so later calls skip the lookup.
            return this.parent = new HierarchyNode(parentId);
        }
        dq.p("root");
        return null;
    }

    /** @return {@code true} if the first segment of this node equals the given name. */
    public boolean matches(MethodName pkg) {
        String value = element.a;
        if (!element.c()) {
            int dotIndex = KotlinStringUtils.z0(value, '.', 0, 6);
            // Only the text before the first '.' is compared, or the whole string when there is no
            // dot.
            int firstSegmentLength = dotIndex == -1 ? value.length() : dotIndex;
            String name = pkg.b();
            // The length check rejects a name that is only a prefix, e.g. "co" against
            // "com.example", before StringSearch.p0 compares the characters.
            if (firstSegmentLength == name.length() && StringSearch.p0(0, 0, firstSegmentLength, element.a, name, false)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HierarchyNode)) return false;

        HierarchyNode tree = (HierarchyNode) o;
        return nx1.e(element, tree.element);
    }

    @Override
    public int hashCode() {
        return element.a.hashCode();
    }

    @Override
    public String toString() {
        return element.toString();
    }
}
