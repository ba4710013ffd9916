/*
 * Mutable holder for four edge offsets: left, top, right, bottom.
 */
package unnamed;

public final class PanelInsets {
    public int left;
    public int top;
    public int right;
    public int bottom;
}
