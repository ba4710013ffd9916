/*
 * Handles the editor action of a text field shown in an SPDialog. When KeyboardUtils.onEditorKey
 * accepts the event, it dismisses the dialog and hands the field's text to a callback whose type
 * depends on kind. Kind 0 and the default kind call the callback directly. Kinds 1 and 2 wrap the
 * text in a ListAction or a DeferredCall and post it through Callback2. Returning true consumes
 * the action, while false leaves it to normal handling.
 */
package unnamed;

import com.cyvatro.android.misc.SPDialog;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvatro.android.fontviews.AssetsFontEditText;

public final class EditorActionHandler implements TextView.OnEditorActionListener {
    /**
     * Decides how callback is cast and how the text is delivered; if the callback's type does not
     * match the kind, onEditorAction throws a ClassCastException.
     */
    public final int kind;
    public final Object callback;
    public final SPDialog dialog;

    /**
     * Takes any EditText. Kind 0 and the default kind cast it to AssetsFontEditText, so only kinds
     * 1 and 2 accept a plain EditText.
     */
    public EditorActionHandler(Object callback, SPDialog messageDialog, EditText editText, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.dialog = messageDialog;
        this.editText = editText;
    }

    /**
     * Same fields as the other constructor with the parameters in a different order; this one
     * requires an AssetsFontEditText.
     */
    public EditorActionHandler(SPDialog messageDialog, Object callback, AssetsFontEditText editText, int kind) {
        this.kind = kind;
        this.dialog = messageDialog;
        this.callback = callback;
        this.editText = editText;
    }
    public final EditText editText;

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled;
        switch (this.kind) {
            case 0:
                Callback1 errorCallback = (Callback1)this.callback;
                AssetsFontEditText errorText = (AssetsFontEditText)this.editText;
                if (KeyboardUtils.onEditorKey(v, actionId, event)) {
                    this.dialog.dismiss();
                    errorCallback.onError(errorText.getText().toString());
                    handled = true;
                } else {
                    handled = false;
                }

                return handled;
            case 1:
                Callback2 listCallback = (Callback2)this.callback;
                if (KeyboardUtils.onEditorKey(v, actionId, event)) {
                    this.dialog.dismiss();
                    String listText = this.editText.getText().toString();
                    listCallback.post(new ListAction(listCallback, listText, 1));
                    handled = true;
                } else {
                    handled = false;
                }

                return handled;
            case 2:
                Callback2 deferredCallback = (Callback2)this.callback;
                if (KeyboardUtils.onEditorKey(v, actionId, event)) {
                    this.dialog.dismiss();
                    String deferredText = this.editText.getText().toString();
                    deferredCallback.post(new DeferredCall(deferredCallback, deferredText, 0));
                    handled = true;
                } else {
                    handled = false;
                }

                return handled;
            default:
                TextEntryHandler entryHandler = (TextEntryHandler)this.callback;
                Object input = this.editText;
                AssetsFontEditText entryText = (AssetsFontEditText)input;
                if (KeyboardUtils.onEditorKey(v, actionId, event)) {
                    this.dialog.dismiss();
                    entryHandler.onTextEntered(entryText.getText().toString());
                    handled = true;
                } else {
                    handled = false;
                }

                return handled;
        }
    }
}
