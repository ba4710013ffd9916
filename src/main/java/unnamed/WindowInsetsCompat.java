/*
 * Each method makes exactly one platform call: creating a WindowInsets.Builder, either empty or
 * copied from existing insets, setting one kind of inset on a builder, or setting a view's
 * transition visibility. The setters return nothing, so the caller keeps its builder and calls
 * build on it itself.
 */
package unnamed;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;

public abstract class WindowInsetsCompat {

    public static void setMandatoryGestureInsets(WindowInsets.Builder builder, Insets gestureInsets) {
        builder.setMandatorySystemGestureInsets(gestureInsets);
    }

    public static void setTappableInsets(WindowInsets.Builder builder, Insets tappableInsets) {
        builder.setTappableElementInsets(tappableInsets);
    }

    public static WindowInsets.Builder newBuilder() {
        return new WindowInsets.Builder();
    }

    /**
     * The new builder starts from the given insets' values, so only the kinds set afterwards
     * differ from them.
     */
    public static WindowInsets.Builder newBuilderFrom(WindowInsets windowInsets) {
        return new WindowInsets.Builder(windowInsets);
    }

    public static void setTransitionVisibility(int visibility, View view) {
        // Visibility comes first here and the view second, the reverse of the call target's order.
        view.setTransitionVisibility(visibility);
    }

    public static void setSystemWindowInsets(WindowInsets.Builder builder, Insets systemWindowInsets) {
        builder.setSystemWindowInsets(systemWindowInsets);
    }

    public static void setStableInsets(WindowInsets.Builder builder, Insets stableInsets) {
        builder.setStableInsets(stableInsets);
    }

    public static void setSystemGestureInsets(WindowInsets.Builder builder, Insets systemGestureInsets) {
        builder.setSystemGestureInsets(systemGestureInsets);
    }
}
