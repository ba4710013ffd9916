/*
 * Forwards each animation frame's float value, with a scale fixed at construction, to the
 * navigation item view's d method, so the view receives every step of the animator.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.google.android.material.navigation.NavigationBarItemView;

public final class ItemScaleListener implements ValueAnimator.AnimatorUpdateListener
{
    public final NavigationBarItemView itemView;
    public final float scale;

    public ItemScaleListener(final NavigationBarItemView itemView, final float scale) {
        this.itemView = itemView;
        this.scale = scale;
    }

    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        // The animator has to be set up with float values, or this cast fails.
        final float floatValue = (float)valueAnimator.getAnimatedValue();
        final NavigationBarItemView itemView = this.itemView;
        final int[] r0 = NavigationBarItemView.r0;
        itemView.d(floatValue, this.scale);
    }
}
