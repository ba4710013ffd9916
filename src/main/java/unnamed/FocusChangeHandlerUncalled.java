/*
 * Dispatches a focus change to one of three behaviours chosen by the action number given at
 * construction. The target object is cast to the type that the action expects, so the number and
 * the target must be passed as a matching pair, or the cast throws on the first focus change.
 * Actions other than 0 to 2 do nothing.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.search.SearchView;

/**
 * The cases of FocusChangeHandler.onFocusChange() that nothing in the tree creates: Material's
 * search bar icon refresh, dropdown end-icon focus state and SearchView keyboard hiding (actions 0
 * to 2). They need renamed library copies that are not in the tree and stand aside from
 * FocusChangeHandler here.
 */
public final class FocusChangeHandlerUncalled implements View.OnFocusChangeListener {
    public final int action;
    public final Object target;

    public FocusChangeHandlerUncalled(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        int i = this.action;
        Object obj = this.target;
        switch (i) {
            case 0:
                SearchBarDelegate searchBarDelegate = (SearchBarDelegate) obj;
                // Runs on both focus gain and focus loss; the icon state is computed again each
                // time.
                searchBarDelegate.refreshIcon(searchBarDelegate.shouldShowIcon());
                return;
            case 1:
                SearchFocusDelegate searchFocusDelegate = (SearchFocusDelegate) obj;
                // The focus flag is recorded before updateState so that the refreshed state
                // reflects it.
                searchFocusDelegate.hasFocus = z;
                searchFocusDelegate.updateState();
                // On focus loss the delegate is unchecked and its dirty flag cleared; gaining
                // focus leaves both as they were.
                if (!z) {
                    searchFocusDelegate.setChecked(false);
                    searchFocusDelegate.dirty = false;
                    return;
                }
                return;
            case 2:
                SearchView searchView = (SearchView) obj;
                // Gaining focus needs no action; only focus loss hides the keyboard.
                if (z) {
                    int i2 = SearchView.O;
                    return;
                }
                // When searchView.I is set and the view has an insets holder, the keyboard is
                // hidden through the insets controller. In every other case the code falls back to
                // InputMethodManager with this view's window token.
                if (searchView.I) {
                    WindowInsetsHolder h = ViewUtils.getInsetsController(view);
                    if (h != null) {
                        h.controller.hideIme();
                        return;
                    }
                }
                InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(InputMethodManager.class);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    return;
                }
                return;
        }
    }
}
