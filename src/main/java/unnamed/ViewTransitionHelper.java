/*
 * Declares a final subclass of TransitionHelperBase that adds no members, so all its behaviour is
 * inherited.
 */
package unnamed;

public final class ViewTransitionHelper extends TransitionHelperBase {
}
