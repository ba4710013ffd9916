package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.search.SearchView;

/**
 * Runs the search dialog's task on every focus change. The library actions that nothing in the
 * tree creates stand aside in FocusChangeHandlerUncalled.
 */
public final class FocusChangeHandler implements View.OnFocusChangeListener {
    public final int action;
    public final Object target;

    public FocusChangeHandler(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        int i = this.action;
        Object obj = this.target;
        switch (i) {
            default:
                ((TaskRunnable) obj).run();
                return;
        }
    }
}
