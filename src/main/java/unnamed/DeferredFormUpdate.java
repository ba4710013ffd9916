/*
 * Carries a snapshot of a password-import form's views and a new password value, to be run at some
 * later point. When run, it pushes the value into the owning fragment and redraws the form through
 * the fragment's static updateForm, passing all captured views.
 */
package unnamed;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvatro.android.fontviews.AssetsFontTextView;

public final class DeferredFormUpdate implements Runnable {
    public final ImportPasswordFragment owner;
    public final View view;
    public final AssetsFontTextView button;
    public final String text;
    public final EditText input;
    public final EditText confirmInput;
    public final TextView label;
    public final LinearLayout container;

    public DeferredFormUpdate(ImportPasswordFragment owner, View view, AssetsFontTextView button, String text, EditText input, EditText confirmInput, TextView label, LinearLayout container) {
        this.owner = owner;
        this.view = view;
        this.button = button;
        this.text = text;
        this.input = input;
        this.confirmInput = confirmInput;
        this.label = label;
        this.container = container;
    }

    @Override
    public final void run() {
        ImportPasswordFragment outerThis = this.owner;
        // Guards against the fragment becoming inactive or the view being detached between
        // creation and running. In either case nothing changes, and the button stays as it was.
        if (outerThis.isActive() && this.view.getParent() != null) {
            AssetsFontTextView assetsFontTextView = this.button;
            assetsFontTextView.setEnabled(true);
            String newValue = this.text;
            // A null text still leaves the button enabled, but skips storing the password,
            // clearing the input and refreshing the form.
            if (newValue != null) {
                outerThis.password = newValue;
                EditText editText2 = this.input;
                Editable editable = editText2.getText();
                // getText can return null, in which case clearing is skipped, but updateForm still
                // runs.
                if (editable != null) {
                    editable.clear();
                }
                ImportPasswordFragment.updateForm(outerThis, this.confirmInput, assetsFontTextView, this.label, this.container, editText2, this.view);
            }
        }
    }
}
