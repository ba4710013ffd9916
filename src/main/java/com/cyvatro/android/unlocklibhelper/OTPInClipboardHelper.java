/*
 * Watches the system clipboard and writes a copied numeric code into an EditText when its trimmed
 * length falls within a given range. startWatching replaces any earlier listener, builds a new one
 * through init and registers it. dismissWatching unregisters it and clears both fields, so starts
 * and dismisses are meant to be paired. checkClipboardOnce applies the same validation to the
 * current clipboard text without registering anything.
 */
package com.cyvatro.android.unlocklibhelper;

import android.text.TextUtils;
import android.widget.EditText;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.misc.MiscMethods;
import com.cyvatro.android.misc.clipboardcompat.ClipboardManagerCompat;
import com.cyvatro.android.misc.clipboardcompat.ClipboardManagerCompatFactory;
import com.cyvatro.android.misc.clipboardcompat.OnPrimaryClipChangedListener;

import java.lang.ref.WeakReference;

public class OTPInClipboardHelper {

    public ClipboardManagerCompat clipboard;
    public OnPrimaryClipChangedListener onPrimaryClipChangedListener;

    public void startWatching(int codeLength, EditText editText) {
        startWatching(codeLength, codeLength, editText);
    }

    public void startWatching(int minCodeLength, int maxCodeLength, EditText editText) {
        // Clearing first means repeated starts never leave an older listener registered alongside
        // the new one.
        dismissWatching();

        clipboard = ClipboardManagerCompatFactory.create(CyvaTroApp.getAppContext().getApplicationContext());

        // init must run before registration because it creates the listener object that is added
        // on the next line.
        init(minCodeLength, maxCodeLength, editText);
        clipboard.addPrimaryClipChangedListener(onPrimaryClipChangedListener);
    }

    public void checkClipboardOnce(int minCodeLength, int maxCodeLength, EditText editText) {
        applyClipboardCodeIfValid(MiscMethods.getTextFromClipboard(), minCodeLength, maxCodeLength, editText);
    }

    // Fills the code field whenever new clipboard content looks like a valid code
    public final void init(int minCodeLength, int maxCodeLength, EditText editText) {

        // The listener holds only a weak reference to the field. If the field has been collected,
        // get() returns null and applyClipboardCodeIfValid simply returns false.
        final WeakReference<EditText> editTextWeakReference = new WeakReference<EditText>(editText);
        onPrimaryClipChangedListener = new OnPrimaryClipChangedListener() {

            // Captured once when the listener is built, so text already on the clipboard when
            // watching starts is not applied by the listener. After a successful fill, it is
            // replaced by the trimmed code.
            public String originTextInClipboard = MiscMethods.getTextFromClipboard();

            @Override
            public void onPrimaryClipChanged() {
                String text = MiscMethods.getTextFromClipboard();

                if (!TextUtils.isEmpty(text)) {
                    // Text equal to the remembered value is skipped, so the same clip does not
                    // overwrite the field again.
                    if(!text.equals(originTextInClipboard)) {
                        boolean success = applyClipboardCodeIfValid(text, minCodeLength, maxCodeLength, editTextWeakReference.get());
                        if(success) {
                            originTextInClipboard = text.trim();
                        }
                    }
                }
            }
        };
    }

    public void dismissWatching() {
        if(clipboard != null && onPrimaryClipChangedListener != null) {
            clipboard.removePrimaryClipChangedListener(onPrimaryClipChangedListener);
        }

        // Both fields end up null even when only one was set, so the next startWatching starts
        // from a clean state.
        onPrimaryClipChangedListener = null;
        clipboard = null;
    }

    /**
     * Returns true only when it wrote to the field. Example with min 6 and max 6: ' 042517 ' trims
     * to six digits and is set with the cursor placed at the end; '04251' (five digits) or
     * '0425-17' fails, and the field is left untouched.
     */
    public final boolean applyClipboardCodeIfValid(String text, int minCodeLength, int maxCodeLength, EditText editText) {
        boolean success = false;

        if (editText != null && !TextUtils.isEmpty(text)) {
            text = text.trim();
            int textLength = text.length();
            if (textLength >= minCodeLength && textLength <= maxCodeLength && TextUtils.isDigitsOnly(text)) {
                editText.setText(text);
                editText.setSelection(text.length());

                success = true;
            }
        }

        return success;
    }
}
