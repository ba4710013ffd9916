package unnamed;

public final class Point2D {
    public float x;
    public float y;

    public Point2D(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Angle, seen from this point, between the direction to the cubic's anchor
     * and the direction to its first point.
     */
    public final float distanceTo(Cubic targetOffset) {
        targetOffset.getClass();

        float targetCenterAngle =
                OffsetMath.angleOf(targetOffset.anchorX() - this.x, targetOffset.anchorY() - this.y);
        float wAngle = OffsetMath.angleOf(
                targetOffset.points[0] - this.x,
                targetOffset.points[1] - this.y
        );
        float relativeAngle = targetCenterAngle - wAngle;
        float fullRotation = OffsetMath.FULL_ROTATION;
        // Convert to the range [0, fullRotation)
        relativeAngle = OffsetMath.floatMod(relativeAngle, fullRotation);
        if (relativeAngle > fullRotation - 0.0001f) {
            // Close to a full rotation, return 0
            relativeAngle = 0.0f;
        }
        return relativeAngle;
    }

    public Point2D() {
        this(0.0f, 0.0f);
    }

}
