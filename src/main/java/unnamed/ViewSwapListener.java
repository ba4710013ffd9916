/*
 * Click listener that hides one view and shows another. Every click runs the same two steps, so
 * repeated clicks leave the same result.
 */
package unnamed;

import android.view.View;

/**
 * Swaps two layouts on a click: the first is hidden and the second shown. The kind tells the
 * buttons apart and changes nothing.
 */
public final class ViewSwapListener implements View.OnClickListener {
    public final View hidden;
    public final View shown;
    public final int kind;

    public ViewSwapListener(View hidden, View shown, int kind) {
        this.hidden = hidden;
        this.shown = shown;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        hidden.setVisibility(View.GONE);
        // If hidden and shown are the same view, it ends up visible, because this step runs last.
        shown.setVisibility(View.VISIBLE);
    }
}
