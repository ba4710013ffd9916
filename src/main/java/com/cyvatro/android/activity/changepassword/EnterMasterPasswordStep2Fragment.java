/*
 * Shows the confirm-master-password screen and hands the typed text to the hosting activity.
 * onAttach takes the host as a MasterPasswordEnteredListener. onCreateView inflates the layout,
 * looks up the field, eye icon and create button, and then wires them through the init methods.
 * Those methods dereference the view fields, so they must run after the lookups. The Done key and
 * the create button both end in callMasterPasswordEntered, while the eye icon toggles masking of
 * the field and keeps the user's selection.
 */
package com.cyvatro.android.activity.changepassword;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyvatro.android.R;
import com.cyvatro.android.fontviews.AssetsFontSpan;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.EditTextFocus;
import com.cyvatro.android.misc.KeyboardHandler;
import com.cyvatro.android.misc.drawables.SPDrawableTools;

/**
 * A fragment for entering a master password
 */
public class EnterMasterPasswordStep2Fragment extends Fragment {

    /**
     * Set in onAttach from the host context. callMasterPasswordEntered relies on it, so the
     * fragment must be attached to an activity that implements the listener.
     */
    public MasterPasswordEnteredListener masterPasswordEnteredListener;

    public EditText confirmPasswordField;
    public ImageView showConfirmPasswordImage;
    public View createButton;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the listener fails here at attach time, with the
            // context named in the message, instead of failing on the first tap.
            masterPasswordEnteredListener = (MasterPasswordEnteredListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement OnMasterPasswordListener");
        }
    }

    public final void initShowConfirmPasswordImage() {
        showConfirmPasswordImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acting only on ACTION_DOWN makes one tap toggle once; the UP and MOVE events of
                // the same gesture do nothing.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The selection is saved before setInputType and restored afterwards, so the
                    // user's cursor or highlighted range is put back after the input type changes.
                    int cursorPosStart = confirmPasswordField.getSelectionStart();
                    int cursorPosEnd = confirmPasswordField.getSelectionEnd();

                    int inputType = confirmPasswordField.getInputType();
                    // The comparison is an exact match, so only these two type combinations are
                    // toggled. Any other input type is left as it is, though the saved selection
                    // is still set again.
                    if (inputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                        confirmPasswordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        // The flag given to switchEyeState differs by direction: false when the
                        // text is revealed, and true when it is masked again.
                        SPDrawableTools.switchEyeState((ImageView) v, false);
                    } else if (confirmPasswordField.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                        confirmPasswordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        SPDrawableTools.switchEyeState((ImageView) v, true);
                    }
                    confirmPasswordField.setSelection(cursorPosStart, cursorPosEnd);
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs after the toggle.
                return false;
            }
        });
    }

    public final void initConfirmPasswordField() {
        // Clears any earlier text so the field starts empty each time the view is created.
        confirmPasswordField.setText(null);
        confirmPasswordField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        confirmPasswordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                    KeyEvent event) {
                // Only a Done action, as judged by KeyboardHandler.isDonePressed, submits and
                // consumes the event. Other actions return false and keep their default behaviour.
                if (KeyboardHandler.isDonePressed(v, actionId, event)) {
                    callMasterPasswordEntered();
                    return true;
                }
                return false;
            }
        });
    }

    public final void initCreateButton() {
        createButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                callMasterPasswordEntered();
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SpLog.log("EnterMAsterPasswordFragment onCreateView");

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View result = inflater.inflate(R.layout.fragment_master_password_confirm, container, false);


        final String titleString = getResources().getString(R.string.confirm_master_password);
        final SpannableString titleSpannable = new SpannableString(titleString);
        titleSpannable.setSpan(new AssetsFontSpan(getContext(), "fonts/Roboto-Regular.ttf"), 0, titleSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // These lookups must come before the init calls below, which use the fields they set.
        createButton = result.findViewById(R.id.createButton);
        confirmPasswordField = (EditText) result.findViewById(R.id.confirmPasswordField);

        showConfirmPasswordImage = (ImageView) result.findViewById(R.id.viewConfirmPasswordImage);
        initShowConfirmPasswordImage();

        initConfirmPasswordField();
        initCreateButton();

        // Focuses the confirm field so the user can type at once.
        EditTextFocus.requestFocus(confirmPasswordField);

        return result;
    }

    /**
     * Passes the field text as is, which is an empty string when nothing was typed. No comparison
     * or validation happens here; that is left to the listener.
     */
    private void callMasterPasswordEntered() {
        masterPasswordEnteredListener.onMasterPasswordEntered(confirmPasswordField.getText().toString());
    }

}
