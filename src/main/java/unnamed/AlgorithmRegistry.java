/*
 * Builds, once at class load, an insertion-ordered set of ClassId values. It makes one child of
 * RootNodes.root for each ScopeTag in bodyBrHtmlScopeTags, then adds three fixed nodes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public final class AlgorithmRegistry {
    public static final LinkedHashSet algorithms;

    static {
        Iterable iterable = ScopeTag.bodyBrHtmlScopeTags;
        // Sizes the list with sizeOrDefault, which falls back to 10.
        ArrayList arrayList = new ArrayList(CollectionUtils.sizeOrDefault(iterable, 10));
        for (ScopeTag tag : (Iterable<ScopeTag>) iterable) {
            tag.getClass();
            arrayList.add(RootNodes.root.child(tag.kind));
        }
        // Appends the base, extra and last nodes after the per-tag children, in that order, so the
        // set lists the tag entries first.
        ArrayList nodes = ListUtils.plus(ListUtils.plus(ListUtils.plus(arrayList, NodeConstants.baseNode.toNode()), NodeConstants.extraNode.toNode()), NodeConstants.lastNode.toNode());
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        for (HierarchyNode node : (ArrayList<HierarchyNode>) nodes) {
            node.getClass();
            linkedHashSet.add(new ClassId(node.parentNode(), node.element.name()));
        }
        algorithms = linkedHashSet;
    }
}
