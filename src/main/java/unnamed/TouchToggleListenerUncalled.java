/*
 * Handles touches for one of two kinds of target chosen by index, and never consumes the event.
 * Index 0 casts the target to sw0 and, on each finger lift, calls t(), using o as the uptime of
 * the previous lift and clearing m when that lift was not recent. Any other index casts the target
 * to a SearchView and clears focus from its s field when g() returns true. index and target are
 * public and mutable, so both must be set before the first event arrives.
 */
package unnamed;

import com.cyvatro.android.R;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import com.google.android.material.search.SearchView;
import com.cyvatro.android.activity.frw.FrwActivity_3_1;
import com.cyvatro.android.activity.frw.FrwActivity_3_1_2;
import com.cyvatro.android.activity.frw.FrwActivity_3_3;
import com.cyvatro.android.activity.frw.FrwActivity_3_4;
import com.cyvatro.android.logging.SpLog;

/**
 * Cases of TouchToggleListener.onTouch() that nothing in the tree creates: Material's dropdown
 * end-icon touch handling (0) and the search view's focus clearing (default). They need renamed
 * library copies that are not in the tree and stand aside from TouchToggleListener here.
 */
public class TouchToggleListenerUncalled {
    public int index;
    public Object target;

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        float f;
        int i = this.index;
        Object obj = this.target;
        switch (i) {
            case 0:
                // The cast runs for every event at index 0, not only lifts, so a target of the
                // wrong type throws ClassCastException on the first touch.
                sw0 searchFocusDelegate = (sw0) obj;
                // Action 1 is ACTION_UP.
                if (motionEvent.getAction() == 1) {
                    // Example: with o at 10000, a lift at 10250 gives 250, so m keeps its value. A
                    // lift at 10400 gives 400, so m is cleared before t().
                    long jUptimeMillis = SystemClock.uptimeMillis() - searchFocusDelegate.o;
                    // m is cleared before t() when the last up was over 300 ms ago or the clock
                    // reads earlier than the stored time. m is then set again and the time
                    // recorded.
                    if (jUptimeMillis < 0 || jUptimeMillis > 300) {
                        searchFocusDelegate.m = false;
                    }
                    searchFocusDelegate.t();
                    searchFocusDelegate.m = true;
                    // The clock is read again after t(), so time spent inside t() does not count
                    // toward the next gap.
                    searchFocusDelegate.o = SystemClock.uptimeMillis();
                }
                // Returning false lets the view handle the event as usual.
                return false;
            default:
                // Any other index expects a SearchView and clears focus of its s field when g() is
                // true.
                SearchView searchView = (SearchView) obj;
                // A target that is not a SearchView throws ClassCastException here, on any event.
                if (searchView.g()) {
                    searchView.s.clearFocus();
                }
                return false;
        }
    }
}
