/*
 * Asks for the PIN sent to the account's email and uses it to finish connecting the account
 * through the connect controller. The field takes numeric input of at most 15 characters. The OTP
 * clipboard helper is started with a 5 to 15 range when the activity pauses, then stopped and run
 * once on resume. submitPin rejects a PIN outside that range with an alert and a highlight;
 * otherwise it connects, taking the upgrade path when a stickypass value is present. Back sets
 * RESULT_FIRST_USER and disconnects the account.
 */
package com.cyvatro.android.activity.frw;

import com.cyvatro.android.misc.SpDialogs;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.EditTextFocus;
import com.cyvatro.android.misc.KeyboardHandler;
import com.cyvatro.android.spc.api.ifc.SpcException;

import com.cyvatro.android.unlocklibhelper.OTPInClipboardHelper;
import com.cyvatro.android.misc.edittext.EditTextHighlightNotifier.EditTextHighlightEvent;
import unnamed.LayoutIds2;
import unnamed.PinVerificationClickListener;
import unnamed.StringResourceIds;
import io.reactivex.disposables.Disposable;
import unnamed.ViewIds;

public class PinVerificationActivity extends FrwAbstractConnectActivity {

    public EditText inputField;
    /**
     * Started in onPause and stopped in onResume and onDestroy; the bounds 5 and 15 passed to it
     * match the length check in submitPin.
     */
    public final OTPInClipboardHelper pinInputLimiter = new OTPInClipboardHelper();
    public Disposable verificationSubscription;

    @Override
    public final SpannableString getSpannableTitle() {
        String text = getResources().getString(StringResourceIds.pin_verification_help_info,
                getString(StringResourceIds.brand_account),
                getString(StringResourceIds.brand_id),
                getString(StringResourceIds.master_password),
                getString(StringResourceIds.brand_portal));
        return new SpannableString(text);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds2.activity_pinverification);
        setupToolbar(true);

        findViewById(ViewIds.progress).setVisibility(View.VISIBLE);
        updateCheckboxes(
                new int[]{0},
                1
        );
        setTitle(getString(StringResourceIds.verify_your_identity));

        String email = frwConnectController.email;

        TextView emailPlaceholder = findViewById(ViewIds.email_placeholder);

        // An empty or null email hides the placeholder instead of leaving a blank line.
        if (!TextUtils.isEmpty(email)) {
            emailPlaceholder.setText(email);
        } else {
            emailPlaceholder.setVisibility(View.GONE);
        }

        inputField = findViewById(ViewIds.inputField);

        // Number input with the password variation masks the digits; setRawInputType then requests
        // a phone keypad without changing the masking set here.
        inputField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        inputField.setRawInputType(InputType.TYPE_CLASS_PHONE);
        // Caps input at 15 characters, the upper bound that submitPin accepts.
        inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        // If the contact email cannot be read, the exception is swallowed and the layout's own
        // hint stays in place.
        try {
            inputField.setHint(getResources().getString(StringResourceIds.pinSentTo, spcManager.getContactEmail()));
        } catch (SpcException spcException) {
        }
        inputField.setOnEditorActionListener((v, actionId, event) -> {
            // The keyboard's Done key submits the PIN as the continue button does.
            if (KeyboardHandler.isDonePressed(v, actionId, event)) {
                submitPin(this);
                return true;
            }
            return false;
        });
        // Links the pin highlight event posted by submitPin to this field.
        verificationSubscription = eventBus.subscribeEditTextHighlightEvents(EditTextHighlightEvent.pin, () -> eventBus.highlightEditText(inputField));
        findViewById(ViewIds.continueButton).setOnClickListener(new PinVerificationClickListener(this, 0));
        findViewById(ViewIds.resendPinButton).setOnClickListener(new PinVerificationClickListener(this, 1));

        EditTextFocus.requestFocus(inputField, false);
    }

    @Override
    public final void onDestroy() {
        if (verificationSubscription != null) {
            verificationSubscription.dispose();
        }
        pinInputLimiter.dismissWatching();

        super.onDestroy();
    }

    @Override
    public final void onNavigateBack() {
        // The disconnect runs after the result is set; a failure is only logged, so the activity
        // still finishes.
        setResult(RESULT_FIRST_USER);
        try {
            spcManager.disconnectAccount();
        } catch (SpcException spcException) {
            SpLog.logException(spcException);
        }
        finish();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The helper is active only while the activity is paused; onResume stops it.
        pinInputLimiter.startWatching(5, 15, inputField);
    }

    @Override
    public final void onResume() {
        super.onResume();
        pinInputLimiter.dismissWatching();
        // Stops the pause-time helper, then runs a single check with the same 5 to 15 bounds.
        pinInputLimiter.checkClipboardOnce(5, 15, inputField);
    }

    public static void submitPin(PinVerificationActivity activity) {
        String pin = activity.inputField.getText().toString();
        // Both bounds are inclusive: "1234" fails, while "12345" and 15 digits pass. Only the
        // length is checked here.
        if (pin.length() < 5 || pin.length() > 15) {
            SpDialogs.showAlertForSpcException(new SpcException(4, "short pin", 4003), activity);
            activity.eventBus.notifyEditTextHighlightEvent(EditTextHighlightEvent.pin);
            return;
        }

        FrwConnectController connector = activity.frwConnectController;
        // A non-empty stickypass selects the upgrade call, which also passes that value; otherwise
        // the call sends email, password and PIN.
        if (TextUtils.isEmpty(connector.stickypass)) {
            connector.connectToAccount(activity, connector.email, connector.password, pin);
        } else {
            connector.connectToAccountWithUpgrade(activity, connector.email, connector.stickypass, connector.password, pin);
        }
    }
}
