/*
 * Value holder for a tree snapshot: node lookup by id, children by parent id, ordered root ids and
 * expanded node ids. equals, hashCode and toString all use these four fields.
 */
package unnamed;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MoveToGroupTreeState {
  public final Map nodesById;
  public final Map childrenByParentId;
  public final List rootIds;
  public final Set expandedNodeIds;

  /**
   * The collections are stored as given, not copied, so later changes by the caller show up in
   * equals, hashCode and toString.
   */
  public MoveToGroupTreeState(Map nodesById, Map childrenByParentId, List rootIds, Set expandedNodeIds) {
    super();
    this.nodesById = nodesById;
    this.childrenByParentId = childrenByParentId;
    this.rootIds = rootIds;
    this.expandedNodeIds = expandedNodeIds;
  }

  @Override
  public final boolean equals(Object other) {
    if(this == other) {
      return true;
    }

    // instanceof rejects null and other types; after that, each of the four collections must be
    // equal under its own equals.
    if(!(other instanceof MoveToGroupTreeState)) {
      return false;
    }

    if(!this.nodesById.equals(((MoveToGroupTreeState)other).nodesById)) {
      return false;
    }

    if(!this.childrenByParentId.equals(((MoveToGroupTreeState)other).childrenByParentId)) {
      return false;
    }

    if(!this.rootIds.equals(((MoveToGroupTreeState)other).rootIds)) {
      return false;
    }

    if(!this.expandedNodeIds.equals(((MoveToGroupTreeState)other).expandedNodeIds)) {
      return false;
    }

    return true;
  }

  @Override
  public final int hashCode() {
    // Chains the hashes with multiplier 0x1F (31), starting from nodesById, then
    // childrenByParentId and rootIds, and adding expandedNodeIds last.
    return this.expandedNodeIds.hashCode() + StringUtils3.hashList(this.rootIds, Strings.hashMap(this.childrenByParentId, (this.nodesById.hashCode() * 0x1F), 0x1F), 0x1F);
  }

  @Override
  public final String toString() {
    return "MoveToGroupTreeState(nodesById=" + this.nodesById + ", childrenByParentId=" + this.childrenByParentId + ", rootIds=" + this.rootIds + ", expandedNodeIds=" + this.expandedNodeIds + ")";
  }
}
