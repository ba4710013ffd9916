/*
 * Value holder for an import tree: nodes by id, children per parent id, root ids, expanded ids and
 * a per-group leaf map. Equality, hashing and text output all cover these five collections.
 */
package unnamed;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ImportTreeState {
    public final Map childrenByParentId;
    public final Map groupDescendantLeaves;
    public final Set expandedNodeIds;
    public final Map nodesById;
    public final List rootIds;

    /**
     * Keeps the given collections themselves without copying, so later changes to them show
     * through this state.
     */
    public ImportTreeState(Map nodesById, Map childrenByParentId, List rootIds, Set expandedNodeIds, Map groupDescendantLeaves) {
        this.nodesById = nodesById;
        this.childrenByParentId = childrenByParentId;
        this.rootIds = rootIds;
        this.expandedNodeIds = expandedNodeIds;
        this.groupDescendantLeaves = groupDescendantLeaves;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImportTreeState)) {
            return false;
        }
        ImportTreeState importTreeState = (ImportTreeState) obj;
        // Fields are compared in order and comparison stops at the first mismatch; rootIds is a
        // List, so root order counts.
        return this.nodesById.equals(importTreeState.nodesById) && this.childrenByParentId.equals(importTreeState.childrenByParentId) && this.rootIds.equals(importTreeState.rootIds) && this.expandedNodeIds.equals(importTreeState.expandedNodeIds) && this.groupDescendantLeaves.equals(importTreeState.groupDescendantLeaves);
    }

    @Override
    public final int hashCode() {
        // Folds the five hashes in field order as (((h1*31+h2)*31+h3)*31+h4)*31+h5, wrapping on
        // int overflow.
        return this.groupDescendantLeaves.hashCode() + ((this.expandedNodeIds.hashCode() + ((this.rootIds.hashCode() + ((this.childrenByParentId.hashCode() + (this.nodesById.hashCode() * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "ImportTreeState(nodesById=" + this.nodesById + ", childrenByParentId=" + this.childrenByParentId + ", rootIds=" + this.rootIds + ", expandedNodeIds=" + this.expandedNodeIds + ", groupDescendantLeaves=" + this.groupDescendantLeaves + ")";
    }
}
