/*
 * Animates a view's layout height. Mode 0 grows it from 0 toward size and switches it to
 * WRAP_CONTENT on the last frame; any other mode shrinks it from size toward 0 and hides the view
 * on the last frame. Each frame writes into the existing layout params, so the view must already
 * have them.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class SizeAnimation extends Animation {
    public final int mode;
    public final View view;
    public final int size;

    public SizeAnimation(View view, int size, int mode) {
        this.mode = mode;
        this.view = view;
        this.size = size;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        int height;
        switch (this.mode) {
            case 0:
                View view = this.view;
                if (interpolatedTime == 1.0f) {
                    // At the end the height becomes WRAP_CONTENT, so the view is not pinned at size.
                    height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    // Size 200 at time 0.25 gives 50; the cast truncates any fraction.
                    height = (int) (this.size * interpolatedTime);
                }
                view.getLayoutParams().height = height;
                this.view.requestLayout();
                return;
            default:
                if (interpolatedTime == 1.0f) {
                    // The height is left at the last step's value.
                    this.view.setVisibility(View.GONE);
                    return;
                } else {
                    // Size minus the truncated grown height, so size 200 at time 0.25 gives 150,
                    // the mirror of mode 0 frame by frame.
                    this.view.getLayoutParams().height = this.size - ((int) (this.size * interpolatedTime));
                    this.view.requestLayout();
                    return;
                }
        }
    }

    @Override
    public final boolean willChangeBounds() {
        switch (this.mode) {
            case 0:
                return true;
            default:
                return true;
        }
    }
}
