/*
 * Keeps an overlay view in a container's overlay while a Visibility animation runs, then takes it
 * out again. restoreOverlay clears the host view's save_overlay_view tag, removes the overlay and
 * marks it detached. It runs when a forward animation ends, when the single-argument end fires,
 * and on transition pause while attached. A reversed animation start puts the overlay and the tag
 * back.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.Transition;
import androidx.transition.Visibility;

public final class OverlayVisibilityListener extends AnimatorListenerAdapter implements TransitionEventListener {
	public final ViewGroup container;
	public final View hostView;
	public final View overlayView;
	public final Visibility visibility;
	/**
	 * Starts true, so the first transition pause removes the overlay even if no reversed start
	 * added it.
	 */
	public boolean attached = true;

	public OverlayVisibilityListener(final Visibility visibility, final ViewGroup container, final View overlayView, final View hostView) {
		this.visibility = visibility;
		this.container = container;
		this.overlayView = overlayView;
		this.hostView = hostView;
	}

	public final void restoreOverlay() {
		hostView.setTag(ViewIds.save_overlay_view, null);
		this.container.getOverlay().remove(this.overlayView);
		this.attached = false;
	}

	@Override
	public final void onTransitionEnd(final Transition transition) {
		transition.A(this);
	}

	@Override
	public final void onTransitionStart(final Transition transition) {
	}

	@Override
	public final void onTransitionPause(final Transition transition) {
		if (this.attached) {
			restoreOverlay();
		}
	}

	@Override
	public final void onTransitionCancel() {
	}

	@Override
	public final void onTransitionResume() {
	}

	@Override
	public final void onAnimationStart(final Animator animator, final boolean isReverse) {
		if (isReverse) {
			this.hostView.setTag(ViewIds.save_overlay_view, this.overlayView);
			this.container.getOverlay().add(this.overlayView);
			this.attached = true;
		}
	}

	@Override
	public final void onAnimationPause(final Animator animator) {
		// Pause removes the overlay without touching the tag or the attached flag, so resume can
		// add it back.
		this.container.getOverlay().remove(this.overlayView);
	}

	@Override
	public final void onAnimationResume(final Animator animator) {
		// The overlay is re-added only when it has no parent; otherwise visibility.d() is called.
		if (this.overlayView.getParent() == null) {
			this.container.getOverlay().add(this.overlayView);
		} else {
			this.visibility.d();
		}
	}

	@Override
	public final void onAnimationEnd(final Animator animator, final boolean isReverse) {
		// Only a forward end detaches; a reversed end leaves the overlay in place.
		if (!isReverse) {
			restoreOverlay();
		}
	}

	@Override
	public final void onAnimationEnd(final Animator animator) {
		restoreOverlay();
	}
}
