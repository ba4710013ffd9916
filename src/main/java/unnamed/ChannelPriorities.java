/*
 * Maps five visibility singletons to integer priority levels, in a static map built once when the
 * class loads.
 */
package unnamed;

public abstract class ChannelPriorities {
  public static final IndexedMap PRIORITY_MAP;

  static {
    IndexedMap map = new IndexedMap();
    // Private and package share level 0, none and restricted share 1, and public alone gets 2.
    map.put(PrivateVisibility.INSTANCE, 0);
    map.put(PackageVisibility2.INSTANCE, 0);
    map.put(VisibilityNone.INSTANCE, 1);
    map.put(RestrictedVisibility.INSTANCE, 1);
    map.put(PublicVisibility2.INSTANCE, 2);
    PRIORITY_MAP = map.build();
  }
}
