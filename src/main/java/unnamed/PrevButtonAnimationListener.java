/*
 * Attached to the back button's fade animators, one listener per direction, it changes the
 * visibility of the activity's prevButton field.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.cyvatro.android.activity.frw.FrwActivity_1;

/**
 * Shows or hides the carousel's back button around its fade: mode 0 hides it when the fade-out
 * ends, mode 1 shows it when the fade-in starts.
 */
public final class PrevButtonAnimationListener extends AnimatorListenerAdapter {
    public final FrwActivity_1 activity;
    public final int mode;

    public PrevButtonAnimationListener(FrwActivity_1 activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // Any mode other than 0 or 1 makes both callbacks do nothing. Mode 1 shows the button at
        // the start so that the fade-in is visible.
        if (mode == 1) {
            activity.prevButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (mode == 0) {
            activity.prevButton.setVisibility(View.GONE);
        }
    }
}
