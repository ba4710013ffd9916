/*
 * Outline provider giving an ImageFilterView a rounded-rectangle outline over its full width and
 * height, with the corner radius chosen by mode.
 */
package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.utils.widget.ImageFilterView;

public final class RoundedOutlineProvider extends ViewOutlineProvider {
    public final int mode;
    public final ImageFilterView view;

    public RoundedOutlineProvider(ImageFilterView imageFilterView, int mode) {
        this.mode = mode;
        this.view = imageFilterView;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        int width;
        int height;
        // Sizes come from the stored ImageFilterView, not the view argument. Mode 0 scales half
        // the shorter side by mRoundPercent; a 200x100 view with 0.5 gets 100*0.5/2 = 25. Any
        // other mode uses mRound directly as the radius.
        switch (this.mode) {
            case 0: {
                width = this.view.getWidth();
                height = this.view.getHeight();
                float max = Math.min(width, height) * this.view.mRoundPercent / 2.0f;
                outline.setRoundRect(0, 0, width, height, max);
                break;
            }
            default: {
                outline.setRoundRect(0, 0, this.view.getWidth(), this.view.getHeight(), this.view.mRound);
                break;
            }
        }
    }
}
