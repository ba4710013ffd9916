/*
 * Asks the user for a database password from a caller off the main thread and returns the typed
 * text. The method posts construction of a password dialog to the main thread, then polls a shared
 * flag every 50 ms until one of the dialog's listeners raises it. The two wrapper objects are the
 * only state shared between the UI callbacks and the waiting thread. The caller must not run on
 * the main thread, because the polling loop would then stop the posted runnable from ever running.
 */
package com.cyvatro.android.unlockdatabasehelper.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvatro.android.R;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.EditTextFocus;
import com.cyvatro.android.misc.KeyboardHandler;
import com.cyvatro.android.misc.MiscMethods;
import com.cyvatro.android.misc.SPDialog;

/**
 * This class is responsible for displaying dialog to unlock db with master password in case that opened db
 * has different master password than current setup.
 */
public class DatabaseMasterPasswordMismatchDialogHelper {

    /**
     * Used to inflate the password layout, build the dialog and read its string resources.
     */
    public Activity activity;

    public DatabaseMasterPasswordMismatchDialogHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shows dialog which asks for entering password for opened db.
     * @return String entered password, or null if the dialog was cancelled
     */
    public String showDialogAndReturnString() {

        // Raised by any of the three ways out of the dialog (cancel, OK, keyboard done); the
        // polling loop waits on it.
        final MiscMethods.SimpleWrap<Boolean> passwordSet = new MiscMethods.SimpleWrap<>(false);
        // Stays null when the dialog is cancelled, so a null return means the user gave no
        // password.
        final MiscMethods.SimpleWrap<String> password = new MiscMethods.SimpleWrap<>(null);

        // Bound to the main looper so the dialog is built on the UI thread, whatever thread called
        // this method.
        Handler h = new Handler(Looper.getMainLooper());
        h.post(new Runnable() {
            @Override
            public void run() {

                //add password
                final View v = MiscMethods.inflateTextPasswordLayout(activity);
                final EditText passField = (EditText) v.findViewById(R.id.passwordEditText);

                final SPDialog dialog = new SPDialog(activity);
                dialog.setTitle(R.string.master_required);
                // Cancelling only raises the flag and leaves the password null.
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                        passwordSet.setValue(true);
                    }
                });

                EditTextFocus.requestFocus(passField);
                passField.setImeOptions(EditorInfo.IME_ACTION_DONE);
                // The keyboard's done action submits exactly as the OK button does.
                passField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (KeyboardHandler.isDonePressed(v, actionId, event)) {
                            dialog.dismiss();
                            passwordSet.setValue(true);
                            password.setValue(passField.getText().toString());
                            return true;
                        }
                        return false;
                    }
                });

                // Stores the field text as typed, which can be an empty string.
                dialog.setPositiveButton(activity.getText(R.string.ok).toString(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        passwordSet.setValue(true);
                        password.setValue(passField.getText().toString());
                    }
                });
                dialog.setMessage(activity.getText(R.string.frw_5_1_subtitle).toString());

                LinearLayout widgetViewLayout = new LinearLayout(activity);
                widgetViewLayout.setOrientation(LinearLayout.VERTICAL);

                widgetViewLayout.addView(v);

                // Each listener above dismisses the dialog itself.
                dialog.setDismissOnClick(false);
                dialog.setView(widgetViewLayout);
                dialog.show();
            }
        });

        // An interrupt is only logged and waiting goes on, so the method returns only after the
        // dialog sets the flag.
        while (!passwordSet.getValue()) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                SpLog.logException(e);
            }
        }

        return password.getValue();
    }


}
