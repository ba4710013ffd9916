/*
 * Animator listener whose mode chooses how it drives a RotatingIndicator. Mode 0 advances the
 * indicator's frame index on each repeat. Mode 1 restarts the indicator when an animation ends,
 * then passes its drawable to the applier if one is set. Any other mode only runs the adapter's
 * default callbacks.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorListener extends AnimatorListenerAdapter {
    public final int mode;
    public final RotatingIndicator owner;

    public AnimatorListener(RotatingIndicator indicator, int mode) {
        super();
        this.mode = mode;
        this.owner = indicator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (mode) {
            case 1:
                super.onAnimationEnd(animation);
                RotatingIndicator rotatingIndicator = owner;
                // The restart runs before the drawable goes to the applier, so the applier sees
                // the indicator after it has restarted.
                rotatingIndicator.restart();
                DrawableApplier applier = rotatingIndicator.applier;
                if (applier != null) {
                    applier.applyProgressOrTint((IndicatorDrawable) rotatingIndicator.drawable);
                    return;
                }
                return;
            default:
                super.onAnimationEnd(animation);
                return;
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        switch (mode) {
            case 0:
                super.onAnimationRepeat(animation);
                RotatingIndicator rotatingIndicator = owner;
                // Steps the index forward by FRAMES.length and wraps it at the colour count; with
                // 3 frames and 4 colours, index 2 becomes (2 + 3) % 4 = 1. An empty colours array
                // makes the modulo throw ArithmeticException.
                rotatingIndicator.frameIndex = (rotatingIndicator.frameIndex + RotatingIndicator.FRAMES.length) % rotatingIndicator.spec.colors.length;
                return;
            default:
                super.onAnimationRepeat(animation);
                return;
        }
    }
}
