/*
 * Thin wrappers over a form field: one turns the field's current text into the vault's XOR form
 * through XHelper, and the others focus the field through ParcelWriter.showKeyboard, optionally
 * selecting all its text first.
 */
package unnamed;

import android.widget.EditText;

import com.cyvatro.android.core.enc.XHelper;

/** Form field helpers that the app's code calls. */
public final class EditTextUtils {
    private EditTextUtils() {
    }

    /** The field's text XOR-encoded as the vault stores it. */
    public static byte[] xoredText(EditText field) {
        return XHelper.getXoredBytes(field.getText().toString());
    }

    /** Focuses the field and shows the soft keyboard for it. */
    public static void highlight(EditText field, boolean immediately) {
        ParcelWriter.showKeyboard(field, immediately);
    }

    public static void selectAllPasswordText(EditText field, boolean immediately) {
        // Selecting before the keyboard shows means the first keystroke replaces the whole
        // existing password instead of appending to it.
        field.selectAll();
        ParcelWriter.showKeyboard(field, immediately);
    }
}
