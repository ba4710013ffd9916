/*
 * Mutable holder of a Point2D bounds, a current offset, and a default offset starting at -4.2.
 */
package unnamed;

public final class PathState {

    public final Point2D bounds = new Point2D();
    public float defaultOffset = -4.2F;
    public float offset;

}
