/*
 * Fragment where the user chooses a new master password, with live checks for lowercase,
 * uppercase, digit and minimum length. onCreateView inflates the layout, wires listeners on the
 * password field, next button and show-password image, and records each check label's original
 * paint flags. updateRequirementIndicators recomputes the four checks from given text, striking
 * through and ticking the labels that are met. On submit, a password passing every check goes to
 * the host through OnMasterPasswordListener, and a weaker one first raises a warning dialog.
 * onAttach must have run, since submission uses the listener it sets.
 */
package unnamed;

import com.cyvatro.android.misc.SPDialog;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvatro.android.activity.changepassword.ChangeMasterPasswordActivity;
import com.cyvatro.android.logging.SpLog;

import java.util.HashMap;

public class CreateMasterPasswordFragment extends BaseFragment {

    public EditText passwordField;
    public View rootView;
    public View nextButton;
    public TextView lowercaseView;
    public TextView uppercaseView;
    public TextView numericalView;
    public TextView lengthView;
    public Drawable checkIcon;
    public Drawable clearIcon;
    /**
     * Maps each requirement label to the paint flags it had after inflation, so strike-through can
     * be added or removed without losing other flags. It is filled in onCreateView.
     */
    public final HashMap originalPaintFlags = new HashMap();
    public OnMasterPasswordListener listener;

    @Override
    public final void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement OnMasterPasswordListener. Otherwise the cast fails
            // and ExceptionUtils.throwCastException is called with the activity and the message
            // suffix.
            listener = (OnMasterPasswordListener) activity;
        } catch (ClassCastException e) {
            ExceptionUtils.throwCastException(activity, " must implement OnMasterPasswordListener");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SpLog.logInfo("EnterMAsterPasswordFragment onCreateView");

        // Inflated without attaching, because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(LayoutIds2.fragment_master_password_create, container, false);

        passwordField = (EditText) rootView.findViewById(ViewIds.passwordField);

        nextButton = rootView.findViewById(ViewIds.nextButton);

        // The tick is tinted with the good status color and the cross with the bad one. Both are
        // reused for all four labels.
        checkIcon = DrawableUtils.loadTintedDrawable(getActivity(), DrawableResources.ic_check, ColorResources.status_good);
        clearIcon = DrawableUtils.loadTintedDrawable(getActivity(), DrawableResources.ic_clear, ColorResources.status_bad);

        // A white-tinted right arrow is placed at the end side of the button inside the next view.
        final Drawable nextIcon = DrawableUtils.loadTintedDrawable(getContext(), DrawableResources.ic_right, ColorResources.white);
        ((Button) nextButton.findViewById(ViewIds.button)).setCompoundDrawablesWithIntrinsicBounds(null, null, nextIcon, null);


        lowercaseView = (TextView) rootView.findViewById(ViewIds.lowercaseTextView);
        uppercaseView = (TextView) rootView.findViewById(ViewIds.uppercaseTextView);
        numericalView = (TextView) rootView.findViewById(ViewIds.numericalTextView);
        lengthView = (TextView) rootView.findViewById(ViewIds.lengthTextView);

        // The field is cleared before the text watcher is added, so the clearing is not seen by
        // that watcher.
        passwordField.setText(null);
        passwordField.addTextChangedListener(new SwitchingTextWatcher(this, 1));
        // The keyboard shows a Done action, which the editor action handler set next receives.
        passwordField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        passwordField.setOnEditorActionListener(new EditorActionHandler2(this, 0));

        // The next button uses PasswordWarningListener in mode 0, unlike the mode 1 instance
        // behind the dialog.
        nextButton.setOnClickListener(new PasswordWarningListener(this, 0));

        ((ImageView) rootView.findViewById(ViewIds.viewPasswordImage)).setOnTouchListener(new PasswordToggleTouchListener(this, 0));

        // Flags are captured before updateRequirementIndicators runs below, so the stored values
        // are the original, unstruck flags.
        originalPaintFlags.put(lowercaseView, lowercaseView.getPaintFlags());
        originalPaintFlags.put(uppercaseView, uppercaseView.getPaintFlags());
        originalPaintFlags.put(numericalView, numericalView.getPaintFlags());
        originalPaintFlags.put(lengthView, lengthView.getPaintFlags());

        // Draws the initial state of all four labels from the just-cleared field.
        updateRequirementIndicators(passwordField.getText().toString());

        //seting text according what app we are in
        ((TextView) rootView.findViewById(ViewIds.subtitle1View)).setText(
                getString(StringResourceIds.frw_5_create_password_header, getString(StringResourceIds.app_name))
        );

        return rootView;
    }

    /**
     * For each requirement, sets the label's paint flags to its stored original plus
     * STRIKE_THRU_TEXT_FLAG when met, or to the original alone when not, and shows the tick or the
     * cross. Example: original flags 0x81 with the lowercase check met give 0x81 | 0x10 = 0x91. A
     * label missing from the map keeps its current flags but still gets an icon.
     */
    public final void updateRequirementIndicators(String password) {
        final PasswordStrength strength = CompatUtils.checkPasswordFlags(password);

        // Skipped when no flags were recorded for the label, which keeps a null from being
        // unboxed.
        if(originalPaintFlags.get(lowercaseView) != null){
            lowercaseView.setPaintFlags((Integer) (strength.hasLowercase ? ((Integer) originalPaintFlags.get(lowercaseView)).intValue() | Paint.STRIKE_THRU_TEXT_FLAG : originalPaintFlags.get(lowercaseView)));
        }
        lowercaseView.setCompoundDrawablesWithIntrinsicBounds(strength.hasLowercase ? checkIcon : clearIcon, null, null, null);

        if(originalPaintFlags.get(uppercaseView) != null){
            uppercaseView.setPaintFlags((Integer) (strength.hasUppercase ? ((Integer) originalPaintFlags.get(uppercaseView)).intValue() | Paint.STRIKE_THRU_TEXT_FLAG : originalPaintFlags.get(uppercaseView)));
        }
        uppercaseView.setCompoundDrawablesWithIntrinsicBounds(strength.hasUppercase ? checkIcon : clearIcon, null, null, null);

        if(originalPaintFlags.get(numericalView) != null){
            numericalView.setPaintFlags((Integer) (strength.hasDigit ? ((Integer) originalPaintFlags.get(numericalView)).intValue() | Paint.STRIKE_THRU_TEXT_FLAG : originalPaintFlags.get(numericalView)));
        }
        numericalView.setCompoundDrawablesWithIntrinsicBounds(strength.hasDigit ? checkIcon : clearIcon, null, null, null);

        if(originalPaintFlags.get(lengthView) != null){
            lengthView.setPaintFlags((Integer) (strength.hasMinLength ? ((Integer) originalPaintFlags.get(lengthView)).intValue() | Paint.STRIKE_THRU_TEXT_FLAG : originalPaintFlags.get(lengthView)));
        }
        lengthView.setCompoundDrawablesWithIntrinsicBounds(strength.hasMinLength ? checkIcon : clearIcon, null, null, null);
    }

    /**
     * The password is passed on only when all four checks pass. Otherwise a warning dialog appears
     * and "Yes" goes to PasswordWarningListener mode 1. A strong password goes to the host's
     * OnMasterPasswordListener.
     */
    public static void submitPassword(CreateMasterPasswordFragment fragment) {
        // The checks are recomputed from the field text rather than read from the labels, so the
        // decision matches the current input.
        PasswordStrength strength = CompatUtils.checkPasswordFlags(fragment.passwordField.getText().toString());
        boolean strong = strength.hasLowercase && strength.hasUppercase && strength.hasDigit && strength.hasMinLength;

        if (strong) {
            fragment.listener.onPasswordEntered(fragment.passwordField.getText().toString());
        } else {
            final SPDialog dialog = new SPDialog(fragment.getContext());
            dialog.setStyle(1);
            dialog.setTitle(StringResourceIds.warning);
            dialog.setMessage(fragment.getString(StringResourceIds.weak_password_msg));
            dialog.positiveButtonText = fragment.getString(StringResourceIds.yes);
            dialog.positiveButtonOnClickListener = new PasswordWarningListener(fragment, 1);
            dialog.negativeButtonText = fragment.getString(StringResourceIds.no);
            // No gets a null listener, so choosing it runs no fragment code.
            dialog.negativeButtonOnClickListener = null;
            dialog.show();
        }
    }
}
