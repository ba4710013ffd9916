/*
 * Returns a fixed answer from onTouch, chosen once at construction by the index.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener picked by index. Case 2 is the progress overlay of UiHelper and AsyncTaskDialog: it takes every touch,
 * so the views under the overlay get none while it shows.
 */
public final class SwitchingTouchListener implements View.OnTouchListener {
    public final int index;

    public SwitchingTouchListener(int index) {
        this.index = index;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // True consumes the event before the view's own handling; any index other than 2 returns
        // false, which leaves the touch to the view.
        return this.index == 2;
    }
}
