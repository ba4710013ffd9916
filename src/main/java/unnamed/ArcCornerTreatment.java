/*
 * Adds two 90-degree arcs starting at 180 degrees, with the radius scaled by interpolation: radius
 * 10 at 0.4 gives 4, inside an 8-wide box.
 */
package unnamed;

public final class ArcCornerTreatment extends ViewUtils4 {
  public ArcCornerTreatment() {
  }

  @Override
  public final void onAnchorSwiped(ShapePathBuilder path, float interpolation, float radius) {
    float arcRadius = radius * interpolation;
    path.arcTo(0.0F, arcRadius, 180.0F, 90.0F);
    float diameter = arcRadius * 2;
    path.addArc(0.0F, 0.0F, diameter, diameter, 180.0F, 90.0F);
  }
}
