/*
 * Moves the host's text watcher and icon focus handling from the host's current EditText to the
 * one inside a given TextInputLayout. The watcher is removed from the old field and added to the
 * new one, and then the icon delegate is told about the new field.
 */
package unnamed;

import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

public final class EditTextAttacher {
    public final EditorHost owner;

    public EditTextAttacher(EditorHost owner) {
        this.owner = owner;
    }

    public final void attachEditText(TextInputLayout layout) {
        EditorHost host = this.owner;
        FieldTextWatcher watcher = host.textWatcher;
        // Returns early when the layout holds the same field already attached, including when both
        // are null, so the watcher is never added twice.
        if (host.editText == layout.getEditText()) {
            return;
        }
        TextView view = host.editText;
        if (view != null) {
            view.removeTextChangedListener(watcher);
            // Clears the old field's focus listener only when it is the delegate's own listener,
            // leaving any other listener in place.
            if (host.editText.getOnFocusChangeListener() == host.getIconDelegate().getFocusChangeListener()) {
                host.editText.setOnFocusChangeListener(null);
            }
        }
        EditText editText = layout.getEditText();
        host.editText = editText;
        if (editText != null) {
            editText.addTextChangedListener(watcher);
        }
        // The delegate is told and the focus listeners are applied even when the new field is
        // null.
        host.getIconDelegate().onEditTextAttached(host.editText);
        host.applyFocusListeners(host.getIconDelegate());
    }
}
