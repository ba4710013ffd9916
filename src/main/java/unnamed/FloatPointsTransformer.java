/*
 * Maps the (x, y) pair stored at indices i and i+1 of the inherited float array through the Matrix
 * in a RequestHelper's second field, then writes it back in place.
 */
package unnamed;

import android.graphics.Matrix;

public final class FloatPointsTransformer extends mj0 {
    public FloatPointsTransformer(float[] fArr) {
        super(fArr);
    }

    /**
     * Requires i + 1 to be inside the array, and requestHelper.first to be a float[] of length at
     * least 2, which serves as scratch space.
     */
    public final void transformPoint(RequestHelper requestHelper, int i) {
        float[] fArr = this.a;
        float f = fArr[i];
        int i2 = i + 1;
        float f2 = fArr[i2];
        float[] fArr2 = (float[]) requestHelper.first;
        fArr2[0] = f;
        fArr2[1] = f2;
        ((Matrix) requestHelper.second).mapPoints(fArr2);
        // both coordinates come back packed into one long
        long packed = PointPacker.pack(fArr2[0], fArr2[1]);
        // The upper 32 bits are read back as the x coordinate and the lower 32 bits as y.
        fArr[i] = Float.intBitsToFloat((int) (packed >> 32));
        fArr[i2] = Float.intBitsToFloat((int) (packed & 4294967295L));
    }
}
