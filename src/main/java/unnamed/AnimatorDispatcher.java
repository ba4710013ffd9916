package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;
import androidx.transition.Transition;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.focus.FocusRingDrawable;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.transformation.ExpandableTransformationBehavior;

import java.lang.ref.Reference;
import java.util.ArrayList;

/**
 * One listener class serves many animations: `type` picks the case, and `target` is cast to the
 * class that case expects, so a mismatched pair throws ClassCastException on the first callback.
 * Types with no case fall through to the adapter's empty callbacks. The library types that nothing
 * in the build creates stand aside in AnimatorDispatcherUncalled, and so does type 7 (only
 * FabController, the left-out second copy of FabHelper, creates it).
 */
public final class AnimatorDispatcher extends AnimatorListenerAdapter {
    public final int type;
    public final Object target;


    public AnimatorDispatcher(Object rippleBackground, int type) {
        this.type = type;
        this.target = rippleBackground;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Animator.cancel() calls onAnimationEnd after this method, so type 0 clears its state
        // twice, and types 6 and 16 get onCancel followed by onEnd.
        switch(this.type) {
            default: {
                super.onAnimationCancel(animator);
            }
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        ArrayList listeners;
        switch(this.type) {
            default: {
                super.onAnimationEnd(animator);
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        switch(this.type) {
            default: {
                super.onAnimationRepeat(animator);
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        ArrayList listeners;
        switch(this.type) {
            case 9: {
                ((ContinueButtonAnimationListener)this.target).activity.nextText.setVisibility(View.VISIBLE);
                return;
            }
            case 10: {
                ((ViewHolderB)this.target).activity.nextText.setVisibility(View.VISIBLE);
                return;
            }
            default: {
                super.onAnimationStart(animator);
            }
        }
    }
}
