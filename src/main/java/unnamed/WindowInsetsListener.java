package unnamed;

import android.view.View;

/** Callback that processes the insets applied to a view. */
public interface WindowInsetsListener {

    /**
     * Returns the insets to pass on; initialPadding is given alongside the view for the handler's
     * use.
     */
    InsetsCompat2 onApplyWindowInsets(View view, InsetsCompat2 insets, PanelInsets initialPadding);
}
