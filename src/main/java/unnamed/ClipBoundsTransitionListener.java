/*
 * Drives a view's clip bounds and frame through a transition animation. When the animation starts,
 * the frame is widened to the larger of the start and end extents at the starting corner, and the
 * matching clip rect is applied. When it ends, the final clip and frame are set, unless
 * onTransitionEnd has already marked the transition ended. applyClipBounds and restoreClipBounds
 * form a pair: the first stashes the current clip in a view tag and swaps in the end clip, and the
 * second puts the stashed clip back, so they must be called in that order.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Rect;
import android.view.View;

import androidx.transition.Transition;

public final class ClipBoundsTransitionListener extends AnimatorListenerAdapter implements TransitionEventListener {
    public final Rect clipBoundsEnd;
    public final Rect clipBoundsStart;
    /**
     * When true, the end state means no clip, and applyClipBounds and onAnimationEnd ignore
     * clipBoundsEnd.
     */
    public final boolean clipEndIsNull;
    public final boolean clipStartIsNull;
    /**
     * endWidth and endHeight are passed where setLeftTopRightBottom takes the right and bottom
     * edges, so the extent is endWidth - endX; the start fields follow the same pattern.
     */
    public final int endHeight;
    public final int endWidth;
    public final int endX;
    public final int endY;
    public final int startHeight;
    public final int startWidth;
    public final int startX;
    public final int startY;
    /**
     * Set by onTransitionEnd; once it is true, onAnimationEnd leaves the view's clip and frame
     * alone.
     */
    public boolean transitionEnded;
    public final View view;

    public ClipBoundsTransitionListener(View view, Rect clipBoundsStart, boolean clipStartIsNull, Rect clipBoundsEnd, boolean clipEndIsNull, int startX, int startY, int startWidth, int startHeight, int endX, int endY, int endWidth, int endHeight) {
        this.view = view;
        this.clipBoundsStart = clipBoundsStart;
        this.clipStartIsNull = clipStartIsNull;
        this.clipBoundsEnd = clipBoundsEnd;
        this.clipEndIsNull = clipEndIsNull;
        this.startX = startX;
        this.startY = startY;
        this.startWidth = startWidth;
        this.startHeight = startHeight;
        this.endX = endX;
        this.endY = endY;
        this.endWidth = endWidth;
        this.endHeight = endHeight;
    }

    @Override
    public final void applyClipBounds() {
        View view = this.view;
        Rect clipBounds = view.getClipBounds();
        // Saves the clip in force now under the transition_clip tag so that restoreClipBounds can
        // reinstate it after the end clip has been shown.
        view.setTag(TransitionIds.transition_clip, clipBounds);
        Rect rect = this.clipEndIsNull ? null : this.clipBoundsEnd;
        view.setClipBounds(rect);
    }

    @Override
    public final void onTransitionCancel(Transition transition) {
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        this.transitionEnded = true;
    }

    @Override
    public final void onTransitionStart(Transition transition) {
    }

    @Override
    public final void restoreClipBounds() {
        View view = this.view;
        android.graphics.Rect r1 = (android.graphics.Rect) view.getTag(TransitionIds.transition_clip);
        // The tag is cleared before the clip is reapplied, so a second restore without a new apply
        // sets a null clip.
        view.setTag(TransitionIds.transition_clip, null);
        view.setClipBounds(r1);
    }

    @Override
    public final void onAnimationEnd(Animator animator, boolean isReverse) {
        if (!this.transitionEnded) {
            Rect rect;
            // A reversed animation finishes in the start state and takes the start clip and frame;
            // a forward one takes the end clip and frame.
            if (isReverse) {
                if (!this.clipStartIsNull) {
                    rect = this.clipBoundsStart;
                } else {
                    rect = null;
                }
            } else {
                if (!this.clipEndIsNull) {
                    rect = this.clipBoundsEnd;
                } else {
                    rect = null;
                }
            }
            View view = this.view;
            view.setClipBounds(rect);
            if (isReverse) {
                int i = this.startWidth;
                ViewBoundsHelper.setLeftTopRightBottom(this.view, this.startX, this.startY, i, this.startHeight);
                return;
            }
            ViewBoundsHelper.setLeftTopRightBottom(this.view, this.endX, this.endY, this.endWidth, this.endHeight);
        }
    }

    @Override
    public final void onAnimationStart(Animator animator, boolean isReverse) {
        // Example: start 0,0,100,50 and end 20,10,220,60 give maxWidth max(100, 200) = 200 and
        // maxHeight max(50, 50) = 50, so a forward run sets the frame to 0,0,200,50, which is
        // large enough for both clips.
        int maxWidth = Math.max(this.startWidth - this.startX, this.endWidth - this.endX);
        int maxHeight = Math.max(this.startHeight - this.startY, this.endHeight - this.endY);
        int left;
        if (isReverse) {
            left = this.endX;
        } else {
            left = this.startX;
        }
        int top;
        if (isReverse) {
            top = this.endY;
        } else {
            top = this.startY;
        }
        View view = this.view;
        ViewBoundsHelper.setLeftTopRightBottom(view, left, top, maxWidth + left, maxHeight + top);
        Rect rect;
        if (isReverse) {
            rect = this.clipBoundsEnd;
        } else {
            rect = this.clipBoundsStart;
        }
        view.setClipBounds(rect);
    }

    /**
     * The one-argument callbacks treat the animation as running forward.
     */
    @Override
    public final void onAnimationStart(Animator animator) {
        onAnimationStart(animator, false);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        onAnimationEnd(animator, false);
    }
}
