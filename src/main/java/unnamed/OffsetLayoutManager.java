/*
 * Linear layout manager that scrolls toward an adapter position through an offset smooth scroller.
 * It also fills a two-slot array with the size of the host's anchor view, measured along the
 * stored orientation.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class OffsetLayoutManager extends LinearLayoutManager {
    public final ScrollHost host;
    public final int orientation;

    public OffsetLayoutManager(ScrollHost host, int orientationIsVertical, int orientation) {
        super(orientationIsVertical);
        this.host = host;
        this.orientation = orientation;
    }

    @Override
    public final void A0(RecyclerView recyclerView, int targetAdapterPosition) {
        // The scroller is built fresh on each call and handed to B0 only after its target position
        // is set.
        SmoothScrollerBase smoothScroller = new OffsetSmoothScroller(recyclerView.getContext());
        smoothScroller.targetPosition = targetAdapterPosition;
        B0(smoothScroller);
    }

    @Override
    public final void D0(RecyclerState layoutPrefetchState, int[] info) {
        View anchorView = host.anchorView;
        // Orientation 0 reads the width and any other value reads the height, and both slots get
        // the same number: a 300-pixel-wide anchor gives {300, 300}.
        if (orientation == 0) {
            info[0] = anchorView.getWidth();
            info[1] = anchorView.getWidth();
        } else {
            info[0] = anchorView.getHeight();
            info[1] = anchorView.getHeight();
        }
    }
}
