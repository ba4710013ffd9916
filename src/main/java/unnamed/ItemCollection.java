/*
 * Iterable collection queried by HierarchyNode: a membership test, a lookup returning Metadata2,
 * and an emptiness check.
 */
package unnamed;

import kotlin.jvm.internal.markers.KMappedMarker;

public interface ItemCollection extends Iterable, KMappedMarker {
  boolean contains(HierarchyNode hierarchyNode);

  Metadata2 find(HierarchyNode hierarchyNode);

  boolean isEmpty();
}
