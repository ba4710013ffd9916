/*
 * Copies each change of the animator duration scale into the AnimationDriver held in the owner's
 * secondary field.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class DurationScaleListener implements ValueAnimator.DurationScaleChangeListener {
    public final AutofillWindowHelper owner;

    public DurationScaleListener(AutofillWindowHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(float value) {
        ((AnimationDriver) owner.secondary).scale = value;
    }
}
