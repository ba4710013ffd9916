/*
 * Gives the button a rounded-rectangle outline that covers its full width and height. The mode
 * chooses how the corner radius is computed. The size is always read from the stored button, not
 * from the view argument.
 */
package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.utils.widget.MotionButton;

public final class RoundedOutlineProvider2 extends ViewOutlineProvider {
    public final int mode;
    public final MotionButton button;

    public RoundedOutlineProvider2(MotionButton button, int mode) {
        super();
        this.mode = mode;
        this.button = button;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        int mode = this.mode;
        MotionButton button = this.button;
        switch (mode) {
            // The radius is the fraction l of half the shorter side. For example, width 200,
            // height 80 and l 0.5 give 80 × 0.5 / 2 = 20. With l = 1 the radius is 40, which gives
            // fully round ends.
            case 0: {
                int width = button.getWidth();
                int height = button.getHeight();
                outline.setRoundRect(0, 0, width, height, Math.min(width, height) * button.l / 2.0F);
                break;
            }
            // Any mode other than 0 uses button.m directly as a fixed corner radius in pixels.
            default:
                outline.setRoundRect(0, 0, button.getWidth(), button.getHeight(), button.m);
        }
    }
}
