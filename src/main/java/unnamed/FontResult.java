/*
 * Pairs an int code with a Typeface; the Typeface constructor sets code 0, and the int one leaves
 * typeface null.
 */
package unnamed;

import android.graphics.Typeface;

public final class FontResult {
    public final int resultCode;
    public final Typeface typeface;

    public FontResult(Typeface typeface) {
        this.typeface = typeface;
        this.resultCode = 0;
    }

    public FontResult(int resultCode) {
        this.typeface = null;
        this.resultCode = resultCode;
    }
}
