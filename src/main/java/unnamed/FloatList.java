/*
 * Growable list of primitive floats. Values live in data up to size; slots beyond size are spare
 * capacity that equals, hashCode and formatting ignore. add grows the array by about half when it
 * is full, and get checks indices against size, not capacity.
 */
package unnamed;

import java.util.Arrays;

public final class FloatList {
    public float[] data;
    public int size;

    public FloatList(int i) {
        // A zero capacity shares the empty array, so the first add allocates a new one.
        this.data = i == 0 ? FloatArrays.EMPTY : new float[i];
    }

    /**
     * Bit 2 of the flags drops the opening bracket and bit 4 the closing one; toString passes 25,
     * which sets neither, so output reads like [1.0, 2.5].
     */
    public static String formatElements(FloatList list, int i) {
        String str;
        String str2 = (i & 2) != 0 ? "" : "[";
        if ((i & 4) != 0) {
            str = "";
        } else {
            str = "]";
        }
        list.getClass();
        StringBuilder sb = new StringBuilder();
        sb.append((CharSequence) str2);
        float[] fArr = list.data;
        int i2 = list.size;
        for (int i3 = 0; i3 < i2; i3++) {
            float f = fArr[i3];
            if (i3 == 0) {
                sb.append(f);
            } else if (i3 == -1) {
                sb.append((CharSequence) "...");
            } else {
                sb.append((CharSequence) ", ");
                sb.append(f);
            }
        }
        sb.append((CharSequence) str);
        return sb.toString();
    }

    public final void add(float f) {
        int i = this.size + 1;
        float[] fArr = this.data;
        if (fArr.length < i) {
            // Grows to the larger of the needed size and 1.5 times the current length; from length
            // 0 the multiple is 0, so the first add gives length 1, and length 4 grows to 6.
            this.data = Arrays.copyOf(fArr, Math.max(i, (fArr.length * 3) / 2));
        }
        float[] fArr4 = this.data;
        int i2 = this.size;
        fArr4[i2] = f;
        this.size = i2 + 1;
    }

    public final float get(int i) {
        // Indices at or beyond size are rejected even when data has room for them.
        if (i >= 0 && i < this.size) {
            return this.data[i];
        }
        ThrowHelper.throwIndexOutOfBounds("Index must be between 0 and size");
        return 0.0f;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof FloatList) {
            FloatList other = (FloatList) obj;
            int i = other.size;
            int i2 = this.size;
            if (i == i2) {
                float[] fArr = this.data;
                float[] fArr2 = other.data;
                // An empty range, where first exceeds last, makes two empty lists equal.
                IntRangeBounds range = KeyParameters.until(0, i2);
                int index = range.first;
                int last = range.last;
                if (index > last) {
                    return true;
                }
                // Uses float ==, so NaN elements never match and 0.0 matches -0.0.
                while (fArr[index] == fArr2[index]) {
                    if (index == last) {
                        return true;
                    }
                    index++;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        float[] fArr = this.data;
        int i = this.size;
        int i2 = 0;
        for (int i3 = 0; i3 < i; i3++) {
            // Each element's hash is multiplied by 31 and summed, so the result does not depend on
            // element order.
            i2 += Float.hashCode(fArr[i3]) * 31;
        }
        return i2;
    }

    @Override
    public final String toString() {
        return formatElements(this, 25);
    }
}
