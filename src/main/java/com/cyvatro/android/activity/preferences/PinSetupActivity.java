package com.cyvatro.android.activity.preferences;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cyvatro.android.activity.base.SpProtectedActivity;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.WindowInsetsHelper;

import unnamed.CompatUtils;
import unnamed.FocusChangeDispatcher;
import unnamed.LayoutIds2;
import unnamed.ParcelWriter;
import unnamed.StringResourceIds;
import unnamed.SwitchingTextWatcher;
import unnamed.ViewIds;

/**
 * Same set-then-confirm flow as the lock pattern screen. A confirming copy is started with request
 * code 32145, and this instance finishes only when it succeeds.
 */
public class PinSetupActivity extends SpProtectedActivity {
    public EditText pinField1, pinField2, pinField3, pinField4;
    public EditText pinInput;
    public boolean isSettingPin=false, isConfirmingPin=false;
    public String pinToConfirm;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SpLog.logInfo("PinSetupActivity oncreate");

        this.isSettingPin = getIntent().getBooleanExtra("set_pin", isSettingPin);
        this.isConfirmingPin = getIntent().getBooleanExtra("confirm_pin", isConfirmingPin);
        this.pinToConfirm = getIntent().getStringExtra("pin_to_confirm");

        // Cancelled is the default result until a confirm instance returns RESULT_OK.
        setResult(Activity.RESULT_CANCELED);

        setContentView(LayoutIds2.activity_pin);

        WindowInsetsHelper.setupSystemBarAndKeyboardInsets(this);

        ((TextView)findViewById(ViewIds.unlockUseMaster)).setVisibility(View.GONE);

        CompatUtils.setToolbarTitleFont( (Toolbar) this.findViewById(ViewIds.toolbar_actionbar),
                (isSettingPin
                        ? getResources().getString(StringResourceIds.set_pin)
                        : getResources().getString(StringResourceIds.confirm_pin)));


        // All four display fields use password masking, so PIN characters are never shown in clear
        // text.
        pinField1 = (EditText) findViewById(ViewIds.field1);
        pinField1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        pinField2 = (EditText) findViewById(ViewIds.field2);
        pinField2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        pinField3 = (EditText) findViewById(ViewIds.field3);
        pinField3.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        pinField4 = (EditText) findViewById(ViewIds.field4);
        pinField4.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);


        pinInput = (EditText) findViewById(ViewIds.inputField);
        pinInput.setRawInputType(Configuration.KEYBOARD_12KEY);
        // Numeric class with password variation. The no-suggestions flag asks the keyboard not to
        // offer completions for the PIN.
        pinInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        // All four fields share dispatcher mode 1, so focus changes on any of them are handled the
        // same way.
        pinField1.setOnFocusChangeListener(new FocusChangeDispatcher(this, 1));
        pinField2.setOnFocusChangeListener(new FocusChangeDispatcher(this, 1));
        pinField3.setOnFocusChangeListener(new FocusChangeDispatcher(this, 1));
        pinField4.setOnFocusChangeListener(new FocusChangeDispatcher(this, 1));
        // Every text change in pinInput goes through the watcher with mode 5.
        pinInput.addTextChangedListener(new SwitchingTextWatcher(this, 5));

        ParcelWriter.configureInput(pinInput, false);

    }

    @Override
    public final void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        switch(reqCode) {
        // 32145 must match the confirm request code. Only RESULT_OK finishes this instance; a
        // cancel keeps it open.
        case 32145:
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
