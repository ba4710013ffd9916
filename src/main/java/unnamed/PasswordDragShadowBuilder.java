/*
 * Gives the system the smallest shadow, 1 by 1 pixel, touched at its top-left corner, and leaves
 * onDrawShadow empty so the canvas stays blank.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

/**
 * A drag shadow that shows nothing: while a lock pattern is drawn, only the grid's path is seen.
 */
public final class PasswordDragShadowBuilder extends View.DragShadowBuilder {

    public PasswordDragShadowBuilder(View view) {
        super(view);
    }

    @Override
    public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
        outShadowSize.set(1, 1);
        outShadowTouchPoint.set(0, 0);
    }

    @Override
    public void onDrawShadow(Canvas canvas) {
    }
}
