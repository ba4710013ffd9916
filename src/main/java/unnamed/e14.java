/*
 * Holds a path, four paints and three colours derived from one shadow colour; the constructor
 * applies a fixed starting colour that setShadowColor can replace.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Path;

public final class e14 {
    public final Path path;
    public final Paint transparentPaint;
    public final Paint shadowPaint;
    public final Paint cornerPaint;
    public final Paint edgePaint;
    public int startAlpha;
    public int midAlpha;
    public int endAlpha;
    public static final int[] SHADOW_COLORS_3;
    public static final float[] SHADOW_POSITIONS_3;
    public static final int[] SHADOW_COLORS_4;
    public static final float[] SHADOW_POSITIONS_4;

    public e14() {
        this.path = new Path();
        this.transparentPaint = new Paint();
        this.shadowPaint = new Paint();
        this.setShadowColor(-16777216);
        this.transparentPaint.setColor(0);
        (this.cornerPaint = new Paint(4)).setStyle(Paint.Style.FILL);
        // Copy constructor, so edgePaint starts with the same flag and fill style as cornerPaint
        // but can be changed on its own.
        this.edgePaint = new Paint(this.cornerPaint);
    }

    public final void setShadowColor(final int n) {
        // Each value comes from xa0.e on the given colour; only the first is applied to
        // shadowPaint.
        this.startAlpha = xa0.e(n, 68);
        this.midAlpha = xa0.e(n, 20);
        this.endAlpha = xa0.e(n, 0);
        this.shadowPaint.setColor(this.startAlpha);
    }

    static {
        // The colour arrays start zero-filled, with the same lengths as their position arrays.
        SHADOW_COLORS_3 = new int[3];
        SHADOW_POSITIONS_3 = new float[] { 0.0f, 0.5f, 1.0f };
        SHADOW_COLORS_4 = new int[4];
        SHADOW_POSITIONS_4 = new float[] { 0.0f, 0.0f, 0.5f, 1.0f };
    }
}
