/*
 * Collects keyframes as integer positions with float values, then turns them into an interpolating
 * curve that getValue samples. Callers add points with addPoint, then call computeCurve to sort
 * them and build curve through TaskScheduler.create, and only after that call getValue. Subclasses
 * apply the sampled values to a View through setProperty.
 */
package unnamed;

import android.view.View;

import java.text.DecimalFormat;
import java.util.Arrays;

public abstract class KeyFrameSpline {
    public String customType;
    public int count = 0;
    public TaskScheduler curve;
    public int[] timePoints = new int[10];
    public float[] values = new float[10];

    public abstract void setProperty(View view, float f);

    /**
     * Precondition: computeCurve has run with at least one point, because curve is assigned
     * nowhere else.
     */
    public final float getValue(float x) {
        return (float) this.curve.evaluate(x);
    }

    public void addPoint(int position, float value) {
        // Capacity doubles when full, so the eleventh point grows both arrays from 10 to 20
        // entries, keeping timePoints and values index-aligned.
        if (this.timePoints.length < this.count + 1) {
            this.timePoints = Arrays.copyOf(this.timePoints, this.timePoints.length * 2);
            this.values = Arrays.copyOf(this.values, this.values.length * 2);
        }
        this.timePoints[this.count] = position;
        this.values[this.count] = value;
        this.count++;
    }

    public void computeCurve(int interpolator) {
        if (this.count == 0) {
            return;
        }
        int[] pos = this.timePoints;
        float[] val = this.values;
        // Iterative quicksort by position; the stack holds pending (high, low) ranges and values move along.
        int[] keys = new int[pos.length + 10];
        // Ranges sit on the stack as (high, low) pairs in even and odd slots; the first pair
        // covers the whole range 0..count-1.
        keys[0] = this.count - 1;
        keys[1] = 0;
        int top = 2;
        while (top > 0) {
            int lowIndex = top - 1;
            int low = keys[lowIndex];
            int highIndex = top - 2;
            int high = keys[highIndex];
            if (low < high) {
                int pivot = pos[high];
                int store = low;
                for (int m = low; m < high; m++) {
                    if (pos[m] <= pivot) {
                        int swap = pos[store];
                        pos[store] = pos[m];
                        pos[m] = swap;
                        float tmp = val[store];
                        val[store] = val[m];
                        val[m] = tmp;
                        store++;
                    }
                }
                int swap = pos[store];
                pos[store] = pos[high];
                pos[high] = swap;
                float tmpf = val[store];
                val[store] = val[high];
                val[high] = tmpf;
                // The left part replaces the popped pair and the right part is pushed above it; a
                // range with low >= high is dropped by lowering top.
                keys[highIndex] = store - 1;
                keys[lowIndex] = low;
                keys[top] = high;
                keys[top + 1] = store + 1;
                top += 2;
                continue;
            }
            top = highIndex;
        }
        // After sorting, equal positions are adjacent, so counting changes between neighbours
        // gives the number of distinct positions; for example 10,10,40 gives 2.
        int distinct = 1;
        for (int p = 1; p < this.count; p++) {
            if (this.timePoints[p - 1] != this.timePoints[p]) {
                ++distinct;
            }
        }
        double[] time = new double[distinct];
        double[][] values = new double[distinct][1];
        int index = 0;
        for (int r = 0; r < this.count; r++) {
            // Only the first entry of each run of equal positions is kept, and positions are
            // scaled by 0.01, so 40 becomes time 0.4.
            if (r <= 0 || this.timePoints[r] != this.timePoints[r - 1]) {
                time[index] = pos[r] * 0.01;
                values[index][0] = val[r];
                ++index;
            }
        }
        this.curve = TaskScheduler.create(interpolator, time, values);
    }

    @Override
    public final String toString() {
        String msg = this.customType;
        // Each point is appended as [position , value] with at most two decimals; for example 40
        // and 0.456f give [40 , 0.46].
        DecimalFormat df = new DecimalFormat("##.##");
        for (int i = 0; i < this.count; i++) {
            msg = CommonUtils.builderOf(msg, "[").append(this.timePoints[i]).append(" , ").append(df.format((double) this.values[i])).append("] ").toString();
        }
        return msg;
    }
}
