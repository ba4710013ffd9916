/*
 * Turns a sparse array of keyed value sets into an object returned by nl1.r and applies it to a
 * view. d must run before c: d sizes the shared values2 buffer and stores the nl1.r result in the
 * inherited field a. c evaluates a into that buffer, then hands the first entry, the view and the
 * buffer to pl1.f0. Setting single points through b throws.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

public final class CustomSplineSet
        extends rx4 {
    public SparseArray curves;
    public float[] values2;

    @Override
    public final void b(int position, float value) {
        throw new RuntimeException("call of custom attribute setPoint");
    }

    @Override
    public final void c(View view, float f) {
        this.a.E(f, this.values2);
        pl1.f0((nd0) this.curves.valueAt(0), view, this.values2);
    }

    @Override
    public final void d(int curveType) {
        int size = this.curves.size();
        // The first entry sets the width of values2 and of every row. Each later entry is read
        // into that same buffer and copied out. An empty array makes valueAt(0) fail, so d needs
        // at least one entry.
        int valueCount = ((nd0) this.curves.valueAt((int) 0)).c();
        double[] times = new double[size];
        this.values2 = new float[valueCount];
        double[][] values = new double[size][valueCount];
        for (int i = 0; i < size; ++i) {
            int key = this.curves.keyAt(i);
            nd0 propertySet = (nd0) this.curves.valueAt(i);
            // keys are positions in percent
            times[i] = (double) key * 0.01;
            propertySet.b(this.values2);
            for (int j = 0; j < this.values2.length; ++j) {
                values[i][j] = this.values2[j];
            }
        }
        this.a = nl1.r(curveType, times, values);
    }
}
