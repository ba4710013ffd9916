/*
 * Acts as both an animator listener and a transition listener for one view that ends at a target
 * visibility. Construction captures the view's current parent and immediately suppresses that
 * parent's layout. A forward animation end, or a transition cancel, applies the target visibility
 * unless canceled is set, and lifts the suppression. canceled is set only by onAnimationCancel and
 * never cleared, so after a cancel the visibility is left alone.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.Transition;

/**
 * Suppresses layout on the parent ViewGroup while the view's visibility is animated.
 */
public final class SuppressLayoutListener extends AnimatorListenerAdapter implements
        TransitionListener {
    public final View view;
    public final ViewGroup parent;
    public final boolean enabled;
    public final int visibility;
    public boolean layoutSuppressed;
    public boolean canceled = false;

    public SuppressLayoutListener(int visibility, View view) {
        this.view = view;
        this.visibility = visibility;
        // The parent is captured once; if the view has no parent, every suppress call and
        // invalidate is skipped.
        this.parent = (ViewGroup) view.getParent();
        enabled = true;
        setLayoutSuppressed(true);
    }

    @Override
    public void onTransitionCancel() {
        setLayoutSuppressed(false);
        if (!canceled) {
            ViewUtils2.setTransitionVisibility(view, visibility);
        }
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        transition.removeListener(this);
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }

    @Override
    public void onTransitionStart() {
        setLayoutSuppressed(true);
        if (!canceled) {
            // The view is forced to VISIBLE while the transition runs; onTransitionCancel or an
            // animation end applies the target value afterwards.
            ViewUtils2.setTransitionVisibility(view, View.VISIBLE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        canceled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation, boolean isReverse) {
        // Reverse endings are ignored; only a forward end applies the target visibility and lifts
        // suppression.
        if (!isReverse) {
            if (!canceled) {
                ViewUtils2.setTransitionVisibility(view, visibility);
                if (parent != null) {
                    parent.invalidate();
                }
            }
            setLayoutSuppressed(false);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animator, boolean isReverse) {
        // A reversed start shows the view again and redraws the parent.
        if (isReverse) {
            ViewUtils2.setTransitionVisibility(view, View.VISIBLE);
            if (parent != null) {
                parent.invalidate();
            }
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!canceled) {
            ViewUtils2.setTransitionVisibility(view, visibility);
            if (parent != null) {
                parent.invalidate();
            }
        }
        setLayoutSuppressed(false);
    }

    public final void setLayoutSuppressed(boolean suppressed) {
        // Comparing with layoutSuppressed makes repeated calls with the same value no-ops, so
        // suppressLayout runs only on an actual change.
        if (enabled && layoutSuppressed != suppressed && parent != null) {
            layoutSuppressed = suppressed;
            LifecycleBinder.suppressLayout(parent, suppressed);
        }
    }
}
