/*
 * Drag callback for SwipeDismissBehavior that moves a view sideways only. Capture records the
 * pointer and the view's starting left; movement is clamped by behavior.l and layout direction,
 * and alpha fades with distance between width times m and width times n. On release it picks a
 * target one width to either side, or back at the start, by fling direction or a half-width
 * distance. It posts TaskRunnable3 when behavior.a.p accepts that target.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.behavior.SwipeDismissBehavior;

public final class SwipeDismissDragCallback extends ViewUtils4 {
    public int activePointerId = -1;
    public final SwipeDismissBehavior behavior;
    /**
     * Left edge at capture; clamping, fading and the release decision all measure from it.
     */
    public int originalLeft;

    public SwipeDismissDragCallback(SwipeDismissBehavior swipeDismissBehavior) {
        this.behavior = swipeDismissBehavior;
    }

    @Override
    public final int clampViewPositionHorizontal(int i, View view) {
        int maxLeft;
        int minLeft;
        // 1 is View.LAYOUT_DIRECTION_RTL, which swaps the bounds of the l cases 0 and 1.
        boolean isRtl = view.getLayoutDirection() == 1;
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        int swipeDirection = swipeDismissBehavior.l;
        // Example for l 0 in LTR, with originalLeft 0 and width 300: the range is 0 to 300, so 350
        // clamps to 300 and -20 to 0. Values other than 0 and 1 allow a width either way.
        if (swipeDirection == 0) {
            if (isRtl) {
                minLeft = this.originalLeft - view.getWidth();
                maxLeft = this.originalLeft;
            } else {
                maxLeft = view.getWidth() + this.originalLeft;
                minLeft = this.originalLeft;
            }
        } else if (swipeDirection == 1) {
            if (isRtl) {
                maxLeft = view.getWidth() + this.originalLeft;
                minLeft = this.originalLeft;
            } else {
                minLeft = this.originalLeft - view.getWidth();
                maxLeft = this.originalLeft;
            }
        } else {
            maxLeft = this.originalLeft + view.getWidth();
            minLeft = this.originalLeft - view.getWidth();
        }
        return Math.min(Math.max(minLeft, i), maxLeft);
    }

    @Override
    public final int clampViewPositionVertical(View view, int i) {
        // Keeps the view at its current top, so drags never move it vertically.
        return view.getTop();
    }

    @Override
    public final int getViewHorizontalDragRange(View view) {
        return view.getWidth();
    }

    @Override
    public final void onViewCaptured(int i, View view) {
        this.activePointerId = i;
        this.originalLeft = view.getLeft();
        ViewParent parent = view.getParent();
        if (parent != null) {
            SwipeDismissBehavior swipeDismissBehavior = this.behavior;
            // c is true only for the duration of the requestDisallowInterceptTouchEvent call.
            swipeDismissBehavior.c = true;
            parent.requestDisallowInterceptTouchEvent(true);
            swipeDismissBehavior.c = false;
        }
    }

    @Override
    public final void onViewDragStateChanged(int i) {
    }

    @Override
    public final void onViewPositionChanged(View view, int left, int top) {
        float width = view.getWidth();
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        float f = swipeDismissBehavior.m;
        // Example: with f2 40 and width2 240, a distance of 140 gives alpha 1 - 100/200 = 0.5. The
        // division is reached only when f2 < distance < width2, so its divisor is positive.
        float f2 = width * f;
        float width2 = view.getWidth() * swipeDismissBehavior.n;
        float distance = Math.abs(left - this.originalLeft);
        if (distance <= f2) {
            view.setAlpha(1.0f);
        } else if (distance >= width2) {
            view.setAlpha(0.0f);
        } else {
            view.setAlpha(Math.min(Math.max(0.0f, 1.0f - ((distance - f2) / (width2 - f2))), 1.0f));
        }
    }

    @Override
    public final void onViewReleased(View view, float xVelocity, float yVelocity) {
        boolean dismissed = false;
        boolean shouldDismiss;
        int targetLeft;
        // Frees the capture so any pointer may take the view next.
        this.activePointerId = -1;
        int width = view.getWidth();
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        // A fling decides by direction alone: l 2 dismisses either way, 0 needs motion toward the
        // end edge, 1 toward the start, and other values never dismiss.
        if (xVelocity != 0.0f) {
            boolean isRtl = view.getLayoutDirection() == 1;
            int swipeDirection = swipeDismissBehavior.l;
            if (swipeDirection == 2) {
                shouldDismiss = true;
            } else if (swipeDirection == 0) {
                shouldDismiss = isRtl ? xVelocity < 0.0f : xVelocity > 0.0f;
            } else if (swipeDirection == 1) {
                shouldDismiss = isRtl ? xVelocity > 0.0f : xVelocity < 0.0f;
            } else {
                shouldDismiss = false;
            }
        } else {
            int left = view.getLeft() - this.originalLeft;
            // Without velocity, distance decides; for example, width 300 needs at least 150 pixels
            // either way.
            int threshold = Math.round(view.getWidth() * 0.5f);
            shouldDismiss = Math.abs(left) >= threshold;
        }
        if (shouldDismiss) {
            // A leftward fling exits one width to the left; otherwise the view exits on the side
            // of the start it sits on, with ties going right.
            if (xVelocity < 0.0f) {
                targetLeft = this.originalLeft - width;
            } else if (view.getLeft() >= this.originalLeft) {
                targetLeft = this.originalLeft + width;
            } else {
                targetLeft = this.originalLeft - width;
            }
            dismissed = true;
        } else {
            targetLeft = this.originalLeft;
        }
        // TaskRunnable3 is posted, carrying the dismissed flag, only when a.p returns true for the
        // target.
        if (swipeDismissBehavior.a.p(targetLeft, view.getTop())) {
            view.postOnAnimation(new TaskRunnable3(swipeDismissBehavior, view, dismissed));
        }
    }

    @Override
    public final boolean tryCaptureView(int i, View view) {
        int pointerId = this.activePointerId;
        // Capture is allowed when no pointer holds the view or the same pointer asks again, and
        // behavior.w agrees.
        return (pointerId == -1 || pointerId == i) && this.behavior.w(view);
    }
}
