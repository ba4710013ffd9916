/*
 * Shows a modal prompt for a numeric bypass code of up to ten digits and hands the typed text to a
 * ResultCallback. While the prompt is up, the app-wide autolock is marked as waiting for the user,
 * and a clipboard watcher fills the field when a number of exactly ten digits is copied. The
 * dismiss listener undoes both. The keyboard Done action and the positive button deliver the code
 * the same way, while cancelling reports cancel instead.
 */
package com.cyvatro.android.unlockdatabasehelper.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.cyvatro.android.R;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.fontviews.AssetsFontEditText;
import com.cyvatro.android.misc.EditTextFocus;
import com.cyvatro.android.misc.KeyboardHandler;
import com.cyvatro.android.misc.MiscMethods;
import com.cyvatro.android.misc.SPDialog;
import com.cyvatro.android.unlocklibhelper.OTPInClipboardHelper;

public class BypassCodeDialogHelper {

    public void showBypassCodeDialog(Activity activity, ResultCallback callback) {
        CyvaTroApp.getAppContext().getSpAppManager().getSpAutolock().setWaitForUserInteraction();

        KeyboardHandler.hideKeyboard(activity);
        final SPDialog dialog = new SPDialog(activity);

        Context themedContext = MiscMethods.getThemedContext(activity);
        LayoutInflater inflater = LayoutInflater.from(themedContext);
        View view = inflater.inflate(R.layout.pin_dialog, null);

        final AssetsFontEditText editText = (AssetsFontEditText) view.findViewById(R.id.pinEditText);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setRawInputType(Configuration.KEYBOARD_12KEY);
        // Ten matches the length passed to the clipboard watcher below, so a code filled from the
        // clipboard always fits the field.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        editText.setCustomHint(activity.getString(R.string.frw_3_1_pinfieldtext));
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (KeyboardHandler.isDonePressed(textView, i, keyEvent)) {
                // The dialog is dismissed before the code is passed on, in the same order as the
                // positive button handler; no validation happens here, so an empty field delivers
                // an empty string.
                dialog.dismiss();
                callback.bypassCodeEntered(editText.getText().toString());
                return true;
            }
            return false;
        });

        EditTextFocus.requestFocus(editText);

        dialog.setMessage(activity.getString(R.string.bypass_code_request_text2));
        dialog.setTitle(activity.getString(R.string.tfa_title));
        dialog.setPositiveButton(activity.getString(R.string.frw_5_1_continuebuttontext), v -> {
            dialog.dismiss();
            callback.bypassCodeEntered(editText.getText().toString());
        });

        dialog.setOnCancelListener(dialogInterface -> {
            dialogInterface.dismiss();
            callback.cancel();
        });
        dialog.addWidgetView(view);
        dialog.setDismissOnClick(false);
        dialog.setDismissOnFocusLost(false);
        dialog.show();

        final OTPInClipboardHelper otpInClipboardHelper = new OTPInClipboardHelper();
        // Min and max length are both 10 here, so only a clip that trims to exactly ten digits is
        // filled in; a six-digit clip such as '123456' is ignored.
        otpInClipboardHelper.startWatching(10, editText);

        // Registered after the watcher is created because it must stop that same instance; the
        // reset here pairs with the setWaitForUserInteraction call at the top of the method.
        dialog.setOnDismissListener(dialogInterface -> {
            CyvaTroApp.getAppContext().getSpAppManager().getSpAutolock().resetWaitForUserInteraction();
            otpInClipboardHelper.dismissWatching();
        });
    }

    /**
     * Each handler in the dialog calls just one of these: bypassCodeEntered from Done or the
     * positive button, cancel from the cancel listener.
     */
    public interface ResultCallback {
        void bypassCodeEntered(String bypassCode);
        void cancel();
    }
}
