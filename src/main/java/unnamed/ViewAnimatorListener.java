/*
 * Animator listener that applies the animated Float to the delegate's view, as alpha in mode 0 and
 * as equal X and Y scale in every other mode.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class ViewAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final SearchBarDelegate owner;

    public ViewAnimatorListener(SearchBarDelegate animatorOwner, int mode) {
        this.mode = mode;
        this.owner = animatorOwner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int mode = this.mode;
        AnimatedDelegate owner = this.owner;
        switch (mode) {
            case 0:
                // getAnimatedValue must yield a Float, so the animator has to animate floats or a
                // ClassCastException follows.
                float floatValue = ((Float) animation.getAnimatedValue()).floatValue();
                owner.view.setAlpha(floatValue);
                return;
            default:
                float floatValue2 = ((Float) animation.getAnimatedValue()).floatValue();
                View targetView = owner.view;
                // The same value on both axes keeps the view's proportions while it scales.
                targetView.setScaleX(floatValue2);
                targetView.setScaleY(floatValue2);
                return;
        }
    }
}
