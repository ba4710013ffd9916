/*
 * Listens to one move animation of a RecyclerView item. A cancel snaps the item view's translation
 * back to zero on each axis that was moving. The end detaches the listener, marks the holder's
 * animation finished, and drops the holder from moveAnimations. It then lets the item animator
 * dispatch the finish once all its animations are done.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class ViewPropertyAnimatorListener extends AnimatorListenerAdapter {
    public final ItemAnimatorImpl adapter;
    public final androidx.recyclerview.widget.l holder;
    public final int translateX;
    public final View itemView;
    public final int translateY;
    public final ViewPropertyAnimator animator;

    public ViewPropertyAnimatorListener(ItemAnimatorImpl itemAnimator, androidx.recyclerview.widget.l viewHolder, int translateX, View view, int translateY, ViewPropertyAnimator viewPropertyAnimator) {
        super();
        this.adapter = itemAnimator;
        this.holder = viewHolder;
        this.translateX = translateX;
        this.itemView = view;
        this.translateY = translateY;
        this.animator = viewPropertyAnimator;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        // Only an axis with a nonzero offset was moved, so only that axis is reset, and an axis
        // with zero offset is left as it is.
        if (this.translateX != 0) {
            this.itemView.setTranslationX(0.0f);
        }
        if (this.translateY != 0) {
            this.itemView.setTranslationY(0.0f);
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        // Clearing the listener first keeps this one from being called for later animations run on
        // the same ViewPropertyAnimator.
        this.animator.setListener(null);
        ItemAnimatorImpl itemAnimator = this.adapter;
        androidx.recyclerview.widget.l viewHolder = this.holder;
        itemAnimator.finishAnimation(viewHolder);
        itemAnimator.moveAnimations.remove(viewHolder);
        itemAnimator.dispatchFinishedWhenDone();
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        this.adapter.getClass();
    }
}
