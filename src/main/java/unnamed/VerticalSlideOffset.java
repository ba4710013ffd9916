/*
 * Computes a vertical offset that moves a view one container height up when direction is 0, and
 * down for any other direction.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class VerticalSlideOffset extends ParcelUtils {
    public final int direction;

    public VerticalSlideOffset(int direction) {
        super(0);
        this.direction = direction;
    }

    @Override
    public final float computeOffset(View view, ViewGroup viewGroup) {
        // Example: translationY 20 in a 600-high parent gives -580 for direction 0 and 620 for any
        // other value.
        int i = this.direction;
        if (i == 0) {
            return view.getTranslationY() - viewGroup.getHeight();
        }
        return view.getTranslationY() + viewGroup.getHeight();
    }
}
