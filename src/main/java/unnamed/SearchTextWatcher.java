/*
 * Debounces search input. After each edit it updates the clear button's visibility and trims the
 * text, then cancels any refresh still pending on the owner's handler and posts a new one with the
 * trimmed query to run 320 ms later.
 */
package unnamed;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageView;

public final class SearchTextWatcher implements TextWatcher {

    public final AppCompatImageView clearButton;
    public final EximItemsBaseFragment owner;
    public final EditText editText;
    

    public SearchTextWatcher(EximItemsBaseFragment eximItemsBaseFragment, EditText editText, AppCompatImageView appCompatImageView) {
        this.owner = eximItemsBaseFragment;
        this.editText = editText;
        this.clearButton = appCompatImageView;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String str = null;
        EximItemsBaseFragment.updateClearVisibility(this.editText, this.clearButton);
        if (editable != null) {
            str = editable.toString();
        }
        // A null Editable is treated as empty text, so the refresh still runs, with an empty
        // query.
        if (str == null) {
            str = "";
        }
        EximItemsBaseFragment eximItemsBaseFragment = this.owner;
        Handler handler = eximItemsBaseFragment.mainHandler;
        String query = KotlinStringUtils.trim(str).toString();
        ActionRunnable2 runnable = eximItemsBaseFragment.refreshTask;
        // Cancelling the stored runnable means only the last edit in a burst triggers a refresh:
        // typing three letters 100 ms apart runs a single refresh, 320 ms after the third letter.
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
        ActionRunnable2 runnable2 = new ActionRunnable2(29, eximItemsBaseFragment, query);
        eximItemsBaseFragment.refreshTask = runnable2;
        handler.postDelayed(runnable2, 320);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
