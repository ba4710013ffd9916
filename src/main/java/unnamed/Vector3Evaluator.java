/*
 * Animator evaluator that linearly interpolates x, y and z between two Vector3 values, using
 * Interpolations.lerp for each coordinate.
 */
package unnamed;

import android.animation.TypeEvaluator;

public final class Vector3Evaluator implements TypeEvaluator {
    public static final Vector3Evaluator INSTANCE = new Vector3Evaluator();

    /**
     * Returned by every evaluate call and shared through INSTANCE; each call overwrites it, so
     * callers must copy values they keep.
     */
    public final Vector3 tmpVector = new Vector3();

    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        Vector3 start = (Vector3) startValue;
        Vector3 end = (Vector3) endValue;

        float x = Interpolations.lerp(start.x, end.x, fraction);
        float y = Interpolations.lerp(start.y, end.y, fraction);
        float z = Interpolations.lerp(start.z, end.z, fraction);

        tmpVector.x = x;
        tmpVector.y = y;
        tmpVector.z = z;
        return tmpVector;
    }
}
