/*
 * An animation listener that acts only when the animation ends, posting the removal of the view
 * from the given parent. Start and repeat are left empty.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/** Removes the faded-out view from its parent once its fade-out animation ends (UiHelper's overlay). */
public final class FadeOutListener implements Animation.AnimationListener {
    public final View view;
    public final ViewGroup parent;

    public FadeOutListener(View view, ViewGroup parent) {
        this.view = view;
        this.parent = parent;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {}

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        // Removing a view inside onAnimationEnd would change the parent while it is still handling
        // the animation. Posting to the parent's message queue runs the removal after the current
        // callback returns.
        this.parent.post(() -> this.parent.removeView(this.view));
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {}
}
