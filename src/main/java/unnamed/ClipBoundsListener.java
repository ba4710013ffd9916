package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Rect;
import android.view.View;

import androidx.transition.ChangeClipBounds;
import androidx.transition.Transition;

public final class ClipBoundsListener extends AnimatorListenerAdapter implements ql4 {

    public final View view;
    public final Rect startBounds;
    public final Rect endBounds;

    public ClipBoundsListener(View view, Rect startBounds, Rect endBounds) {
        this.view = view;
        this.startBounds = startBounds;
        this.endBounds = endBounds;
    }

    @Override
    public void onAnimationEnd(Animator animation, boolean isReverse) {
        // A forward run ends at endBounds and a reversed run ends at startBounds. The
        // single-argument overload counts as forward.
        if (!isReverse) {
            this.view.setClipBounds(this.endBounds);
        } else {
            this.view.setClipBounds(this.startBounds);
        }
    }

    @Override
    public void b(Transition transition) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.onAnimationEnd(animation, false);
    }

    @Override
    public void d(Transition transition) {
    }

    @Override
    public void f(Transition transition) {
    }

    @Override
    public void restoreClipBounds() {
        // Reads the clip saved by applyClipBounds before clearing the tag. Swapping these two
        // steps would restore null.
        int tag = hd3.transition_clip;
        this.view.setClipBounds((Rect) this.view.getTag(tag));
        this.view.setTag(hd3.transition_clip, null);
    }

    @Override
    public void applyClipBounds() {
        Rect previousClip = this.view.getClipBounds();
        // A null clip is stored as ChangeClipBounds.M, so the tag is never null after this method
        // runs.
        if (previousClip == null) {
            previousClip = ChangeClipBounds.M;
        }
        this.view.setTag(hd3.transition_clip, previousClip);
        this.view.setClipBounds(this.endBounds);
    }
}
