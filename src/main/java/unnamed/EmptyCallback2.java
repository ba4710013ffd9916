/*
 * CallbackMarker implementation with no fields or methods.
 */
package unnamed;

public final class EmptyCallback2 implements CallbackMarker {
}
