/*
 * Animator update listener that applies a ValueAnimator's current Float value to each of its
 * views. The property comes from the ErrorHandler's kind: 14 is translationX, 15 is translationY,
 * 16 is both scales, and any other value is alpha. createAlphaUpdater uses kind 17, which falls to
 * alpha, and createTranslationYUpdater uses 15.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class ViewPropertyUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final ErrorHandler animation;
    public final View[] views;


    public ViewPropertyUpdater(ErrorHandler errorHandler, View ... viewArray) {
        this.animation = errorHandler;
        this.views = viewArray;
    }

    public static ViewPropertyUpdater createAlphaUpdater(View ... viewArray) {
        return new ViewPropertyUpdater(new ErrorHandler(17), viewArray);
    }

    public static ViewPropertyUpdater createTranslationYUpdater(View ... viewArray) {
        return new ViewPropertyUpdater(new ErrorHandler(15), viewArray);
    }


    @Override
    public final void onAnimationUpdate(ValueAnimator object) {
        // Every view receives the same value on each frame.
        for (View object2 : this.views) {
            switch (this.animation.kind) {
                default: {
                    // The animated value must be a Float; the cast throws for animators of other
                    // value types.
                    object2.setAlpha(((Float)object.getAnimatedValue()).floatValue());
                    break;
                }
                case 16: {
                    Float animatedValue = (Float)object.getAnimatedValue();
                    object2.setScaleX(animatedValue.floatValue());
                    // Applying the same value to X and Y keeps the views' proportions.
                    object2.setScaleY(animatedValue.floatValue());
                    break;
                }
                case 15: {
                    object2.setTranslationY(((Float)object.getAnimatedValue()).floatValue());
                    break;
                }
                case 14: {
                    object2.setTranslationX(((Float)object.getAnimatedValue()).floatValue());
                }
            }
        }
    }
}
