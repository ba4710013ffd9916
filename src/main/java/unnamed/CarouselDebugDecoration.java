/*
 * Draws each carousel keyline as a straight line over a RecyclerView. The line is placed at the
 * keyline's position, and its color is blended from two fixed colors using the keyline's own color
 * value.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CarouselDebugDecoration extends androidx.recyclerview.widget.g {
    public final Paint keylinePaint;
    /**
     * Starts as an empty unmodifiable list, so nothing is drawn until another list is assigned;
     * each element is cast to Keyline when drawn.
     */
    public List keylines = Collections.unmodifiableList(new ArrayList());

    public CarouselDebugDecoration() {
        Paint paint = new Paint();
        this.keylinePaint = paint;
        paint.setStrokeWidth(5.0f);
        paint.setColor(-65281);
    }

    /**
     * Runs on every draw pass. It re-reads the stroke width from resources each time, which
     * replaces the 5.0f set in the constructor. All keylines share the one Paint, and its color is
     * reset before each line.
     */
    @Override
    public final void e(Canvas canvas, RecyclerView recyclerView) {
        float dimension = recyclerView.getResources().getDimension(DimensionResourceIds.m3_carousel_debug_keyline_width);
        Paint paint = this.keylinePaint;
        paint.setStrokeWidth(dimension);
        for (Keyline keyline : (List<Keyline>) this.keylines) {
            paint.setColor(ColorUtil.blend(-65281, keyline.color, -16776961));
            // When Q0() is true, x stays at keyline.position and the line runs between y.g() and
            // y.c(); otherwise y stays at the position and the line runs between y.d() and y.e().
            if (((CarouselLayoutManager) recyclerView.getLayoutManager()).Q0()) {
                canvas.drawLine(keyline.position, ((CarouselLayoutManager) recyclerView.getLayoutManager()).y.g(), keyline.position, ((CarouselLayoutManager) recyclerView.getLayoutManager()).y.c(), paint);
            } else {
                canvas.drawLine(((CarouselLayoutManager) recyclerView.getLayoutManager()).y.d(), keyline.position, ((CarouselLayoutManager) recyclerView.getLayoutManager()).y.e(), keyline.position, paint);
            }
        }
    }
}
