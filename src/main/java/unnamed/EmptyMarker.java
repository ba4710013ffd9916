/*
 * Final class with no members of its own that implements HostContainer.
 */
package unnamed;

public final class EmptyMarker implements HostContainer {
}
