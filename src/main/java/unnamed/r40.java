/*
 * Tracks the matrix of an ObjectAnimator on an ImageView across pause, resume and transition
 * callbacks, parking the interim matrix in the view's transition_image_transform tag. On pause,
 * the animated matrix goes into the tag and c is passed to nl1.b. On resume, and in g, the tagged
 * matrix is passed back to nl1.b and the tag is cleared. Flag d decides whether a stores b in the
 * tag and passes c to nl1.b. d turns false on start or plain end, and a directional end sets it to
 * that call's boolean.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Matrix;
import android.widget.ImageView;

import androidx.transition.Transition;

public final class r40 extends AnimatorListenerAdapter implements ql4 {
    /**
     * Starts true, so a still acts if no start callback ever arrived.
     */
    public boolean d = true;
    public final ImageView a;
    public final Matrix b;
    public final Matrix c;

    @Override
    public final void onAnimationEnd(Animator animator, boolean d) {
        // The two-argument end sets d to its boolean, so only an end reported with true leaves a
        // able to act.
        this.d = d;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        d = false;
    }

    public r40(ImageView a, Matrix b, Matrix c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public final void a() {
        if (d) {
            int transition_image_transform = hd3.transition_image_transform;
            ImageView a = this.a;
            a.setTag(transition_image_transform, b);
            nl1.b(a, c);
        }
    }

    @Override
    public final void b(Transition transition) {}

    @Override
    public final void d(Transition transition) {}

    @Override
    public final void f(Transition transition) {}

    @Override
    public final void g() {
        int transition_image_transform = hd3.transition_image_transform;
        ImageView a = this.a;
        Matrix tag = (Matrix) a.getTag(transition_image_transform);
        if (tag != null) {
            nl1.b(a, tag);
            a.setTag(hd3.transition_image_transform, null);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        d = false;
    }

    @Override
    public final void onAnimationPause(Animator animator) {
        Matrix animatedValue = (Matrix) ((ObjectAnimator) animator).getAnimatedValue();
        int transition_image_transform = hd3.transition_image_transform;
        ImageView a = this.a;
        a.setTag(transition_image_transform, animatedValue);
        nl1.b(a, c);
    }

    @Override
    public final void onAnimationResume(Animator animator) {
        int transition_image_transform = hd3.transition_image_transform;
        ImageView a = this.a;
        Matrix tag = (Matrix) a.getTag(transition_image_transform);
        if (tag != null) {
            nl1.b(a, tag);
            a.setTag(hd3.transition_image_transform, null);
        }
    }

    @Override
    public final void onAnimationStart(Animator animator, boolean z) {
        d = false;
    }
}
