/*
 * Value object with an id, colors and two stops that share one y coordinate.
 */
package unnamed;

public final class ThemeSpec {
    public final int[] colors;
    public final int id;
    public final Point2[] stops;

    public ThemeSpec(int id, int x1, int x2, int y, int[] colors) {
        this.id = id;
        this.colors = colors;
        this.stops = new Point2[]{new Point2(x1, y), new Point2(x2, y)};
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ThemeSpec)) {
            return false;
        }
        // equals and hashCode use only id, so two specs with the same id are equal even when their
        // colors or stops differ.
        return this.id == ((ThemeSpec) obj).id;
    }

    @Override
    public final int hashCode() {
        return this.id;
    }
}
