/*
 * Collects a numeric TFA bypass code of up to ten digits and hands the raw text to
 * UnlockEventListener.onUnlockTfaCode, from either the keyboard Done action or the unlock button;
 * nothing here validates the code. The field subscribes to the activity's pin highlight events,
 * and onDestroyView disposes of that subscription. OTPInClipboardHelper watching is started in
 * onPause and stopped in onResume and onDestroy. onCreateView runs the init steps after inflating,
 * because each one reads view.
 */
package com.cyvatro.android.activity.unlock.protectionfragment;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyvatro.android.R;
import com.cyvatro.android.activity.base.SpActivity;
import com.cyvatro.android.activity.unlock.callback.UnlockEventListener;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.fontviews.AssetsFontEditText;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.EditTextFocus;
import com.cyvatro.android.misc.KeyboardHandler;
import com.cyvatro.android.misc.drawables.SPDrawableTools;
import com.cyvatro.android.misc.edittext.EditTextHighlightNotifier;
import com.cyvatro.android.misc.guihelper.GlobalLayoutKeyboardListener;
import com.cyvatro.android.unlocklibhelper.OTPInClipboardHelper;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

/**
 * Displays view with "TFA Bypass Code" text field.
 */
public class TFABypassCodeFragment extends Fragment {
    @Inject
    UnlockEventListener unlockEventListener;
    public final OTPInClipboardHelper otpInClipboardHelper=new OTPInClipboardHelper();
    /**
     * The same value is the input length limit and the length handed to the clipboard helper, so
     * changing it changes both.
     */
    public final int codeLength = 10;
    public View unlockButton;
    public View view = null;
    public AssetsFontEditText tfaCodeEditText;
    public Disposable subscribeEditTextHighlightEventsDisposable;

    public TFABypassCodeFragment() {
        // empty
    }


    @Override
    public void onDestroy() {
        SpLog.log("TFABypassCodeFragment onDestroy");

        otpInClipboardHelper.dismissWatching();
        super.onDestroy();

    }

    @Override
    public void onAttach(Context context) {
        SpLog.log("TFABypassCodeFragment.onAttach");
        super.onAttach(context);
        InjectorKt.getAppInjector(context).inject(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_tfacode, container, false);
        SpLog.log("TFABypassCodeFragment onCreateView");
        initTexts();
        iniTfaCodeEditText();
        initUnlockButton();
        initByPassHelp();
        SpLog.log("TFABypassCodeFragment onCreateView finished");
        return view;
    }

    @Override
    public void onDestroyView() {
        // Releases the subscription made in iniTfaCodeEditText, so highlight events no longer
        // reach a field of a destroyed view.
        subscribeEditTextHighlightEventsDisposable.dispose();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stops the watching that onPause started, once the screen is back in front.
        otpInClipboardHelper.dismissWatching();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Starts watching with the code length and the field while the fragment is not in front.
        otpInClipboardHelper.startWatching(codeLength,tfaCodeEditText);
    }

    public final void initTexts() {

        TextView text = (TextView) view.findViewById(R.id.msgText);
        text.setText(getString(R.string.bypass_code_request_text2));
    }


    public final void iniTfaCodeEditText() {
        tfaCodeEditText = view.findViewById(R.id.tfaCodeEditText);

        // The host must be an SpActivity, or the cast throws ClassCastException. Each pin
        // highlight event highlights this field.
        subscribeEditTextHighlightEventsDisposable = ((SpActivity) getActivity()).editTextHighlightNotifier.
                subscribeEditTextHighlightEvents(EditTextHighlightNotifier.EditTextHighlightEvent.pin,
                        () -> ((SpActivity) getActivity()).editTextHighlightNotifier.highlightEditText(tfaCodeEditText));

        tfaCodeEditText.setRawInputType(Configuration.KEYBOARD_12KEY);
        tfaCodeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // LengthFilter keeps only what fits: pasting "123456789012" into an empty field leaves
        // "1234567890".
        tfaCodeEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(codeLength) });
        tfaCodeEditText.setCustomHint(getString(R.string.frw_3_1_pinfieldtext));

        // After any edit, afterTextChanged sets this listener's ignore flag to true, and nothing
        // here sets it back.
        final GlobalLayoutKeyboardListener globalLayoutKeyboardListener = new GlobalLayoutKeyboardListener(getActivity(), view, tfaCodeEditText);
        tfaCodeEditText.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutKeyboardListener);
        tfaCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
                // Do nothing.
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // Do nothing.
            }

            @Override
            public void afterTextChanged(final Editable s) {
                globalLayoutKeyboardListener.setIgnorePasswordOnGlobalLayout(true);
            }
        });

        tfaCodeEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        tfaCodeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done submits the current text even when it is empty or shorter than ten digits;
                // returning true consumes the action.
                if (KeyboardHandler.isDonePressed(v, actionId, event)) {
                    unlockEventListener.onUnlockTfaCode(tfaCodeEditText.getText().toString());
                    return true;
                }
                return false;
            }
        });

        EditTextFocus.requestFocus(tfaCodeEditText);
    }

    public final void initUnlockButton() {
        unlockButton = view.findViewById(R.id.unlockButton);
        final Drawable iconDrawable = SPDrawableTools.getTintedDrawable(getActivity(), R.drawable.ic_unlocked, R.color.white);
        ((Button) unlockButton.findViewById(R.id.button)).setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null);
        unlockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Sends the same unchecked text as the Done path.
                unlockEventListener.onUnlockTfaCode(tfaCodeEditText.getText().toString());
            }
        });
    }

    public final void initByPassHelp() {
        // The help section for a missing code is always hidden on this screen.
        view.findViewById(R.id.dontHaveCodeLayout).setVisibility(View.GONE);
    }


}
