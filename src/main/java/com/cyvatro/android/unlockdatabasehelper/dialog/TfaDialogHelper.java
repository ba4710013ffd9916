/*
 * Shows a dialog asking for a six-digit two-factor code and reports the outcome through a
 * three-way ResultCallback: a code entered with the keyboard Done action or the OK button, a
 * request to use a bypass code instead, or a cancel. As with the bypass prompt, the autolock is
 * told to wait for user interaction while the dialog is up, and a clipboard watcher fills in a
 * copied six-digit number. The dismiss listener reverses both. The callback can receive an empty
 * or short string, since no length check is made before delivery.
 */
package com.cyvatro.android.unlockdatabasehelper.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cyvatro.android.R;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.fontviews.AssetsFontEditText;
import com.cyvatro.android.misc.EditTextFocus;
import com.cyvatro.android.misc.KeyboardHandler;
import com.cyvatro.android.misc.MiscMethods;
import com.cyvatro.android.misc.SPDialog;
import com.cyvatro.android.unlocklibhelper.OTPInClipboardHelper;

public class TfaDialogHelper {

    public void displayTfaRequest(Context context, ResultCallback callback) {
        CyvaTroApp.getAppContext().getSpAppManager().getSpAutolock().setWaitForUserInteraction();

        LayoutInflater inflater = LayoutInflater.from(MiscMethods.getThemedContext(context));
        View widgetView = inflater.inflate(R.layout.tfa_dialog, null);

        final SPDialog dialog = new SPDialog(context);

        final AssetsFontEditText editText = (AssetsFontEditText) widgetView.findViewById(R.id.tfaEditText);

        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setRawInputType(Configuration.KEYBOARD_12KEY);
        // Six matches the length given to the clipboard watcher below, so a filled-in code always
        // fits.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (KeyboardHandler.isDonePressed(textView, i, keyEvent)) {
                dialog.dismiss();
                callback.tfaCodeEntered(editText.getText().toString());
                return true;
            }

            return false;
        });

        EditTextFocus.requestFocus(editText);

        // The OK and Bypass buttons are looked up in the tfa_dialog layout rather than added
        // through the dialog's button setters, so each of their handlers dismisses the dialog
        // itself.
        Button okButton = (Button) widgetView.findViewById(R.id.okButton);
        okButton.setOnClickListener(view -> {
            dialog.dismiss();
            callback.tfaCodeEntered(editText.getText().toString());
        });

        Button bypassButton = (Button) widgetView.findViewById(R.id.bypassTfaButton);
        // OR-ing in the underline flag keeps whatever paint flags the button already had.
        bypassButton.setPaintFlags(bypassButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        bypassButton.setOnClickListener(view -> {
            dialog.dismiss();
            // Any code typed so far is discarded on this path; only bypassRequired is reported.
            callback.bypassRequired();
        });

        dialog.setMessage(context.getString(R.string.tfa_message));
        dialog.setButtonsOrientation(LinearLayout.VERTICAL);
        dialog.setTitle(context.getString(R.string.tfa_title));
        // Cancel reports only cancel, and any typed code is dropped.
        dialog.setOnCancelListener(dialogInterface -> {
            callback.cancel();
        });
        dialog.addWidgetView(widgetView);
        dialog.setDismissOnClick(false);
        dialog.setDismissOnFocusLost(false);
        dialog.show();

        final OTPInClipboardHelper otpInClipboardHelper = new OTPInClipboardHelper();
        // Exactly six digits are needed after trimming. For example, ' 123456\n' becomes '123456'
        // and is filled in, while '12345' (too short) or '12 3456' (contains a space) is ignored.
        otpInClipboardHelper.startWatching(6, editText);

        dialog.setOnDismissListener(dialogInterface -> {
            CyvaTroApp.getAppContext().getSpAppManager().getSpAutolock().resetWaitForUserInteraction();
            otpInClipboardHelper.dismissWatching();
        });
    }

    public interface ResultCallback {
        void tfaCodeEntered(String tfaCode);
        void bypassRequired();
        void cancel();
    }
}
