package unnamed;

import android.view.View;

/**
 * A {@link NestedScrollListener} with added abilities.
 */
public interface NestedScrollCallback extends NestedScrollListener {

    /**
     * Overload that also receives the scroll type and a consumed array.
     */
    void onNestedScroll(View view, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed);
}
