/*
 * Snaps a RecyclerView to a target view. Subclasses decide which view to snap to and how far away
 * it is. This base class sets itself as the view's fling listener, keeps a scroll listener
 * registered and scrolls by the computed distance. attachToRecyclerView must run before snapping
 * does anything, because snapToTarget and createScroller both read the stored recyclerView.
 */
package unnamed;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class FlingSnapHelper extends FlingHandler {
    public RecyclerView recyclerView;
    public Scroller scroller;
    public final ScrollListener scrollListener = new ScrollListener(this);

    public SmoothScrollTask createScroller(RecyclerView.LayoutManager layoutManager) {
        // Layout managers that do not implement ScrollVectorSource get no scroller.
        if (!(layoutManager instanceof ScrollVectorSource)) {
            return null;
        }
        return new SwitchingSmoothScroller(this, this.recyclerView.getContext(), 2);
    }

    public abstract int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView);

    public void attachToRecyclerView(RecyclerView recyclerView) {
        RecyclerView recyclerView2 = this.recyclerView;
        // Attaching the same view again, null included, changes nothing.
        if (recyclerView2 != recyclerView) {
            if (recyclerView2 != null) {
                ArrayList arrayList = recyclerView2.r0;
                if (arrayList != null) {
                    arrayList.remove(this.scrollListener);
                }
                this.recyclerView.setOnFlingListener(null);
            }
            // The new view is stored before the fling listener check, so it stays recorded even
            // when that check fails.
            this.recyclerView = recyclerView;
            if (recyclerView != null) {
                // Only a view with no fling listener yet receives the scroll listener, this fling
                // listener, a decelerating Scroller and an immediate snap.
                if (recyclerView.getOnFlingListener() == null) {
                    this.recyclerView.k(this.scrollListener);
                    this.recyclerView.setOnFlingListener(this);
                    this.scroller = new Scroller(this.recyclerView.getContext(), new DecelerateInterpolator());
                    snapToTarget();
                    return;
                }
                ErrorLog.illegalState("An instance of OnFlingListener already set.");
            }
        }
    }

    public abstract View findSnapView(RecyclerView.LayoutManager layoutManager);

    public abstract int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY);

    public final void snapToTarget() {
        RecyclerView.LayoutManager layoutManager;
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null && (layoutManager = recyclerView.getLayoutManager()) != null) {
            View findSnapView = findSnapView(layoutManager);
            if (findSnapView != null) {
                int[] calculateDistanceToFinalSnap = calculateDistanceToFinalSnap(layoutManager, findSnapView);
                // A distance of {0, 0} means the snap view is already in place and no scroll is
                // requested; otherwise both offsets go to k0 with false as the third argument.
                if (calculateDistanceToFinalSnap[0] != 0 || calculateDistanceToFinalSnap[1] != 0) {
                    this.recyclerView.k0(calculateDistanceToFinalSnap[0], calculateDistanceToFinalSnap[1], false);
                }
            }
        }
    }
}
