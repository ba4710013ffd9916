/*
 * Mirrors whether the input method insets are currently controllable into an AtomicBoolean
 * supplied by the caller, who can read it from any thread.
 */
package unnamed;

import android.view.WindowInsets;
import android.view.WindowInsetsController;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ImeVisibilityListener implements WindowInsetsController.OnControllableInsetsChangedListener {
    public final AtomicBoolean visible;

    public ImeVisibilityListener(AtomicBoolean visible) {
        this.visible = visible;
    }

    @Override
    public final void onControllableInsetsChanged(WindowInsetsController windowInsetsController, int typeMask) {
        // Only the IME bit of the mask counts. For example, a mask holding only system bars sets
        // false.
        this.visible.set((typeMask & WindowInsets.Type.ime()) != 0);
    }
}
