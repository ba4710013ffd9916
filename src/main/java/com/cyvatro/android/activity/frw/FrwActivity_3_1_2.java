/*
 * Asks for the account's previous password so that an existing account can be connected and
 * upgraded. The email, master password and PIN are read from the inherited frwConnectController,
 * and only the previous password is typed here. The keyboard DONE action and the next button both
 * lead to submitPassword. A recreated instance skips all setup and jumps to MyDataActivity.
 */
package com.cyvatro.android.activity.frw;

import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvatro.android.activity.mydata.MyDataActivity;

import io.reactivex.disposables.Disposable;
import com.cyvatro.android.misc.edittext.EditTextHighlightNotifier.EditTextHighlightEvent;
import unnamed.KeyboardUtils;
import unnamed.ViewIds;
import unnamed.LayoutIds2;
import unnamed.StringResourceIds;
import unnamed.TouchToggleListener;

public class FrwActivity_3_1_2 extends FrwAbstractConnectActivity {

    public static final int DEFAULT_POSITION = 0;
    public EditText passwordField;
    public Button nextButton;
    public Disposable disposable;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When recreated from saved state, go to the main screen instead
        if (savedInstanceState != null) {
            // The return skips setContentView and the subscription below, and finishing right
            // after the start leaves this step off the back stack.
            startActivity(new Intent(this, MyDataActivity.class));
            finish();
            return;
        }

        // Set content view and setup toolbar
        setContentView(LayoutIds2.activity_frw_3_1_2);
        setupToolbar(true);

        // Set checkboxes
        updateCheckboxes(new int[]{DEFAULT_POSITION}, 1);

        // Set title
        setTitle(getString(StringResourceIds.frw_3_passfieldtext, getString(StringResourceIds.brand_pass)));

        // View references
        passwordField = findViewById(ViewIds.passwordField);
        nextButton = findViewById(ViewIds.nextButton);

        // Show login information
        String loginInfo = getResources().getString(StringResourceIds.uaupgrade_msg, getResources().getString(StringResourceIds.brand_pass), getString(StringResourceIds.brand_account));
        TextView loginInfoView = findViewById(ViewIds.subtitle1View);
        loginInfoView.setText(loginInfo);

        // Routes password highlight events to the field until onDestroy disposes the subscription.
        disposable = eventBus.subscribeEditTextHighlightEvents(EditTextHighlightEvent.password, () -> eventBus.highlightEditText(passwordField));

        passwordField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        passwordField.setOnEditorActionListener((v, actionId, event) -> {
            // Returning done unchanged leaves keys that onEditorKey does not treat as completion
            // to the default handling.
            boolean done = KeyboardUtils.onEditorKey(v, actionId, event);
            if (done) {
                submitPassword();
            }
            return done;
        });

        nextButton.setOnClickListener(v -> submitPassword());

        // View/Hide password on image holding
        ImageView viewPasswordImage = findViewById(ViewIds.viewPasswordImage);
        viewPasswordImage.setOnTouchListener(new TouchToggleListener(this, 3));
    }

    /**
     * Connects with the account's previous password entered here, upgrading the account to the
     * master password already given; an empty field submits nothing.
     */
    public final void submitPassword() {
        String stickypass = passwordField.getText().toString();
        // An empty field sends nothing and shows no message.
        if (stickypass.length() != 0) {
            // Argument order is the stored email, the typed previous password, the stored master
            // password, then the stored PIN.
            frwConnectController.connectToAccountWithUpgrade(this, frwConnectController.email, stickypass,
                    frwConnectController.password, frwConnectController.pin);
        }
    }

    @Override
    public final void onDestroy() {
        // Not subscribed when onCreate returned early
        if (disposable != null) {
            if (disposable != null) {
            disposable.dispose();
        }
        }
        super.onDestroy();
    }

    @Override
    public final void onNavigateBack() {
        // Reopens FrwActivity_3_1, which restores its fields from the controller, and finishes
        // without setting the transition fields the other steps set.
        startActivity(new Intent(this, FrwActivity_3_1.class));
        finish();
    }

}
