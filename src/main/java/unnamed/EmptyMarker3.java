/*
 * SizeSpec implementation that declares no members of its own.
 */
package unnamed;

public final class EmptyMarker3 implements SizeSpec {
}
