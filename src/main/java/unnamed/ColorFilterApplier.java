/*
 * Builds one colour matrix from saturation, contrast, temperature and brightness and applies it to
 * an ImageView. The four public settings are read on each applyTo call, and a value of exactly 1
 * leaves that adjustment out. Saturation sets the base matrix and the other three are
 * post-concatenated after it in that order, each a per-channel scale. The shared matrixValues
 * array and tempMatrix are reused as scratch, so each call allocates only the final filter.
 */
package unnamed;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

public final class ColorFilterApplier {

    /**
     * Result matrix, reset to identity at the start of every applyTo call.
     */
    public final ColorMatrix colorMatrix;
    public final ColorMatrix tempMatrix;
    public final float[] matrixValues;

    public float brightness;
    public float contrast;
    public float saturation;
    public float temperature;

    /**
     * All four settings start at 1, the neutral value, so a fresh applier clears any filter.
     */
    public ColorFilterApplier() {
        this.matrixValues = new float[20];
        this.colorMatrix = new ColorMatrix();
        this.tempMatrix = new ColorMatrix();
        this.brightness = 1.0f;
        this.saturation = 1.0f;
        this.contrast = 1.0f;
        this.temperature = 1.0f;
    }

    public final void applyTo(ImageView view) {
        ColorMatrix matrix = this.colorMatrix;
        boolean anyChange = false;
        matrix.reset();
        // Blends each channel toward luminance weights; for example saturation 0 makes every
        // colour row (0.2999, 0.587, 0.114), giving grey.
        if (this.saturation != 1f) {
            float t  = 1f - this.saturation;
            float rr = 0.2999f * t;
            float gg = 0.587f  * t;
            float bb = 0.114f  * t;
            float[] matrixValues = this.matrixValues;
            matrixValues[0]  = rr + this.saturation;   matrixValues[1]  = gg;                       matrixValues[2]  = bb;                       matrixValues[3]  = 0f;     matrixValues[4]  = 0f;
            matrixValues[5]  = rr;                     matrixValues[6]  = gg + this.saturation;     matrixValues[7]  = bb;                       matrixValues[8]  = 0f;     matrixValues[9]  = 0f;
            matrixValues[10] = rr;                     matrixValues[11] = gg;                       matrixValues[12] = bb + this.saturation;     matrixValues[13] = 0f;     matrixValues[14] = 0f;
            matrixValues[15] = 0f;                     matrixValues[16] = 0f;                       matrixValues[17] = 0f;                       matrixValues[18] = 1f;     matrixValues[19] = 0f;
            matrix.set(matrixValues);
            anyChange = true;
        }
        if (this.contrast != 1f) {
            // Scales RGB about zero with alpha kept at 1 and no offset, so contrast 2 doubles each
            // channel value.
            this.tempMatrix.setScale(this.contrast, this.contrast, this.contrast, 1f);
            matrix.postConcat(this.tempMatrix);
            anyChange = true;
        }
        if (this.temperature != 1f) {
            // Approximate the RGB tint of the resulting color temperature
            float kelvin = 5000f / (this.temperature <= 0f ? 0.01f : this.temperature) / 100f;
            float rValue, gValue;
            // Temperatures below about 0.76 push kelvin past 66, where the power formulas set red
            // and green and blue becomes 255.
            if (kelvin > 66f) {
                double base = kelvin - 60f;
                rValue = (float) Math.pow(base, -0.13320475816726685) * 329.69873f;
                gValue = (float) Math.pow(base, -0.07551485300064087) * 288.12216f;
            } else {
                gValue = (float) Math.log(kelvin) * 99.4708f - 161.11957f;
                rValue = 255f;
            }
            float bValue = kelvin < 66f
                    ? (kelvin > 19f ? (float) Math.log(kelvin - 10f) * 138.51773f - 305.0448f : 0f)
                    : 255f;
            float r = Math.min(255f, Math.max(rValue, 0f));
            float g = Math.min(255f, Math.max(gValue, 0f));
            float b = Math.min(255f, Math.max(bValue, 0f));
            // Reference tint for kelvin 50, the result of temperature 1; dividing by it makes
            // temperature 1 an identity scale.
            float defG = (float) Math.log(50.0) * 99.4708f - 161.11957f;
            float defB = (float) Math.log(40.0) * 138.51773f - 305.0448f;
            float defR = Math.min(255f, Math.max(255f, 0f));
            float defGc = Math.min(255f, Math.max(defG, 0f));
            float defBc = Math.min(255f, Math.max(defB, 0f));
            // Worked example for temperature 2: kelvin 25 gives r 255, g about 159.1 and b about
            // 70.1 against references 255, 228.0 and 205.9, so the scales are 1, about 0.70 and
            // about 0.34.
            float denominator = b / defBc;

            float[] matrixValues = this.matrixValues;
            matrixValues[0]  = r / defR;          matrixValues[1]  = 0f;                matrixValues[2]  = 0f;           matrixValues[3]  = 0f; matrixValues[4]  = 0f;
            matrixValues[5]  = 0f;                matrixValues[6]  = g / defGc;         matrixValues[7]  = 0f;           matrixValues[8]  = 0f; matrixValues[9]  = 0f;
            matrixValues[10] = 0f;                matrixValues[11] = 0f;                matrixValues[12] = denominator;  matrixValues[13] = 0f; matrixValues[14] = 0f;
            matrixValues[15] = 0f;                matrixValues[16] = 0f;                matrixValues[17] = 0f;           matrixValues[18] = 1f; matrixValues[19] = 0f;
            this.tempMatrix.set(this.matrixValues);
            matrix.postConcat(this.tempMatrix);
            anyChange = true;
        }
        // Brightness multiplies RGB equally; it writes into the field matrixValues because the
        // earlier locals are out of scope here.
        if (this.brightness != 1f) {
            float value = this.brightness;
            matrixValues[0]  = value; matrixValues[1]  = 0f; matrixValues[2]  = 0f; matrixValues[3]  = 0f; matrixValues[4]  = 0f;
            matrixValues[5]  = 0f; matrixValues[6]  = value; matrixValues[7]  = 0f; matrixValues[8]  = 0f; matrixValues[9]  = 0f;
            matrixValues[10] = 0f; matrixValues[11] = 0f; matrixValues[12] = value; matrixValues[13] = 0f; matrixValues[14] = 0f;
            matrixValues[15] = 0f; matrixValues[16] = 0f; matrixValues[17] = 0f; matrixValues[18] = 1f; matrixValues[19] = 0f;
            this.tempMatrix.set(this.matrixValues);
            matrix.postConcat(this.tempMatrix);
            anyChange = true;
        }
        // With every setting at 1 nothing was concatenated, so any previous filter is removed
        // instead of an identity filter being set.
        if (anyChange) {
            view.setColorFilter(new ColorMatrixColorFilter(matrix));
        } else {
            view.clearColorFilter();
        }
    }
}
