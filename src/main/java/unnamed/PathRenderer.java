/*
 * Base for renderers that draw path-based content for an owner. Subclasses supply drawing,
 * overlays, labels, segments, reset and size. They share an output path, a mask path, a
 * PathMeasure bound to the output path, and a matrix.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;

public abstract class PathRenderer {

    public final RendererOwner owner;
    public final Path outputPath = new Path();
    public final Path maskPath = new Path();
    /**
     * Built over outputPath with forceClosed false. Android's PathMeasure measures the path when
     * it is set, so edits to outputPath afterwards need setPath before lengths are read.
     */
    public final PathMeasure pathMeasure = new PathMeasure(outputPath, false);

    public final Matrix matrix;

    public PathRenderer(RendererOwner view) {
        this.owner = view;
        matrix = new Matrix();
    }

    public abstract void draw(Canvas canvas, Rect clipBounds, float joinOffset,
                              boolean eraserMode, boolean animating);

    public abstract void drawOverlay(Canvas canvas, Paint paint,
                                     float time, float alpha, int offsetX, int offsetY, int color);

    public abstract void reset();

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void drawSegment(int from, int to, Canvas canvas, Paint paint);

    public abstract void drawLabel(Canvas canvas, Paint paint, GestureState animationState, int ownIndex);

    /**
     * Turns a tangent vector (x at index 0, y at index 1), as PathMeasure.getPosTan fills it, into
     * degrees from -180 to 180. For example, {0, 1} gives 90 and {-1, 0} gives 180.
     */
    public static float computeAngle(float[] tangent) {
        return (float) Math.toDegrees(Math.atan2(tangent[1], tangent[0]));
    }
}
