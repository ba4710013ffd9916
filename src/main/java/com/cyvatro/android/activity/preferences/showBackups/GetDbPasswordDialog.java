/*
 * Shows a dialog asking for a password, with a masked text field and an eye icon that toggles
 * between hidden and visible text. Pressing Ok passes the typed text to the listener taken from
 * the host in onAttach, and Cancel closes without a callback. In the fragment lifecycle onAttach
 * runs before onCreateDialog, so the listener is assigned before the buttons exist.
 */
package com.cyvatro.android.activity.preferences.showBackups;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.cyvatro.android.R;
import com.cyvatro.android.fontviews.AssetsFontEditText;
import com.cyvatro.android.misc.drawables.SPDrawableTools;

public class GetDbPasswordDialog extends AppCompatDialogFragment {
    public AssetsFontEditText passwordEditText;
    public GetDbPasswordDialogListener listener;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dial_get_password_for_db_backup_restore, null);

        builder.setView(view)
                .setNegativeButton("Cancel", (dialog, which) -> {
                })
                .setPositiveButton("Ok", (dialog, which) ->
                {
                    // The text is read when Ok is pressed, so it reflects the field's current
                    // content, not its content when the dialog was built.
                    String password = passwordEditText.getText().toString();
                    listener.applyPassword(password);
                });
        // The field is assigned after the button lambdas are created. This works because they read
        // it only when clicked.
        passwordEditText = view.findViewById(R.id.passwordForDbEditText);
        passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordEditText.requestFocus();

        ImageView viewPasswordImage = view.findViewById(R.id.viewPasswordImage);
        // Acting only on ACTION_DOWN makes each press toggle once, not again on release.
        viewPasswordImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The selection is saved first because changing the input type can move the
                    // cursor. It is restored below.
                    int selectionStart = passwordEditText.getSelectionStart();
                    int selectionEnd = passwordEditText.getSelectionEnd();
                    int inputType = passwordEditText.getInputType();
                    // Compares the whole input-type value. If it matches neither password
                    // combination, nothing toggles, but the selection is still restored.
                    if (inputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                        passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        SPDrawableTools.switchEyeState((ImageView) v, false);
                    } else if (passwordEditText.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                        passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        SPDrawableTools.switchEyeState((ImageView) v, true);

                    }
                    passwordEditText.setSelection(selectionStart, selectionEnd);
                }
                // Returning false leaves the event unconsumed, so it is not swallowed here.
                return false;
            }
        });

        return builder.create();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (GetDbPasswordDialogListener) context;
        } catch (ClassCastException e) {
            // The host must implement GetDbPasswordDialogListener; otherwise the listener stays unset
        }
    }

    public interface GetDbPasswordDialogListener {
        void applyPassword(String dbPassword);
    }
}
