/*
 * Routes focus changes to one of two targets chosen by mode.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.cyvatro.android.logging.SpLog;

/**
 * Mode 0 targets a PinSetupFragment and any other mode a SearchView (mode 1, PinSetupActivity's
 * fields, stands in that activity).
 */
public final class FocusChangeDispatcher implements View.OnFocusChangeListener {

    /**
     * Fixed at construction. The target's type must match it, or the cast in onFocusChange fails.
     */
    public final int mode;
    public final Object target;

    public FocusChangeDispatcher(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int i = this.mode;
        Object obj = this.target;
        switch (i) {
            case 0:
                // Every focus change in mode 0 is logged. Only gaining focus hides the pin input;
                // losing focus does nothing more.
                Log.e("SpLog", "Focus changed");
                if (hasFocus) {
                    ParcelWriter.setShowing(((PinSetupFragment) obj).pinInput, false);
                    return;
                }
                return;
            default:
                SearchView searchView = (SearchView) obj;
                // The SearchView's own focus listener, if set, is called with the SearchView as
                // the source rather than the inner view that changed focus.
                View.OnFocusChangeListener onFocusChangeListener = searchView.T;
                if (onFocusChangeListener != null) {
                    onFocusChangeListener.onFocusChange(searchView, hasFocus);
                    return;
                }
                return;
        }
    }
}
