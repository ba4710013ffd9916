/*
 * Collects a new master password: the fragment inflates the create-password form and keeps four
 * requirement lines in step with the text as it is typed. It lets the user toggle whether the
 * password is shown, and hands the text to the host through MasterPasswordEnteredListener. The
 * Done key and the next button both ignore an empty field and otherwise call
 * callMasterPasswordEntered, which warns before accepting a password that PasswordCheck does not
 * rate as secure. onAttach supplies the listener, so it must run before anything is submitted.
 */
package com.cyvatro.android.activity.changepassword;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyvatro.android.R;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.KeyboardHandler;
import com.cyvatro.android.misc.SPDialog;
import com.cyvatro.android.misc.drawables.SPDrawableTools;
import com.cyvatro.android.misc.passgen.PasswordCheck;
import com.cyvatro.android.misc.passgen.PasswordCheckResult;

import java.util.HashMap;

public class EnterMasterPasswordStep1Fragment extends Fragment {

    /**
     * Set in onAttach from the host context; a host that doesn't implement the interface makes
     * onAttach throw.
     */
    public MasterPasswordEnteredListener masterPasswordEnteredListener;

    public EditText passwordField;
    public View nextButton;
    public View view;

    public TextView lowerTextView;
    public TextView upperTextView;
    public TextView numTextView;
    public TextView lengthTextView;

    /**
     * Icons shown beside each requirement line, correct when met and incorrect when not; they are
     * created in onCreateView before setValidators first runs.
     */
    public Drawable correct;
    public Drawable incorrect;

    /**
     * Original paint flags per requirement line, so setValidators can add the strike-through bit
     * and later remove it by restoring this value.
     */
    public final HashMap<TextView, Integer> defaultFlags = new HashMap<>();

    /**
     * On attach the container must implement listener interface
     *
     * @param activity
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            masterPasswordEnteredListener = (MasterPasswordEnteredListener) activity;
        } catch (ClassCastException e) {
            // Rethrown with a message naming the host, so the crash points at the missing
            // interface rather than at a bare cast failure.
            throw new ClassCastException(activity + " must implement OnMasterPasswordListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle bundle) {
        SpLog.log("EnterMAsterPasswordFragment onCreateView");

        view = inflater.inflate(R.layout.fragment_master_password_create, container, false);

        passwordField = (EditText) view.findViewById(R.id.passwordField);
        nextButton = view.findViewById(R.id.nextButton);

        correct = SPDrawableTools.getTintedDrawable(getActivity(),
                R.drawable.ic_correct, R.color.status_good);

        incorrect = SPDrawableTools.getTintedDrawable(getActivity(),
                R.drawable.ic_incorrect, R.color.status_bad);

        final Drawable nextImage = SPDrawableTools.getTintedDrawable(getContext(),
                R.drawable.ic_right, R.color.white);

        ((Button)nextButton.findViewById(R.id.button))
                .setCompoundDrawablesWithIntrinsicBounds(null, null, nextImage, null);

        lowerTextView = (TextView) view.findViewById(R.id.lowercaseTextView);
        upperTextView = (TextView) view.findViewById(R.id.uppercaseTextView);
        numTextView = (TextView) view.findViewById(R.id.numericalTextView);
        lengthTextView = (TextView) view.findViewById(R.id.lengthTextView);

        // The field is cleared before the watcher is attached, so this reset doesn't reach
        // setValidators; the explicit call near the end of the method draws the first state
        // instead.
        passwordField.setText(null);
        passwordField.addTextChangedListener(new TextWatcher() {

            // Runs after every edit, so the requirement lines follow the current text, including
            // deletion back to empty.
            public void afterTextChanged(Editable s) {
                String res = s.toString();
                setValidators(res);
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }


        });

        passwordField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (KeyboardHandler.isDonePressed(v, actionId, event)) {
                    // An empty password still returns true, so the Done action counts as handled
                    // while nothing is submitted.
                    if (passwordField.getText().toString().length() == 0)
                        return true;

                    callMasterPasswordEntered();
                    //at this point we have non zero length password and all is good
                    return true;
                }
                return false;
            }
        });


        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same empty-field rule as the Done key, but here the click simply returns.
                if (passwordField.getText().toString().length() == 0)
                    return;

                callMasterPasswordEntered();
            }
        });

        ImageView reveal_button = (ImageView) view.findViewById(R.id.viewPasswordImage);
        reveal_button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent event) {
                // Only the press toggles visibility; other touch events go straight to returning
                // false.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    final int selectionStart = passwordField.getSelectionStart();
                    final int selectionEnd = passwordField.getSelectionEnd();
                    // The input type is compared against exact sums, so a field carrying any other
                    // input flag is left unchanged by both branches.
                    if (passwordField.getInputType() == InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                        passwordField.setInputType(InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        SPDrawableTools.switchEyeState((ImageView) v, false);
                    } else if (passwordField.getInputType() == InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                        passwordField.setInputType(InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        SPDrawableTools.switchEyeState((ImageView) v, true);
                    }

                    // The selection captured before the type change is reapplied, so the caret and
                    // any highlighted range stay where the user left them.
                    passwordField.setSelection(selectionStart, selectionEnd);
                }
                return false;
            }
        });

        // These must be recorded before the setValidators call below; otherwise that call finds no
        // entries and leaves each line's flags untouched.
        defaultFlags.put(lowerTextView, lowerTextView.getPaintFlags());
        defaultFlags.put(upperTextView, upperTextView.getPaintFlags());
        defaultFlags.put(numTextView, numTextView.getPaintFlags());
        defaultFlags.put(lengthTextView, lengthTextView.getPaintFlags());
        this.setValidators(passwordField.getText().toString());

        final TextView subtitle1 = view.findViewById(R.id.subtitle1View);
        subtitle1.setText(getString(R.string.frw_5_create_password_header, getString(R.string.app_name)));


        return view;
    }

    /**
     * Hands the field's text to the listener directly when IsSecurePassword passes, and otherwise
     * only after the user taps yes in a warning dialog.
     */
    public final void callMasterPasswordEntered() {

        if (!IsSecurePassword()) {
            final SPDialog spDialog = new SPDialog(getContext());
            spDialog.setStyle(1);
            spDialog.setTitle(R.string.warning);
            spDialog.setMessage(getString(R.string.weak_password_msg));
            spDialog.setPositiveButton(getString(R.string.yes), new View.OnClickListener() {@Override public void onClick(View v){
                // The field is read at the moment yes is tapped, not when the dialog was built.
                masterPasswordEnteredListener.onMasterPasswordEntered(passwordField.getText().toString());
            }});
            // With a null listener on no, that button submits nothing and the password stays in
            // the field.
            spDialog.setNegativeButton(getString(R.string.no), null);
            spDialog.show();
        } else {

            masterPasswordEnteredListener.onMasterPasswordEntered(passwordField.getText().toString());
        }
    }

    /**
     * Restyles each requirement line from one PasswordCheckResult: a met criterion gets its
     * default flags plus STRIKE_THRU_TEXT_FLAG and the correct icon, and an unmet one gets its
     * default flags back and the incorrect icon. For example, if only hasLowerCase is true, the
     * lowercase line is struck through with the correct icon and the other three show plain text
     * with the incorrect icon.
     */
    public void setValidators(String masterPassword) {
        PasswordCheckResult checkResult = PasswordCheck.GetPasswordCheckResult(masterPassword);
        // Without a recorded default the line's paint flags stay as they are, but its icon is
        // still updated on the next line.
        if (defaultFlags.get(lowerTextView) != null)
            lowerTextView.setPaintFlags(checkResult.hasLowerCase ? defaultFlags.get(lowerTextView) | Paint.STRIKE_THRU_TEXT_FLAG : defaultFlags.get(lowerTextView));
        lowerTextView.setCompoundDrawablesWithIntrinsicBounds(checkResult.hasLowerCase ? correct : incorrect, null, null, null);
        if (defaultFlags.get(upperTextView) != null)
            upperTextView.setPaintFlags(checkResult.hasUpperCase ? defaultFlags.get(upperTextView) | Paint.STRIKE_THRU_TEXT_FLAG : defaultFlags.get(upperTextView));
        upperTextView.setCompoundDrawablesWithIntrinsicBounds(checkResult.hasUpperCase ? correct : incorrect, null, null, null);
        if (defaultFlags.get(numTextView) != null)
            numTextView.setPaintFlags(checkResult.hasNumbers ? defaultFlags.get(numTextView) | Paint.STRIKE_THRU_TEXT_FLAG : defaultFlags.get(numTextView));
        numTextView.setCompoundDrawablesWithIntrinsicBounds(checkResult.hasNumbers ? correct : incorrect, null, null, null);
        if (defaultFlags.get(lengthTextView) != null)
            lengthTextView.setPaintFlags(checkResult.hasEnoughLength ? defaultFlags.get(lengthTextView) | Paint.STRIKE_THRU_TEXT_FLAG : defaultFlags.get(lengthTextView));
        lengthTextView.setCompoundDrawablesWithIntrinsicBounds(checkResult.hasEnoughLength ? correct : incorrect, null, null, null);
    }

    /**
     * Decides only whether the warning dialog appears; the four requirement lines are set
     * separately by setValidators.
     */
    public final boolean IsSecurePassword() {
        return PasswordCheck.IsMpSecurePassword(passwordField.getText().toString());
    }

}
