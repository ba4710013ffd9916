/*
 * Animation evaluator that interpolates two float arrays element by element over their first eight
 * entries. It returns a new array on every call.
 */
package unnamed;

import android.animation.TypeEvaluator;

public final class FloatArrayEvaluator implements TypeEvaluator {
    @Override
    public final Object evaluate(final float fraction, final Object startValues, final Object endValues) {
        final float[] start = (float[]) startValues;
        final float[] end = (float[]) endValues;

        // Each slot is passed with the fraction to AnimationUtils2.lerp. Both inputs need at least
        // eight elements: extra ones are ignored, and shorter arrays throw
        // ArrayIndexOutOfBoundsException.
        return new float[]{
            AnimationUtils2.lerp(start[0], end[0], fraction),
            AnimationUtils2.lerp(start[1], end[1], fraction),
            AnimationUtils2.lerp(start[2], end[2], fraction),
            AnimationUtils2.lerp(start[3], end[3], fraction),
            AnimationUtils2.lerp(start[4], end[4], fraction),
            AnimationUtils2.lerp(start[5], end[5], fraction),
            AnimationUtils2.lerp(start[6], end[6], fraction),
            AnimationUtils2.lerp(start[7], end[7], fraction)
        };
    }
}
