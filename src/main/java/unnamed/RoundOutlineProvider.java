/*
 * Gives an ImageFilterButton a rounded-rectangle outline covering its bounds: kind 0 derives the
 * radius from the button's size, any other kind uses the fixed radius button.o.
 */
package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.utils.widget.ImageFilterButton;

public final class RoundOutlineProvider extends ViewOutlineProvider {
    public final int kind;
    public final ImageFilterButton button;

    public RoundOutlineProvider(ImageFilterButton button, int kind) {
        this.kind = kind;
        this.button = button;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        switch (kind) {
            case 0: {
                // radius as a fraction of the smaller side
                int w = button.getWidth();
                int h = button.getHeight();
                // Radius is half the smaller side scaled by button.n, e.g. 100 by 60 with n 0.5
                // gives 15.
                float r = Math.min(w, h)
                        * button.n / 2;
                outline.setRoundRect(0, 0, w, h, r);
                return;
            }
            default:
                outline.setRoundRect(0, 0, button.getWidth(), button.getHeight(), button.o);
                return;
        }
    }
}
