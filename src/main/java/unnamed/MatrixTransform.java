/*
 * Keeps a 3x3 matrix for a view whose translation can be changed through translateX and
 * translateY; applyMatrix writes those into the value array and passes the matrix to ViewUtils2.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;

public final class MatrixTransform {

    public float translateX;

    public float translateY;

    public final View view;

    public final float[] values;

    public final Matrix matrix = new Matrix();

    public MatrixTransform(View view, float[] initialValues) {
        this.view = view;
        // The array is cloned so that later writes into indices 2 and 5, the translation slots of
        // an Android Matrix value array, leave the caller's array unchanged.
        float[] copy = (float[]) initialValues.clone();
        this.values = copy;
        this.translateX = copy[2];
        this.translateY = copy[5];
        applyMatrix();
    }

    public final void applyMatrix() {
        float[] values = this.values;
        values[2] = this.translateX;
        values[5] = this.translateY;
        Matrix matrix = this.matrix;
        matrix.setValues(values);
        ViewUtils2.instance.setTransform(this.view, matrix);
    }
}
