/*
 * Forwards one animator event to an AnimationController's DrawableApplier callbacks, chosen by
 * kind: kind 0 reacts only to start, kind 1 only to end, and every other event just reaches the
 * adapter's default handling.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.ArrayList;

public final class AnimatorStateListener extends AnimatorListenerAdapter {

	public final AnimationController target;
	public final int kind;

	public AnimatorStateListener(AnimationController target, int kind) {

		super();

		this.kind = kind;
		this.target = target;
	}

	@Override
	public void onAnimationStart(Animator animation) {

		switch (kind) {

			case 0: {

				super.onAnimationStart(animation);

				AnimationController transition = target;

				ArrayList<DrawableApplier> listeners = transition.callbacks;
				// Callbacks are skipped when the list is null or callbacksDisabled is set; because
				// this is a for-each over an ArrayList, a callback that adds to or removes from
				// callbacks causes a ConcurrentModificationException.
				if (listeners != null && !transition.callbacksDisabled) {
					for (DrawableApplier listener : listeners) {
						listener.onStart(transition);
					}
				}

				return;
			}
			default:
				super.onAnimationStart(animation);
				return;
		}
	}

	@Override
	public void onAnimationEnd(Animator animation) {

		switch (kind) {
			case 1: {
				super.onAnimationEnd(animation);

				AnimationController transition = target;
				// The controller's own finish handling runs before any onEnd callback is notified.
				AnimationController.onAnimationFinished(transition);

				ArrayList<DrawableApplier> listeners = transition.callbacks;
				if (listeners != null && !transition.callbacksDisabled) {
					for (DrawableApplier listener : listeners) {
						listener.onEnd(transition);
					}
				}

				return;
			}
			default:
				super.onAnimationEnd(animation);
				return;
		}
	}

}
