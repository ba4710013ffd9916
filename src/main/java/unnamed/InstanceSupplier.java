/*
 * createMap returns Object, so callers cast the new map to the type they need.
 */
package unnamed;

/** Makes a new, empty map. */
public interface InstanceSupplier {
    Object createMap();
}
