/*
 * Static passthroughs to the View methods that dispatch, apply and request window insets.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public abstract class WindowInsetsUtil {
    /**
     * Sends the insets down to the view and its children, and returns the insets that remain.
     */
    public static WindowInsets dispatchInsets(View view, WindowInsets windowInsets) {
        int ignored = cw4.a;
        return view.dispatchApplyWindowInsets(windowInsets);
    }

    public static WindowInsets onApplyInsets(View view, WindowInsets windowInsets) {
        return view.onApplyWindowInsets(windowInsets);
    }

    public static void requestInsets(View view) {
        view.requestApplyInsets();
    }
}
