package unnamed;

import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

/**
 * State listener that, when built with matchParent true, stretches the toolbar to its parent's
 * width on every state change.
 */
public final class ToolbarWidthListener implements StateListener {
    public final boolean matchParent;
    public final Toolbar toolbar;

    public ToolbarWidthListener(SearchBarTransitionAdapter searchBarTransitionAdapter, boolean matchParent, Toolbar toolbar) {
        this.matchParent = matchParent;
        this.toolbar = toolbar;
    }

    @Override // unnamed.StateListener
    public final void onStateChanged(StateEvent event) {
        // The event is not read; only the flag decides.
        if (this.matchParent) {
            Toolbar toolbar = this.toolbar;
            ViewGroup.LayoutParams layoutParams = toolbar.getLayoutParams();
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT; the params are set again so the toolbar
            // picks up the new width.
            layoutParams.width = -1;
            toolbar.setLayoutParams(layoutParams);
        }
    }
}
