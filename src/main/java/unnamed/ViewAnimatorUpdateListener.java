/*
 * Applies each ValueAnimator frame to the SearchBarAnimator in the adapter's target, with type
 * choosing what changes. 0 sets the fading view's alpha, and 1 passes progress to
 * SearchBarAnimator.onProgressUpdate. Any other value sets the resizing view's width.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class ViewAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final SearchBarTransitionAdapter adapter;

    public ViewAnimatorUpdateListener(SearchBarTransitionAdapter adapter, int type) {
        this.type = type;
        this.adapter = adapter;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int i = this.type;
        SearchBarTransitionAdapter adapter = this.adapter;
        switch (i) {
            case 0:
                SearchBarAnimator animator = (SearchBarAnimator) adapter.target;
                // Types 0 and 1 need Float animated values and the rest need Integer, or the casts
                // throw ClassCastException.
                Float f = (Float) animation.getAnimatedValue();
                animator.fadingView.setAlpha(f.floatValue());
                return;
            case 1:
                SearchBarAnimator.onProgressUpdate((SearchBarAnimator) adapter.target, (Float) animation.getAnimatedValue());
                return;
            default:
                View view = ((SearchBarAnimator) adapter.target).resizingView;
                Integer num = (Integer) animation.getAnimatedValue();
                int intValue = num.intValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.width = intValue;
                // Setting the params again after changing width makes the view lay out with it; an
                // animated value of 240 gives a width of 240 pixels.
                view.setLayoutParams(layoutParams);
                return;
        }
    }
}
