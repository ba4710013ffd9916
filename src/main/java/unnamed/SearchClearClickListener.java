/*
 * Click handler that empties a search field, with kind choosing how focus is handled afterwards.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.cyvatro.android.widget.SearchInputView;

public final class SearchClearClickListener implements View.OnClickListener {
  public final int kind;
  
  public final SearchInputView searchInputView;
  
  public SearchClearClickListener(SearchInputView searchInputView, int kind) {
    this.kind = kind;
    this.searchInputView = searchInputView;
  }
  
  @Override
  public final void onClick(View view) {
    SearchInputView searchInputView;
    switch (this.kind) {
      // For any kind other than 0: after clearing, if the field still has focus, focus passes to
      // the enclosing view and the field's focus is cleared.
      default:
        searchInputView = this.searchInputView;
        searchInputView.searchEditText.setText("");
        if (searchInputView.searchEditText.hasFocus()) {
          searchInputView.requestFocus();
          searchInputView.searchEditText.clearFocus();
        } 
        return;
      case 0:
        break;
    } 
    searchInputView = this.searchInputView;
    AppCompatEditText appCompatEditText = searchInputView.searchEditText;
    // Kind 0 records focus before clearing so that a focused field keeps focus; otherwise any
    // focus gained during setText is moved to the enclosing view.
    boolean bool = appCompatEditText.hasFocus();
    appCompatEditText.setText("");
    if (bool) {
      appCompatEditText.requestFocus();
    } else if (appCompatEditText.hasFocus()) {
      searchInputView.requestFocus();
      appCompatEditText.clearFocus();
    } 
  }
}
