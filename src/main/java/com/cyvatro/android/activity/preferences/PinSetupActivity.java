/*
 * Takes a four-digit PIN through one numeric input field and shows it one character per display
 * field, in two passes run by this same activity class. When the fourth digit arrives, the PIN is
 * hashed with SHA-256. In set mode a second instance is started for confirmation with that hash.
 * In confirm mode a matching hash stores alternative-unlock credentials and the PIN hash, then
 * returns RESULT_OK, which the set instance forwards to its own caller. Every edit of the input
 * field goes through pinInputChanged.
 */
package com.cyvatro.android.activity.preferences;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.activity.base.SpProtectedActivity;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.MiscMethods;
import com.cyvatro.android.misc.SpDialogs;
import com.cyvatro.android.misc.WindowInsetsHelper;

import unnamed.CompatUtils;
import unnamed.LayoutIds2;
import unnamed.ParcelWriter;
import unnamed.StringResourceIds;
import unnamed.ViewIds;

public class PinSetupActivity extends SpProtectedActivity {
    /**
     * Display fields that each show one character of pinInput. They are filled only by
     * pinInputChanged.
     */
    public EditText pinField1, pinField2, pinField3, pinField4;
    public EditText pinInput;
    /**
     * Both flags are read from the launching intent's extras, and normally only one is true. If
     * neither is true, a four-digit entry only clears the fields.
     */
    public boolean isSettingPin=false, isConfirmingPin=false;
    /**
     * Hash from the set pass. It is null unless this instance was started with confirm_pin.
     */
    public String pinToConfirm;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SpLog.logInfo("PinSetupActivity oncreate");

        this.isSettingPin = getIntent().getBooleanExtra("set_pin", isSettingPin);
        this.isConfirmingPin = getIntent().getBooleanExtra("confirm_pin", isConfirmingPin);
        this.pinToConfirm = getIntent().getStringExtra("pin_to_confirm");

        // Default result for leaving without a confirmed match. Only a match in pinInputChanged
        // replaces it.
        setResult(Activity.RESULT_CANCELED);

        setContentView(LayoutIds2.activity_pin);

        WindowInsetsHelper.setupSystemBarAndKeyboardInsets(this);

        ((TextView)findViewById(ViewIds.unlockUseMaster)).setVisibility(View.GONE);

        CompatUtils.setToolbarTitleFont( (Toolbar) this.findViewById(ViewIds.toolbar_actionbar),
                (isSettingPin
                        ? getResources().getString(StringResourceIds.set_pin)
                        : getResources().getString(StringResourceIds.confirm_pin)));


        pinField1 = (EditText) findViewById(ViewIds.field1);
        // The password variation masks the character each display field shows.
        pinField1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        pinField2 = (EditText) findViewById(ViewIds.field2);
        pinField2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        pinField3 = (EditText) findViewById(ViewIds.field3);
        pinField3.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        pinField4 = (EditText) findViewById(ViewIds.field4);
        pinField4.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);


        pinInput = (EditText) findViewById(ViewIds.inputField);
        pinInput.setRawInputType(Configuration.KEYBOARD_12KEY);
        // Number class plus password variation, so the soft keyboard offers digits and the entry
        // is masked.
        pinInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        // All four fields share one listener, so focus changes on any of them are handled the
        // same way.
        View.OnFocusChangeListener fieldFocus = (view, hasFocus) -> {
            SpLog.logInfo("Focus changed");
            if (hasFocus) {
                // The call happens only when a field gains focus; losing focus does nothing
                // besides the log line.
                ParcelWriter.setShowing(pinInput, false);
            }
        };
        pinField1.setOnFocusChangeListener(fieldFocus);
        pinField2.setOnFocusChangeListener(fieldFocus);
        pinField3.setOnFocusChangeListener(fieldFocus);
        pinField4.setOnFocusChangeListener(fieldFocus);
        // Every text change in pinInput goes through pinInputChanged.
        pinInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                pinInputChanged(editable);
            }
        });

        ParcelWriter.configureInput(pinInput, false);

    }

    /**
     * Mirrors the typed PIN into the four fields; at four digits it opens the confirm step or
     * stores the PIN when it matches the one to confirm.
     */
    public final void pinInputChanged(Editable editable) {
        String inputString = editable.toString();
        PinSetupActivity setupActivity = this;
        EditText firstField = setupActivity.pinField1;
        EditText secondField = setupActivity.pinField2;
        EditText thirdField = setupActivity.pinField3;
        EditText fourthField = setupActivity.pinField4;

        final EditText[] editTextArray = new EditText[]{firstField, secondField, thirdField, fourthField};

        // Example: for input "38", fields 1 and 2 show "3" and "8", and fields 3 and 4 are
        // emptied. Characters past the fourth are not shown.
        for (int i = 0; i < 4; i++) {
            if (i < editable.length()) {
                editTextArray[i].setText(String.valueOf(editable.charAt(i)));
            } else {
                editTextArray[i].setText("");
            }
        }
        PinSetupActivity pinActivity = this;
        // The test is for exactly four characters, so input of any other length only updates the
        // display.
        if (editable.length() == 4) {
            // The whole input string is hashed, and only the hash leaves this method.
            final String encodedPin = MiscMethods.getSHA256Hash(inputString);
            boolean isSetupPin = pinActivity.isSettingPin;
            if (isSetupPin) {
                Intent confirmPinIntent = new Intent(pinActivity, PinSetupActivity.class);
                confirmPinIntent.putExtra("confirm_pin", true);
                confirmPinIntent.putExtra("pin_to_confirm", encodedPin);
                // Request code 32145 is matched in onActivityResult.
                pinActivity.startActivityForResult(confirmPinIntent, 32145);
            } else {
                isSetupPin = pinActivity.isConfirmingPin;
                if (isSetupPin) {
                    String pinToConfirm = pinActivity.pinToConfirm;
                    // The PIN is stored only when both encoded entries match.
                    isSetupPin = encodedPin.equals(pinToConfirm);

                    if (isSetupPin) {
                        CyvaTroApp.getInstance().getSpAppManager().storeCredentialsForAlternativeUnlockMethod();
                        SettingsPref.getInstance().setPin(encodedPin);
                        pinActivity.setResult(Activity.RESULT_OK);
                        pinActivity.finish();
                    } else {
                        String confirmFail = pinActivity.getResources().getString(StringResourceIds.pin_confirm_unsuccessful);
                        // A mismatch shows an error toast, and the result stays RESULT_CANCELED.
                        // The clearing below lets the user type the PIN again.
                        SpDialogs.showToast(pinActivity, confirmFail, true, SpDialogs.ToastStyle.ERROR);
                    }
                }
            }
            // This runs after every four-digit entry in every branch, including after finish().
            // Clearing pinInput fires afterTextChanged again with length 0, which empties the four
            // fields and stops before the length check.
            pinActivity.pinField1.setText("");
            pinActivity.pinField2.setText("");
            pinActivity.pinField3.setText("");
            pinActivity.pinField4.setText("");
            pinActivity.pinInput.setText("");
        }
    }

    @Override
    public final void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        switch(reqCode) {
        case 32145:
            // Any other result keeps this set screen open so a new PIN can be typed.
            if(resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK);
                finish();
            }
            break;
        }

    }

    @Override
    public final void onPause() {
        SpLog.logInfo("PinSetupActivity onPause");
        super.onPause();
    }


    @Override
    public final void onResume() {
        super.onResume();
        SpLog.logInfo("PinSetupActivity onResume");

    }


}
