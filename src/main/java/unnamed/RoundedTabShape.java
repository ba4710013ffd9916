/*
 * Draws a pointed tab on a shape edge around the given center, sized by the stored radius.
 */
package unnamed;

public final class RoundedTabShape extends EdgeShape {
   public final float radius;

   @Override
   public final void getEdgePath(float length, float center, float interpolation, ShapePathBuilder shapePath) {
      double edgeRadius = this.radius;
      // Both offsets equal radius * √2 / 2. With radius 10 they are about 7.07, the apex sits at y
      // = -(14.14 - 10) ≈ -4.14, and the sides end near y 2.93 at center ± 7.07.
      float arcIntersectX = (float) (Math.sqrt(2.0) * edgeRadius / 2.0);
      float arcIntersectY = (float) Math.sqrt(Math.pow(edgeRadius, 2.0) - Math.pow(arcIntersectX, 2.0));
      shapePath.addArc(center - arcIntersectX, (float) -(Math.sqrt(2.0) * edgeRadius - edgeRadius) + arcIntersectY, 270.0F, 0.0F);
      shapePath.lineTo(center, (float) -(Math.sqrt(2.0) * edgeRadius - edgeRadius));
      shapePath.lineTo(center + arcIntersectX, (float) -(Math.sqrt(2.0) * edgeRadius - edgeRadius) + arcIntersectY);
   }

   public RoundedTabShape(float radius) {
      super(0);
      this.radius = radius - 0.001F;
   }
}
