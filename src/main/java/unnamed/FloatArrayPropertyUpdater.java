/*
 * Drives an interpolated view property. setProperty samples the spline at f and stores the result
 * in slot 0 of values. It then passes the array, with the holder set by setAttribute, to
 * AppComponents.applyInterpolatedValue.
 */
package unnamed;

import android.view.View;

public final class FloatArrayPropertyUpdater extends ViewValueSpline {
    public ViewPropertyHolder target;
    public float[] values;

    @Override
    public final void setAttribute(ViewPropertyHolder viewPropertyHolder) {
        this.target = viewPropertyHolder;
    }

    @Override
    public final void setProperty(View view, float f) {
        // values must hold at least one slot and target must be set before this runs.
        this.values[0] = valueAt(f);
        AppComponents.applyInterpolatedValue(this.target, view, this.values);
    }
}
