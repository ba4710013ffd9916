/*
 * Makes one of the controller's two buttons visible as soon as its animation starts: which 0
 * selects plusFab, and any other value selects syncFab. Doing it at start rather than at end keeps
 * the button shown while it animates.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter {
    public final int which;
    public final FabController owner;

    public VisibilityAnimatorListener(FabController fabController, int which) {
        this.which = which;
        this.owner = fabController;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (this.which) {
            case 0:
                owner.plusFab.setVisibility(View.VISIBLE);
                return;
            default:
                owner.syncFab.setVisibility(View.VISIBLE);
        }
    }
}
