/*
 * Static passthrough that returns the optical insets a Drawable reports.
 */
package unnamed;

import android.graphics.Insets;
import android.graphics.drawable.Drawable;

public abstract class DrawableInsetsUtil {
    public static Insets getOpticalInsets(Drawable drawable) {
        return drawable.getOpticalInsets();
    }
}
