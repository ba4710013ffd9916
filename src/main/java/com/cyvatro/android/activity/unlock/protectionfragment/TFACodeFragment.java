/*
 * Shows the unlock screen where the user types a numeric two-factor code and passes it to an
 * injected UnlockEventListener. onAttach injects the listener before onCreateView inflates the
 * layout and wires the code field, the unlock button and the "don't have code" text, and each of
 * these calls back into that listener. Each time the fragment pauses, it hands the field and the
 * code length to the clipboard helper's startWatching. On resume and on destroy it calls
 * dismissWatching. The highlight subscription created with the view is disposed in onDestroyView.
 */
package com.cyvatro.android.activity.unlock.protectionfragment;

import android.content.Context;
import android.graphics.Paint;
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
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyvatro.android.R;
import com.cyvatro.android.activity.base.SpActivity;
import com.cyvatro.android.activity.unlock.callback.UnlockEventListener;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.EditTextFocus;
import com.cyvatro.android.misc.KeyboardHandler;
import com.cyvatro.android.misc.drawables.SPDrawableTools;
import com.cyvatro.android.misc.edittext.EditTextHighlightNotifier;
import com.cyvatro.android.misc.guihelper.GlobalLayoutKeyboardListener;
import com.cyvatro.android.unlocklibhelper.OTPInClipboardHelper;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class TFACodeFragment extends Fragment {
    /**
     * Set during onAttach through the app injector. Every click and editor action below calls it,
     * so it must be filled before any view can be used.
     */
    @Inject
    UnlockEventListener unlockEventListener;

    /**
     * Root of the inflated layout. Each init helper looks up its children from it, so it has to be
     * assigned before those helpers run.
     */
    public View view = null;

    public EditText tfaCodeEditText;
    /**
     * Created with the fragment rather than with the view, so one helper instance serves every
     * pause/resume cycle and survives view recreation.
     */
    public final OTPInClipboardHelper otpInClipboardHelper = new OTPInClipboardHelper();

    /**
     * Assigned in iniTfaCodeEditText. onDestroyView disposes it and assumes onCreateView has
     * already run and set it.
     */
    public Disposable subscribeEditTextHighlightEventsDisposable;
    /**
     * Caps the field through a LengthFilter and is passed to the clipboard helper. Both uses share
     * this single value.
     */
    public final int codeLength = 6;
    public View unlockButton;

    @Override
    public void onDestroy() {
        SpLog.log("TFACodeFragment onDestroy");

        // Ends any watching started by the last onPause so that it does not outlast the fragment.
        otpInClipboardHelper.dismissWatching();

        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        SpLog.log("TFACodeFragment.onAttach");
        super.onAttach(context);

        // Runs after super.onAttach and before any view exists, which is what lets the listeners
        // set up in onCreateView rely on unlockEventListener.
        InjectorKt.getAppInjector(context).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_tfacode, container, false);

        SpLog.log("TFACodeFragment onCreateView");

        // All three helpers read from view, so they can only run after the inflate above.
        iniTfaCodeEditText();
        initUnlockButton();
        hideBypassHelp();

        SpLog.log("TFACodeFragment onCreateView finished");
        return view;
    }

    @Override
    public void onDestroyView() {
        // Ends the highlight subscription together with the view, so that highlight events no
        // longer reach a field that has been torn down.
        subscribeEditTextHighlightEventsDisposable.dispose();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back in the foreground: stops the watching started by the preceding onPause.
        otpInClipboardHelper.dismissWatching();
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause only runs after onCreateView, so tfaCodeEditText is set here. The helper
        // receives the live field and the six-character limit.
        otpInClipboardHelper.startWatching(codeLength, tfaCodeEditText);
    }

    private void iniTfaCodeEditText() {
        tfaCodeEditText = view.findViewById(R.id.tfaCodeEditText);

        // Assumes the host activity is an SpActivity. When a "code" highlight event arrives, the
        // lambda looks up the activity again at that moment and asks its notifier to highlight
        // this field.
        subscribeEditTextHighlightEventsDisposable = ((SpActivity) getActivity()).editTextHighlightNotifier.subscribeEditTextHighlightEvents(EditTextHighlightNotifier.EditTextHighlightEvent.code,
                () -> ((SpActivity) getActivity()).editTextHighlightNotifier.highlightEditText(tfaCodeEditText));

        tfaCodeEditText.setRawInputType(InputType.TYPE_CLASS_PHONE);
        // setInputType with the number class also installs a digits key listener, so the keyboard
        // and the accepted characters are limited to digits.
        tfaCodeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The LengthFilter blocks input beyond codeLength. For example, a seventh typed digit is
        // dropped, and a ten-digit paste is cut down to its first six digits.
        tfaCodeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(codeLength)});

        // The listener is registered on the field's tree observer and stays there for the life of
        // the view.
        final GlobalLayoutKeyboardListener globalLayoutKeyboardListener = new GlobalLayoutKeyboardListener(getActivity(), view, tfaCodeEditText);
        ViewTreeObserver observer = tfaCodeEditText.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(globalLayoutKeyboardListener);

        tfaCodeEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Every text change sets this flag on the layout listener to true, and nothing in
                // this class sets it back.
                globalLayoutKeyboardListener.setIgnorePasswordOnGlobalLayout(true);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // The keyboard shows a Done action, and pressing it submits the code exactly as the unlock
        // button does.
        tfaCodeEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        tfaCodeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the Done action. Any other action returns false and
                // keeps its default behaviour.
                if (KeyboardHandler.isDonePressed(v, actionId, event)) {
                    // The raw text is passed on unchecked, so it may be empty or shorter than
                    // codeLength.
                    unlockEventListener.onUnlockTfaCode(tfaCodeEditText.getText().toString());
                    return true;
                }
                return false;
            }
        });

        // Focus is requested on creation so the user can type the code straight away.
        EditTextFocus.requestFocus(tfaCodeEditText);
    }

    private void initUnlockButton() {
        unlockButton = view.findViewById(R.id.unlockButton);

        // The lock icon is tinted white before it is placed at the start of the inner button's
        // text.
        Drawable enterDrawable = SPDrawableTools.getTintedDrawable(getActivity(), R.drawable.ic_unlocked, R.color.white);

        // The icon goes on the child with id button, while the click listener is attached to the
        // outer unlockButton view.
        Button unlockButtonChild = unlockButton.findViewById(R.id.button);
        unlockButtonChild.setCompoundDrawablesWithIntrinsicBounds(enterDrawable, null, null, null);
        unlockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same submission path as the keyboard's Done action.
                unlockEventListener.onUnlockTfaCode(tfaCodeEditText.getText().toString());
            }
        });
    }

    /**
     * Underlines the "don't have code" text and makes a tap on it call onUnlockBypassRequired.
     * Nothing is hidden here.
     */
    public final void hideBypassHelp() {
        View dontHaveCode = view.findViewById(R.id.dontHaveCodeLayout);
        TextView dontHaveCodeText = dontHaveCode.findViewById(R.id.dontHaveCodeText);
        // OR-ing in the flag adds the underline while keeping any paint flags the text already
        // has.
        dontHaveCodeText.setPaintFlags(dontHaveCodeText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        dontHaveCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unlockEventListener.onUnlockBypassRequired();
            }
        });
    }
}
