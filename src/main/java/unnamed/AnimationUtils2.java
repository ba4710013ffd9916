/*
 * Static helpers that interpolate between numbers, plus shared interpolator instances for
 * animations. mapRange clamps its input to a source range before interpolating into a target range
 * through lerp.
 */
package unnamed;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public abstract class AnimationUtils2 {
    public static final float lerp(float startValue, float endValue, float fraction) {
        return u00.d(endValue, startValue, fraction, startValue);
    }

    public static final int lerpInt(int startValue, float fraction, int endValue) {
        // Rounds the scaled difference, e.g. start 10, end 20, fraction 0.25 gives 10 + round(2.5)
        // = 13.
        return startValue + Math.round(fraction * (endValue - startValue));
    }

    public static final float mapRange(
        float newStart, float newEnd, float oldStart, float oldEnd, float value
    ) {
        // The two clamps mean the division below is reached only when oldStart < value < oldEnd,
        // so for any non-NaN input an empty or reversed source range never divides by zero.
        if (value <= oldStart) {
            return newStart;
        }
        if (value >= oldEnd) {
            return newEnd;
        }
        // E.g. old range 0..10 and value 5 give fraction 0.5, which lerp maps into the new range.
        return lerp(
            newStart, newEnd, (value - oldStart) / (oldEnd - oldStart)
        );
    }

    public static final LinearInterpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    public static final x81 ACCELERATE_QUINT_INTERPOLATOR = new x81(1);
    public static final x81 DECELERATE_QUINT_INTERPOLATOR = new x81(0);
    public static final x81 FAST_OUT_SLOW_IN_INTERPOLATOR = new x81(x81.e);
    public static final DecelerateInterpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();

}
