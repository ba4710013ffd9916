/*
 * Forwards the platform's Animatable2 start and end callbacks to a DrawableApplier, passing the
 * animated Drawable through unchanged; the applier is fixed at construction and called on both
 * events.
 */
package unnamed;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

public final class AnimationCallbackAdapter extends Animatable2.AnimationCallback {
    public final DrawableApplier applier;

    public AnimationCallbackAdapter(DrawableApplier drawableApplier) {
        this.applier = drawableApplier;
    }

    @Override
    public final void onAnimationStart(Drawable drawable) {
        this.applier.onStart(drawable);
    }

    @Override
    public final void onAnimationEnd(Drawable drawable) {
        this.applier.onEnd(drawable);
    }
}
