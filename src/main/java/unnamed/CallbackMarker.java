/*
 * Declares a marker type that extends MarkerBase and adds no members.
 */
package unnamed;

public interface CallbackMarker extends MarkerBase {}
