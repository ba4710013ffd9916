/*
 * Reacts to focus changes of a SearchInputView's editor in a fixed order. First the view refreshes
 * its state, then the input method manager shows or hides the soft keyboard, and last, when a
 * search-focus listener is set, the header view reached through that listener changes visibility.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cyvatro.android.widget.SearchInputView;

/**
 * The search editor's focus listener: it refreshes the view state, shows the keyboard on focus and
 * hides it on loss, and syncs the header's hidden view as setOnSearchFocusChangedListener does.
 */
public final class SearchFocusChangeListener implements View.OnFocusChangeListener {
    public final SearchInputView searchInputView;
    public final Context context;

    public SearchFocusChangeListener(SearchInputView searchInputView, Context context) {
        this.searchInputView = searchInputView;
        this.context = context;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        SearchInputView searchInputView = this.searchInputView;
        // Runs on every focus change, gained or lost, before the keyboard and header are touched.
        searchInputView.updateViewState();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (hasFocus) {
            // Flag 0 asks for the keyboard with no extra show flags.
            imm.showSoftInput(view, 0);
        } else {
            // Hiding is keyed by the window token of the view that lost focus.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        OnSearchFocusChangedListener listener = searchInputView.searchFocusChangedListener;
        // The casts assume a SwitchCallback whose target is a SearchBindings holding a View; any
        // other shape throws ClassCastException. Focus gives GONE, and loss gives VISIBLE.
        if (listener != null) {
            ((View) ((SearchBindings) ((SwitchCallback) listener).target).hiddenOnFocusView).setVisibility(
                    hasFocus ? View.GONE : View.VISIBLE);
        }
    }
}
