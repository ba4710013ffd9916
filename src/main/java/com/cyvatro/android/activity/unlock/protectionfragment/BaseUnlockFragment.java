/*
 * Shared base for the unlock fragments. It wires the password field, the unlock button, the
 * forgot-password help and the unlock-reason banner, and forwards the entered master password to
 * the injected UnlockEventListener as an XString. Subclasses call the init methods while building
 * their views. The highlight subscription is created only in initPasswordEditText, and
 * onDestroyView disposes it unconditionally, so every subclass view must call that method. onPause
 * also relies on passwordEditText being set. A password highlight event shows lockHelp, and
 * onResume hides it again.
 */
package com.cyvatro.android.activity.unlock.protectionfragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyvatro.android.R;
import com.cyvatro.android.activity.base.SpActivity;
import com.cyvatro.android.activity.unlock.callback.UnlockEventListener;
import com.cyvatro.android.apps.AndroidAppLauncher;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.enc.XString;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.misc.AppLinkFactory;
import com.cyvatro.android.misc.KeyboardHandler;
import com.cyvatro.android.misc.ViewVisibilityHelper;
import com.cyvatro.android.misc.drawables.SPDrawableTools;
import com.cyvatro.android.misc.edittext.EditTextHighlightNotifier.EditTextHighlightEvent;
import com.cyvatro.android.misc.guihelper.GlobalLayoutKeyboardListener;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

abstract class BaseUnlockFragment extends Fragment {

    /**
     * The injected fields are package-private so that BaseUnlockFragment_MembersInjector in the
     * same package can assign them directly.
     */
    @Inject
    AndroidAppLauncher androidAppLauncher;
    @Inject
    SpAppManager spAppManager;
    @Inject
    SettingsPref settingsPref;
    @Inject
    UnlockEventListener unlockEventListener;
    @Inject
    AppLinkFactory appLinkFactory;

    public View lockHelp;
    public EditText passwordEditText;
    public TextView userID;
    public TextView userIDBiometric;
    public TextView unlockReasonText;

    public Disposable subscribeEditTextHighlightEventsDisposable;

    public BaseUnlockFragment() {
    }

    /**
     * The banner is hidden first and is shown only for the PASSKEY_CREATE or PASSKEY_USE extra. A
     * null activity, a null intent, a missing extra or an unknown reason leaves it hidden. A
     * layout without the view returns with no change.
     */
    public static void initUnlockReasonStatic(View rootView, Activity activity) {
        TextView unlockReasonText = rootView.findViewById(R.id.unlockReasonText);
        if (unlockReasonText == null) {
            return;
        }
        unlockReasonText.setVisibility(View.GONE);
        if (activity == null) {
            return;
        }
        Intent actIntent = activity.getIntent();
        if (actIntent == null) {
            return;
        }
        String reason = actIntent.getStringExtra("UNLOCK_REASON");
        if (reason != null) {
            if ("PASSKEY_CREATE".equals(reason)) {
                unlockReasonText.setText(R.string.unlock_reason_passkey_create);
                unlockReasonText.setVisibility(View.VISIBLE);
            } else if ("PASSKEY_USE".equals(reason)) {
                unlockReasonText.setText(R.string.unlock_reason_passkey_use);
                unlockReasonText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        subscribeEditTextHighlightEventsDisposable.dispose();
    }

    /**
     * This is the sticky account's username, shown under the highlighted field after a wrong
     * password.
     */
    public String getStickyID() {
        return spAppManager.getStickyAccountInfo().getUsername();
    }

    public void initPasswordEditText(View layout) {
        passwordEditText = (EditText) layout.findViewById(R.id.passwordEditText);
        userID = (TextView) layout.findViewById(R.id.tvwStickyID);
        userIDBiometric = (TextView) layout.findViewById(R.id.tvwStickyID2);

        if (userID != null) userID.setVisibility(View.INVISIBLE);
        if (userIDBiometric != null) userIDBiometric.setVisibility(View.INVISIBLE);

        // Reacts to password highlight events from SpUnlockCallback.errorInvalidMasterPassword. It
        // shows the help layout, highlights the field and writes the username into both ID views,
        // which start INVISIBLE. getActivity is cast to SpActivity on each use inside the lambda.
        subscribeEditTextHighlightEventsDisposable = ((SpActivity) getActivity()).editTextHighlightNotifier
                .subscribeEditTextHighlightEvents(EditTextHighlightEvent.password, () -> {
                    ViewVisibilityHelper.showView(lockHelp);
                    ((SpActivity) getActivity()).editTextHighlightNotifier.highlightEditText(passwordEditText);
                    ((SpActivity) getActivity()).editTextHighlightNotifier.ShowAdditionalText(userID, getStickyID());
                    ((SpActivity) getActivity()).editTextHighlightNotifier.ShowAdditionalText(userIDBiometric, getStickyID());
                });

        // Once the user types or toggles visibility, setIgnorePasswordOnGlobalLayout(true) is set
        // on this listener and is never reset in this class.
        GlobalLayoutKeyboardListener globalLayoutKeyboardListener =
                new GlobalLayoutKeyboardListener(getActivity(), layout, passwordEditText);
        passwordEditText.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutKeyboardListener);
        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                globalLayoutKeyboardListener.setIgnorePasswordOnGlobalLayout(true);
            }
        });
        ImageView viewPasswordImage = (ImageView) layout.findViewById(R.id.viewPasswordImage);
        // Acts only on ACTION_DOWN and compares the exact input-type value, so a field with any
        // other flag combination keeps its type and icon. The selection is read before
        // setInputType and restored afterwards. Returning false leaves the touch unconsumed.
        viewPasswordImage.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                globalLayoutKeyboardListener.setIgnorePasswordOnGlobalLayout(true);
                int start = passwordEditText.getSelectionStart();
                int end = passwordEditText.getSelectionEnd();
                if (passwordEditText.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                    // show password
                    passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    SPDrawableTools.switchEyeState((ImageView) v, false);
                } else if (passwordEditText.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                    // hide password
                    passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    SPDrawableTools.switchEyeState((ImageView) v, true);
                }
                //dont jump to the start of editText
                passwordEditText.setSelection(start, end);
            }
            return false;
        });

        // Emulate click on the loginButton by Enter press on keyboard
        passwordEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // The keyboard Done action submits the same way as the unlock button. Returning true
        // consumes the event so the editor does not also handle it.
        passwordEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (KeyboardHandler.isDonePressed(v, actionId, event)) {
                unlockEventListener.onUnlockMasterPassword(new XString(passwordEditText.getText().toString()));
                return true;
            }
            return false;
        });
    }

    public void initLoginButton(View layout) {
        View loginButton = layout.findViewById(R.id.unlockButton);
        Drawable loginIcon = SPDrawableTools.getTintedDrawable(getContext(), R.drawable.ic_unlocked, R.color.white);
        ((Button) loginButton.findViewById(R.id.button))
                .setCompoundDrawablesWithIntrinsicBounds(loginIcon, null, null, null);
        // The current text is wrapped in a new XString on each click; an empty field is still
        // submitted.
        loginButton.setOnClickListener(v -> unlockEventListener.onUnlockMasterPassword(new XString(passwordEditText.getText().toString())));
    }

    public void initLockHelp(View layout) {
        lockHelp = layout.findViewById(R.id.forgotLayout);
        //  Text not visible at first
        TextView forgotText = (TextView) lockHelp.findViewById(R.id.forgotText);
        // The underline flag is OR-ed into the existing paint flags so the other flags are kept.
        forgotText.setPaintFlags(forgotText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        forgotText.setOnClickListener((View v) -> {
            // The URL is requested from AppLinkFactory on each click and opened through a browser
            // chooser.
            String forgottenPasswordUrl = appLinkFactory.getForgottenPasswordUrl();
            androidAppLauncher.openBrowserChooser(getActivity(), forgottenPasswordUrl);
        });
    }

    /**
     * The view is kept in a field, then the static helper looks it up again by id and applies the
     * reason.
     */
    public void initUnlockReason(View layout) {
        unlockReasonText = layout.findViewById(R.id.unlockReasonText);

        initUnlockReasonStatic(layout, getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // the forgot-password help is shown again after a wrong password
        if (lockHelp != null) {
            ViewVisibilityHelper.hideView(lockHelp);
        }
    }

    @Override
    public void onPause() {
        // The field is cleared before super.onPause, so the typed password does not remain when
        // the fragment comes back.
        passwordEditText.setText("");
        super.onPause();
    }
}
