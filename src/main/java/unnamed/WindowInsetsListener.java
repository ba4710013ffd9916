package unnamed;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

/** Callback that processes the insets applied to a view. */
public interface WindowInsetsListener {

    /**
     * Returns the insets to pass on; initialPadding is given alongside the view for the handler's
     * use.
     */
    WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, PanelInsets initialPadding);
}
