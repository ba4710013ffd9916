/*
 * Marker interface that adds no members to the callback contract it extends.
 */
package unnamed;

public interface ActionMarker extends CallbackContract {
}
