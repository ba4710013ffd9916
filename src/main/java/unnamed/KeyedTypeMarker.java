/*
 * Marker interface that adds no members beyond those inherited from CallbackContract.
 */
package unnamed;

public interface KeyedTypeMarker extends CallbackContract {
}
