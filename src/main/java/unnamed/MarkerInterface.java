/*
 * Declares nothing itself, so implementers only take on CallbackContract's members.
 */
package unnamed;

public interface MarkerInterface extends CallbackContract {
}
