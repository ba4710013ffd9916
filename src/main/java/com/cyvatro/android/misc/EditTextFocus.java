/*
 * Moves focus into a text field after a short delay on the view's message queue, places the cursor
 * or selection, and opens the soft keyboard through KeyboardHandler.
 */
package com.cyvatro.android.misc;

import com.cyvatro.android.R;

import android.widget.EditText;

import androidx.appcompat.widget.SearchView;

import com.cyvatro.android.logging.SpLog;

public class EditTextFocus {

	public static void requestFocus(final EditText item){
		requestFocus(item, false);
	}

	/**
	 * After 250 ms, focus is requested only if the field lacks it. With selectAll the whole text
	 * is selected; otherwise the cursor goes to the end.
	 */
	public static void requestFocus(final EditText item, final boolean selectAll){
		try {
			item.postDelayed(() -> {
				if (!item.hasFocus()) {
					item.requestFocus();
				}

				if (selectAll) {
					item.setSelection(0, item.getText().length());
				} else {
					item.setSelection(item.getText().length());
				}

				KeyboardHandler.showKeyboard(item);
			}, 250);
		} catch (Throwable ex) {
			SpLog.logException(ex);
		}
	}

	/**
	 * After 100 ms the SearchView's inner text field is looked up, and nothing happens if it is
	 * absent. The keyboard is shown with the forced variant.
	 */
	public static void requestFocusOnSearchView(final SearchView item){
		try {
			item.postDelayed(() -> {
				final EditText searchText = (EditText) item.findViewById(R.id.search_src_text);

				if (searchText != null) {
					if (!searchText.hasFocus()) {
						searchText.requestFocus();
					}
					KeyboardHandler.showKeyboardForced(searchText);
				}
			}, 100);
		} catch (Throwable ex) {
			SpLog.logException(ex);
		}
	}
}
