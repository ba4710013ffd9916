/*
 * Integer ARGB helpers: a brightness test that ignores alpha, and a linear mix of two colours
 * computed channel by channel.
 */
package com.cyvatro.android.misc;

import android.graphics.Color;

/** Colour arithmetic for the browser's tab theme colours. */
public final class ColorUtil {

    private ColorUtil() {
    }

    /** True for a dark colour: its perceived brightness (ITU-R BT.601 weights) is below half. */
    public static boolean trueDarkColor(int color) {
        double brightness = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
        // 127.5 is half of the channel maximum of 255; pure red gives 0.299 * 255 = 76.2, so it
        // counts as dark.
        return brightness < 127.5;
    }

    /** Mixes the two colours channel by channel (alpha too), half of each. */
    public static int blend(int color1, int color2) {
        return blend(color1, color2, 0.5);
    }

    /** Mixes the two colours channel by channel (alpha too): ratio of color1 and 1 - ratio of color2. */
    public static int blend(int color1, int color2, double ratio) {
        // A ratio of 1 gives color1 and 0 gives color2. Black and white at 0.5 give 127.5 in each
        // colour channel, which rounds to 128. Keep the ratio within 0 to 1 so every channel stays
        // within 0 to 255.
        double inverse = 1.0 - ratio;
        return Color.argb(
                (int) Math.round(Color.alpha(color1) * ratio + Color.alpha(color2) * inverse),
                (int) Math.round(Color.red(color1) * ratio + Color.red(color2) * inverse),
                (int) Math.round(Color.green(color1) * ratio + Color.green(color2) * inverse),
                (int) Math.round(Color.blue(color1) * ratio + Color.blue(color2) * inverse));
    }
}
