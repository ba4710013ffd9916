/*
 * Asks a view to resolve system window insets: rect is passed in as the proposed insets,
 * outLocalInsets receives the part the view consumes itself, and rect is overwritten with the
 * insets that remain.
 */
package unnamed;

import android.graphics.Insets;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowInsets;

public abstract class InsetsUtils {
    public static void computeSystemInsets(View view, Rect rect, Rect outLocalInsets) {
        Insets systemWindowInsets = view.computeSystemWindowInsets(new WindowInsets.Builder().setSystemWindowInsets(Insets.of(rect)).build(), outLocalInsets).getSystemWindowInsets();
        // rect is both input and output, so the caller's proposed values are lost after this call.
        rect.set(systemWindowInsets.left, systemWindowInsets.top, systemWindowInsets.right, systemWindowInsets.bottom);
    }
}
