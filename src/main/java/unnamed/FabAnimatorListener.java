/*
 * An AnimatorListenerAdapter that overrides only onAnimationEnd and runs the step it was given
 * there.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Hands the FAB's icon wobble over to its next step (FabAnimationTask) when the wobble ends. A
 * cancelled wobble ends too; the later steps stop once animationRunning is cleared.
 */
public final class FabAnimatorListener extends AnimatorListenerAdapter {
    public final FabController owner;
    public final Runnable nextStep;

    public FabAnimatorListener(FabController owner, Runnable nextStep) {
        this.owner = owner;
        this.nextStep = nextStep;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // nextStep runs synchronously on the thread that delivers the animator's callbacks, once
        // per end event, so an animator that is restarted runs it again.
        nextStep.run();
    }
}
