/*
 * Single ValueAnimator update listener shared by many animations. The kind fixed at construction
 * picks the type the target is cast to and the property each frame writes. Most kinds read the
 * animated value as a Float. Kinds 0, 1 and 3 use a fraction instead, and kind 5 reads a float
 * array of corner radii. The second constructor fixes kind 10, which sends every update to the
 * default branch.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageButton;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.internal.ClippableRoundedCornerLayout;

public final class AnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public AnimationUpdater(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * The view argument is ignored; only the adapter is kept.
     */
    public AnimationUpdater(SearchBarTransitionAdapter searchBarTransitionAdapter, View view) {
        this.kind = 10;
        this.target = searchBarTransitionAdapter;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The target's type must match the kind, or the cast throws ClassCastException.
        switch (this.kind) {
            case 0:
                IndeterminateDrawable indeterminateDrawable = (IndeterminateDrawable) this.target;
                // Reads the drawable's own animator, not the one passed in, and eases its fraction
                // through the drawable's start interpolator.
                indeterminateDrawable.displayState.fraction = indeterminateDrawable.startInterpolator.getInterpolation(indeterminateDrawable.animator.getAnimatedFraction());
                return;
            case 1:
                ((DrawerLayout) this.target).setScrimColor(ColorUtils.withAlpha(-1728053248, AnimationUtils2.lerpInt(DrawerScrim.startValue, valueAnimator.getAnimatedFraction(), 0)));
                return;
            case 2:
                SearchFocusDelegate searchFocusDelegate = (SearchFocusDelegate) this.target;
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                searchFocusDelegate.iconView.setAlpha(floatValue);
                return;
            // Slides the view in from the left: fraction 0 gives -30, 0.5 gives -15 and 1 gives 0.
            case 3:
                ((View) this.target).setTranslationX((1.0f - valueAnimator.getAnimatedFraction()) * -30.0f);
                return;
            case 4:
                ToolbarState toolbarState = (ToolbarState) this.target;
                float floatValue2 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                // Scales 0..1 to the 0..255 int alpha a Drawable takes, so 0.5 gives 127, and also
                // keeps the raw float.
                toolbarState.drawable.setAlpha((int) (255.0f * floatValue2));
                toolbarState.alpha = floatValue2;
                return;
            case 5:
                ClippableRoundedCornerLayout clippableRoundedCornerLayout = (ClippableRoundedCornerLayout) this.target;
                float[] radii = (float[]) valueAnimator.getAnimatedValue();
                clippableRoundedCornerLayout.a(clippableRoundedCornerLayout.getLeft(), clippableRoundedCornerLayout.getTop(), clippableRoundedCornerLayout.getRight(), clippableRoundedCornerLayout.getBottom(), radii);
                return;
            case 6:
                ((ProgressUpdater) this.target).onProgress(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            case 7:
                ((FractionUpdater) this.target).onFraction(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            case 8:
                ((ImageButton) this.target).setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            case 9:
                // The target is a holder whose owner field must be the header views.
                SearchHeaderViews headerViews = (SearchHeaderViews) ((ViewOwnerRef) this.target).owner;
                headerViews.backgroundView.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
                // The background follows the value while the search text does the reverse, so at
                // 0.25 the background is 0.25 opaque and the text 0.75.
                headerViews.searchBar.getTextView().setAlpha(1.0f - ((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            // Kind 10 and any other unmatched kind invalidate the parent of the transition's
            // content view, so it redraws each frame.
            default:
                ((View) ((TransitionViews) ((SearchBarTransitionAdapter) this.target).views).contentView.getParent()).invalidate();
                return;
        }
    }
}
