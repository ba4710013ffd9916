/*
 * KeyFrameSpline whose applyValue ignores both the view and the value.
 */
package unnamed;

import android.view.View;

public final class NoOpPropertyUpdater extends KeyFrameSpline {
    @Override
    public final void applyValue(View view, float f) {
    }
}
