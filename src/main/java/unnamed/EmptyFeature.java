/*
 * A KeyMarker implementation with no members of its own.
 */
package unnamed;

public final class EmptyFeature implements KeyMarker {
}
