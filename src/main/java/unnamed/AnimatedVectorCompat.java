/*
 * Static helpers that cast untyped arguments to AnimatedVectorDrawable and
 * Animatable2.AnimationCallback and forward to the platform's register, unregister and clear
 * calls; an argument of any other type throws ClassCastException at the cast.
 */
package unnamed;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedVectorDrawable;

public abstract class AnimatedVectorCompat {

    /**
     * The boolean is the platform's own result, false when the callback was not registered on that
     * drawable.
     */
    public static boolean unregisterAnimationCallback2(Object drawable, Object animationCallback) {
        return ((AnimatedVectorDrawable) drawable).unregisterAnimationCallback((Animatable2.AnimationCallback) animationCallback);
    }

    public static void registerAnimationCallback2(Object drawable, Object animationCallback) {
        ((AnimatedVectorDrawable) drawable).registerAnimationCallback((Animatable2.AnimationCallback) animationCallback);
    }

    public static void clearAnimationCallbacks2(Object drawable) {
        ((AnimatedVectorDrawable) drawable).clearAnimationCallbacks();
    }

}
