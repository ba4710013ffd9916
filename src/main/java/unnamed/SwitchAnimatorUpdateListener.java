/*
 * One AnimatorUpdateListener shared by several kinds of animation. The type given at construction
 * selects how each animated value is applied to target. The target's runtime class must match its
 * case, or the cast throws ClassCastException on the first update.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

public final class SwitchAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Type 0 sets a float interpolation on the BottomSheetBehavior's r background if one
        // exists, 1 sets an integer scrim alpha and 2 only invalidates. Type 3 scales a float to
        // alpha, 4 scrolls horizontally by an integer and 5 sets a float fraction on E0. Any other
        // type scales a TextView.
        switch (type) {
            case 0: {
                float newValue = (Float) valueAnimator.getAnimatedValue();
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) target;
                SheetBackground background = bottomSheetBehavior.r;
                if (background != null) {
                    background.setInterpolation(newValue);
                }
                break;
            }
            case 1: {
                ((CollapsingToolbarLayout) target).setScrimAlpha((Integer) valueAnimator.getAnimatedValue());
                break;
            }
            case 2: {
                ((View) target).invalidate();
                break;
            }
            case 3: {
                // The float is scaled and truncated, so 0.5f times 255 is 127.5 and becomes 127.
                // Both layers get the same alpha before the host view redraws.
                int alpha = (int) ((Float) valueAnimator.getAnimatedValue() * 255.0f);
                AlphaTarget target1 = (AlphaTarget) target;
                target1.firstLayer.setAlpha(alpha);
                target1.secondLayer.setAlpha(alpha);
                target1.hostView.invalidate();
                break;
            }
            case 4: {
                ((TabLayout) target).scrollTo((Integer) valueAnimator.getAnimatedValue(), 0);
                break;
            }
            case 5: {
                ((TextInputLayout) target).E0.setFraction((Float) valueAnimator.getAnimatedValue());
                break;
            }
            default: {
                float toScale = (Float) valueAnimator.getAnimatedValue();
                // The cast to TextView makes a wrong target fail here, even though only View
                // methods are called.
                View targetView = (TextView) target;
                targetView.setScaleX(toScale);
                targetView.setScaleY(toScale);
                break;
            }
        }
    }

    public final int type;
    public final Object target;
    public SwitchAnimatorUpdateListener(Object object, int type) {
        this.type = type;
        this.target = object;
    }

}
