/*
 * Property for reading and animating an ImageView's image matrix. get copies the view's current
 * matrix into one shared Matrix and returns that object, so each later get overwrites what an
 * earlier call returned; set applies the given matrix to the view.
 */
package unnamed;

import android.graphics.Matrix;
import android.util.Property;
import android.widget.ImageView;

public final class ImageMatrixProperty extends Property {
    public final Matrix matrix = new Matrix();

    public ImageMatrixProperty() {
        super(Matrix.class, "imageMatrixProperty");
    }

    @Override
    public final Object get(Object view) {
        Matrix imageMatrix = ((ImageView) view).getImageMatrix();
        Matrix matrix = this.matrix;
        matrix.set(imageMatrix);
        return matrix;
    }

    @Override
    public final void set(Object view, Object value) {
        ((ImageView) view).setImageMatrix((Matrix) value);
    }
}
