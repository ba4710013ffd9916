/*
 * Shows a master-password prompt and reports the result to a PasswordDialogCallback. The flow is
 * the same as the connect variant, except that there is no message and the dialog is set
 * non-cancelable. Pressing Done or OK dismisses the dialog and runs passwordEntered inside an
 * AsyncTaskWithDialog. A cancel event instead runs passwordCancelled the same way. The caller
 * learns the outcome only through the callback, because showDialog returns right after show().
 */
package com.cyvatro.android.unlocklibhelper.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvatro.android.R;
import com.cyvatro.android.core.async.AsyncTaskWithDialog;
import com.cyvatro.android.misc.EditTextFocus;
import com.cyvatro.android.misc.KeyboardHandler;
import com.cyvatro.android.misc.MiscMethods;
import com.cyvatro.android.misc.SPDialog;

public class InvalidMasterPasswordDialogHelper {
    public final Context ctx;
    public final PasswordDialogCallback passwordDialogCallback;

    /**
     * The context and callback are stored so the listeners created in showDialog can still use
     * them after showDialog has returned.
     */
    public InvalidMasterPasswordDialogHelper(Context context, PasswordDialogCallback passwordDialogCallback){
        this.ctx = context;
        this.passwordDialogCallback = passwordDialogCallback;
    }

    public void showDialog() {
        View view = MiscMethods.inflateTextPasswordLayout(ctx);
        // The layout from inflateTextPasswordLayout must provide passwordEditText, since both
        // submit paths read the password from it.
        final EditText passField = (EditText)view.findViewById(R.id.passwordEditText);
        final SPDialog dialog = new SPDialog(ctx);
        dialog.setTitle(R.string.master_required);
        // On cancel the dialog is dismissed and passwordCancelled runs inside an
        // AsyncTaskWithDialog.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
              new AsyncTaskWithDialog(ctx){

                    @Override
                    public Object doInBackground(Object ... params) {
                        passwordDialogCallback.passwordCancelled();
                        return null;
                    }


                }.execute();
            }
        });
        EditTextFocus.requestFocus(passField);
        // IME_ACTION_DONE makes the keyboard offer the Done action that onEditorAction detects
        // through KeyboardHandler.isDonePressed.
        passField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        passField.setOnEditorActionListener(new EditText.OnEditorActionListener(){

            public boolean onEditorAction(final TextView textView, int actionId, KeyEvent event) {
                // The Done key dismisses the dialog and reports the text, returning true to
                // consume the event. Other actions return false.
                if (KeyboardHandler.isDonePressed(textView, actionId, event)) {
                    dialog.dismiss();
                    new AsyncTaskWithDialog(ctx){

                        @Override
                        public Object doInBackground(Object ... params) {
                            // The text is read inside doInBackground after the dismiss, so it is
                            // whatever the field holds when the task runs.
                            passwordDialogCallback.passwordEntered(passField.getText().toString());
                            return null;
                        }


                    }.execute();
                    return true;
                }
                return false;
            }
        });
        // The OK button repeats the Done path: it dismisses the dialog and then passes the field's
        // text to passwordEntered.
        dialog.setPositiveButton(ctx.getText(R.string.ok).toString(), new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                dialog.dismiss();

                new AsyncTaskWithDialog(ctx){

                    @Override
                    public Object doInBackground(Object ... params) {
                        passwordDialogCallback.passwordEntered(passField.getText().toString());
                        return null;
                    }


                }.execute();
            }
        });
        LinearLayout ll = new LinearLayout(ctx);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.addView(view);
        dialog.setView(ll);
        // With dismiss-on-click turned off, only the explicit dismiss calls in the handlers close
        // the dialog.
        dialog.setDismissOnClick(false);
        // setCancelable(false) is called on this dialog, unlike the connect variant.
        dialog.setCancelable(false);
        dialog.show();
    }
}
