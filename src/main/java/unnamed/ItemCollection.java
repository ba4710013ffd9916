package unnamed;

/**
 * Iterable collection that answers contains and find by HierarchyNode.
 */
public interface ItemCollection extends Iterable, IterableMarker {
  boolean contains(HierarchyNode hierarchyNode);

  Metadata2 find(HierarchyNode hierarchyNode);

  boolean isEmpty();
}
