/*
 * Float helpers for angles and 2D offsets packed into longs by PointPacker: wrapping modulo,
 * interpolation, angles, unit vectors and polar conversion.
 */
package unnamed;

/**
 * Offset math.
 */
public abstract class OffsetMath {
    public static final long ZERO = PointPacker.pack(0.0f, 0.0f);

    public static final float PI = 3.1415927f;
    public static final float TWO_PI = PI * 2.0f;

    /**
     * For positive r1 the result lies in [0, r1); for example, floatMod(-1, 3) gives 2.
     */
    public static final float floatMod(float r, float r1) {
        return (r % r1 + r1) % r1;
    }

    public static final float lerp(float ang1, float angle2, float factor) {
        return ang1 * (1.0f - factor) + angle2 * factor;
    }

    public static final float angleOf(float x, float y) {
        // atan2 returns a value in (-π, π]; adding 2π and wrapping maps it into [0, 2π). For
        // example, (0, -1) gives 3π/2.
        return (((float) Math.atan2(y, x)) + TWO_PI) % TWO_PI;
    }

    public static final long normalize(float x, float y) {
        float len = (float) Math.sqrt(x * x + y * y);

        // For example, (3, 4) has length 5 and yields (0.6, 0.8). A zero length is reported
        // through ErrorLog.fail, which is followed by return 0.
        if (len > 0) {
            return PointPacker.pack(x / len, y / len);
        } else {
            ErrorLog.fail("Required distance greater than zero");

            return 0;
        }
    }

    // Вектор заданной длины по углу (полярные координаты).
    public static long fromPolar(float distance, float angle) {
        long p = PointPacker.pack((float) Math.cos(angle), (float) Math.sin(angle));
        p = AutofillUtils.scaleVector(p, distance);
        p = AutofillUtils.addOffsets(p, ZERO);

        return p;
    }
}
