/*
 * Keeps a LoadingIndicatorSpec with a reusable Path and Matrix per instance. Shared static data is
 * built once at class load: seven preset shapes, each fitted into the square from -1 to 1, and one
 * TypeListBuilder per shape linking it to the next.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import com.google.android.material.loadingindicator.LoadingIndicatorSpec;

/** @noinspection ALL */
public final class LoadingIndicatorPaths {

    public final LoadingIndicatorSpec spec;

    public static final Shape[] shapes = {
            ShapePresets.fitInto(ShapePresets.burstShape, new RectF(-1.0f, -1.0f, 1.0f, 1.0f)), ShapePresets.fitInto(ShapePresets.gemShape,
            new RectF(-1.0f, -1.0f, 1.0f, 1.0f)), ShapePresets.fitInto(ShapePresets.pillShape, new RectF(-1.0f, -1.0f, 1.0f, 1.0f)),
            ShapePresets.fitInto(ShapePresets.cookieShape, new RectF(-1.0f, -1.0f, 1.0f, 1.0f)), ShapePresets.fitInto(ShapePresets.clover8Shape,
            new RectF(-1.0f, -1.0f, 1.0f, 1.0f)), ShapePresets.fitInto(ShapePresets.sunnyShape, new RectF(-1.0f, -1.0f, 1.0f, 1.0f)),
            ShapePresets.fitInto(ShapePresets.flowerShape, new RectF(-1.0f, -1.0f, 1.0f, 1.0f))};

    /**
     * Length 7 must equal shapes.length, or the static loop overruns or leaves null entries. Both
     * arrays are declared above the static block, so they exist when it runs.
     */
    public static final TypeListBuilder[] shapeCache = new TypeListBuilder[7];

    public final Path path = new Path();

    public final Matrix matrix = new Matrix();

    public LoadingIndicatorPaths(LoadingIndicatorSpec spec) {
        this.spec = spec;
    }



    static {
        // Each entry links a shape with the next one, wrapping around to the first
        int index = 0;

        while(true) {
            Shape[] current = shapes;
            if (index >= current.length) {
                break;
            }

            // For example, index 6 gives (6 + 1) % 7 = 0, so the last shape pairs with the first.
            shapeCache[index] = new TypeListBuilder(current[index], current[(index + 1) % current.length]);
            ++index;
        }
    }

}
