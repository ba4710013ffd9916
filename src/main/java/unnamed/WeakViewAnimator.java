/*
 * Holds a view weakly and forwards alpha, translation, duration, listener and cancel calls to its
 * ViewPropertyAnimator. Each call does nothing once the view has been collected. Because
 * View.animate returns the same animator for a given view, successive calls configure one
 * animation.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Applies view property animations through a weak reference so the view can still be collected.
 */
public final class WeakViewAnimator {

    public final WeakReference<View> viewRef;

    public WeakViewAnimator(View view) {
        viewRef = new WeakReference<>(view);
    }

    public final void setAlpha(float alpha) {
        final View v = viewRef.get();
        if (v != null) {
            v.animate().alpha(alpha);
        }
    }

    public final void cancelAnimation() {
        final View v = viewRef.get();
        if (v != null) {
            v.animate().cancel();
        }
    }

    public final void setDuration2(long duration) {
        final View v = viewRef.get();
        if (v != null) {
            v.animate().setDuration(duration);
        }
    }

    /**
     * A non-null listener is wrapped in AnimatorDispatcher together with the view, while null
     * clears any listener set earlier.
     */
    public final void setListener2(AnimatorListener l) {
        final View v = viewRef.get();
        if (v != null) {
            if (l != null) {
                v.animate().setListener(new AnimatorDispatcher(l, v));
            } else {
                v.animate().setListener(null);
            }

        }
    }

    public final void setTranslationY(float y) {
        final View v = viewRef.get();
        if (v != null) {
            v.animate().translationY(y);
        }
    }

}
