/*
 * Implements TextWatcher with empty callbacks, so registering it has no effect on the text or on
 * editing. The source number is only stored, and none of the callbacks reads it.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher with empty callbacks, for views that add one and override nothing. The number
 * says which view added it (0 AssetsFontAutoCompleteTextView, 1 AssetsFontEditText,
 * 2 SpTextInputEditText).
 */
public class TextWatcherAdapter implements TextWatcher {
    public final int source;

    public TextWatcherAdapter(int source) {
        this.source = source;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
