/*
 * Evaluates a curve through sample points xs with values ys. Each ys row belongs to one point and
 * each column to one output dimension. Between neighbouring points it interpolates linearly;
 * beyond either end it extends the first or last segment's slope. getPosition and getSlope use
 * column 0 only, while the fill methods write every column into a caller array. slopes is scratch
 * space for the fill methods, so it needs at least ys[0].length entries, and calls on one instance
 * must not overlap.
 */
package unnamed;

public final class PiecewiseLinearFunction extends TaskScheduler {
    /**
     * Sample positions in strictly increasing order; the segment search relies on the order, and
     * equal neighbours would divide by zero.
     */
    public double[] xs;
    /**
     * ys[k][c] is the value of column c at xs[k]; every row is read as if it were as long as
     * ys[0].
     */
    public double[][] ys;
    public double[] slopes;

    @Override
    public final double getPosition(double d) {
        double[][] dArr = this.ys;
        int length = this.xs.length;
        if (d <= this.xs[0]) {
            return (d - this.xs[0]) * getSlope(this.xs[0]) + dArr[0][0];
        }
        if (d >= this.xs[length - 1]) {
            return (d - this.xs[length - 1]) * getSlope(this.xs[length - 1]) + dArr[length - 1][0];
        }
        int i = 0;
        while (i < length - 1) {
            if (d == this.xs[i]) {
                return dArr[i][0];
            }
            int i2 = i + 1;
            if (d < this.xs[i2]) {
                double d2 = (d - this.xs[i]) / (this.xs[i2] - this.xs[i]);
                return ((1.0d - d2) * dArr[i][0]) + (dArr[i2][0] * d2);
            }
            i = i2;
        }
        // Reached only when d is NaN, because every other value meets an end test or falls inside
        // some segment.
        return 0.0d;
    }

    @Override
    public final void fillPosition(double d, double[] dArr) {
        double[] dArr2 = this.slopes;
        int length = this.xs.length;
        int length2 = this.ys[0].length;
        if (d <= this.xs[0]) {
            fillSlope(this.xs[0], dArr2);
            for (int i = 0; i < length2; i++) {
                dArr[i] = dArr2[i] * (d - this.xs[0]) + this.ys[0][i];
            }
        } else if (d >= this.xs[length - 1]) {
            fillSlope(this.xs[length - 1], dArr2);
            for (int i2 = 0; i2 < length2; i2++) {
                dArr[i2] = dArr2[i2] * (d - this.xs[length - 1]) + this.ys[length - 1][i2];
            }
        } else {
            int i3 = 0;
            while (i3 < length - 1) {
                // An exact hit copies the sample without returning; the next test then
                // interpolates with t = 0 and writes the same values again.
                if (d == this.xs[i3]) {
                    for (int i4 = 0; i4 < length2; i4++) {
                        dArr[i4] = this.ys[i3][i4];
                    }
                }
                int i5 = i3 + 1;
                if (d < this.xs[i5]) {
                    double d2 = (d - this.xs[i3]) / (this.xs[i5] - this.xs[i3]);
                    for (int i6 = 0; i6 < length2; i6++) {
                        dArr[i6] = (this.ys[i5][i6] * d2) + ((1.0d - d2) * this.ys[i3][i6]);
                    }
                    return;
                } else {
                    i3 = i5;
                }
            }
        }
    }

    @Override
    public final void fillPositionFloat(double d, float[] fArr) {
        double[] dArr = this.slopes;
        int length = this.xs.length;
        int length2 = this.ys[0].length;
        if (d <= this.xs[0]) {
            fillSlope(this.xs[0], dArr);
            for (int i = 0; i < length2; i++) {
                fArr[i] = (float) ((dArr[i] * (d - this.xs[0])) + this.ys[0][i]);
            }
        } else if (d >= this.xs[length - 1]) {
            fillSlope(this.xs[length - 1], dArr);
            for (int i2 = 0; i2 < length2; i2++) {
                fArr[i2] = (float) ((dArr[i2] * (d - this.xs[length - 1])) + this.ys[length - 1][i2]);
            }
        } else {
            int i3 = 0;
            while (i3 < length - 1) {
                if (d == this.xs[i3]) {
                    for (int i4 = 0; i4 < length2; i4++) {
                        fArr[i4] = (float) this.ys[i3][i4];
                    }
                }
                int i5 = i3 + 1;
                if (d < this.xs[i5]) {
                    double d2 = (d - this.xs[i3]) / (this.xs[i5] - this.xs[i3]);
                    for (int i6 = 0; i6 < length2; i6++) {
                        fArr[i6] = (float) (((1.0d - d2) * this.ys[i3][i6]) + (this.ys[i5][i6] * d2));
                    }
                    return;
                } else {
                    i3 = i5;
                }
            }
        }
    }

    @Override
    public final double getSlope(double d) {
        int length = this.xs.length;
        if (d < this.xs[0]) {
            d = this.xs[0];
        } else if (d >= this.xs[length - 1]) {
            d = this.xs[length - 1];
        }
        int i = 0;
        while (i < length - 1) {
            int i2 = i + 1;
            if (d <= this.xs[i2]) {
                return (this.ys[i2][0] - this.ys[i][0]) / (this.xs[i2] - this.xs[i]);
            }
            i = i2;
        }
        // Reached with a single sample, which has no segment, or when d is NaN.
        return 0.0d;
    }

    @Override
    public final void fillSlope(double d, double[] dArr) {
        int length = this.xs.length;
        int length2 = this.ys[0].length;
        if (d < this.xs[0]) {
            d = this.xs[0];
        } else if (d >= this.xs[length - 1]) {
            d = this.xs[length - 1];
        }
        int i = 0;
        while (true) {
            if (i >= length - 1) {
                break;
            }
            if (d <= this.xs[i + 1]) {
                double d2 = this.xs[i + 1] - this.xs[i];
                int i2 = 0;
                while (i2 < length2) {
                    dArr[i2] = (this.ys[i + 1][i2] - this.ys[i][i2]) / d2;
                    i2++;
                }
                break;
            } else {
                i++;
            }
        }
    }

    @Override
    public final double[] getTimePoints() {
        return this.xs;
    }
}
