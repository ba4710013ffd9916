/*
 * Immutable tree model for import previews, built from a flat node list linked by parentId.
 * fromNodes indexes nodes and child lists, picks the default expanded groups and computes each
 * group's leaf set once. toggleExpanded returns a new state, and flattenVisibleNodes turns a state
 * into depth-tagged rows in preorder for display.
 */
package com.cyvatro.android.activity.exim

data class ImportTreeState(
    val nodesById: Map<Long, ImportTreeNode>,
    val childrenByParentId: Map<Long?, List<Long>>,
    val rootIds: List<Long>,
    val expandedNodeIds: Set<Long>,
    /** Leaf descendants per group node id. */
    private val groupDescendantLeaves: Map<Long, Set<Long>>
) {
    data class VisibleNode(
        val nodeId: Long,
        val depth: Int
    )

    /**
     * Only group nodes toggle; unknown ids and leaves return this same instance.
     */
    fun toggleExpanded(nodeId: Long): ImportTreeState {
        val node = nodesById[nodeId] ?: return this
        if (!node.isGroup) return this
        val next = expandedNodeIds.toMutableSet()
        /**
         * add returns false when the id is already present, so one call decides between opening
         * and closing.
         */
        if (!next.add(nodeId)) {
            next.remove(nodeId)
        }
        return copy(expandedNodeIds = next)
    }

    fun flattenVisibleNodes(expandAll: Boolean = false): List<VisibleNode> {
        val result = ArrayList<VisibleNode>()
        val stack = ArrayDeque<Pair<Long, Int>>()
        // Pushing in reverse makes the first root pop first, so rows come out in preorder in input
        // order; for example roots [A, B] with A expanded over [a1, a2] give A(0), a1(1), a2(1),
        // B(0).
        rootIds.asReversed().forEach { stack.addLast(it to 0) }
        while (stack.isNotEmpty()) {
            val (nodeId, depth) = stack.removeLast()
            result.add(VisibleNode(nodeId = nodeId, depth = depth))
            // Children of a collapsed node are skipped, whatever their own expansion state, unless
            // expandAll is set.
            if (!expandAll && nodeId !in expandedNodeIds) continue
            childrenByParentId[nodeId]?.asReversed()?.forEach { childId ->
                stack.addLast(childId to depth + 1)
            }
        }
        return result
    }

    /**
     * A node is a leaf here when it has no children, whatever its isGroup flag, so an empty group
     * counts as its own leaf; a group not reachable from any root returns an empty set.
     */
    fun descendantLeafIds(nodeId: Long): Set<Long> {
        if (nodesById[nodeId] == null) return emptySet()
        val children = childrenByParentId[nodeId].orEmpty()
        if (children.isEmpty()) {
            return setOf(nodeId)
        }
        return groupDescendantLeaves[nodeId].orEmpty()
    }

    companion object {
        fun fromNodes(nodes: List<ImportTreeNode>): ImportTreeState {
            val byId = nodes.associateBy { it.id }
            // Insertion order keeps children in input-list order; nodes whose parentId is null are
            // collected under the null key as roots.
            val childrenByParent = LinkedHashMap<Long?, MutableList<Long>>()
            nodes.forEach { node ->
                childrenByParent.getOrPut(node.parentId) { ArrayList() }.add(node.id)
            }
            val childrenMap = childrenByParent.mapValues { it.value.toList() }
            val roots = childrenMap[null]?.toList().orEmpty()
            // With zero or one root, every group starts expanded; with several roots, all start
            // collapsed.
            val expandedByDefault = if (roots.size > 1) emptySet<Long>() else {
                nodes.filter { it.isGroup }.mapTo(LinkedHashSet()) { it.id }
            }
            val groupLeaves = buildGroupDescendantLeaves(byId, childrenMap, roots)
            return ImportTreeState(
                nodesById = byId,
                childrenByParentId = childrenMap,
                rootIds = roots,
                expandedNodeIds = expandedByDefault,
                groupDescendantLeaves = groupLeaves
            )
        }

        /**
         * Recurses down from each root and stores the leaf set of every node that has children;
         * nodes not reachable from a root get no entry.
         */
        fun buildGroupDescendantLeaves(
            byId: Map<Long, ImportTreeNode>,
            childrenByParent: Map<Long?, List<Long>>,
            rootIds: List<Long>
        ): Map<Long, Set<Long>> {
            val result = HashMap<Long, Set<Long>>()

            fun collectUnder(nodeId: Long): Set<Long> {
                // A child id with no node in byId adds no leaves.
                if (byId[nodeId] == null) return emptySet()
                val children = childrenByParent[nodeId].orEmpty()
                if (children.isEmpty()) {
                    return setOf(nodeId)
                }
                val leaves = LinkedHashSet<Long>()
                children.forEach { leaves.addAll(collectUnder(it)) }
                result[nodeId] = leaves
                return leaves
            }

            rootIds.forEach { collectUnder(it) }
            return result
        }
    }
}
