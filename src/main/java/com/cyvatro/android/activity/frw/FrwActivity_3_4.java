/*
 * Confirms the new account's email and master password by having the user retype them, then starts
 * account registration. Create, or Done on the password field, runs validateInputs, which checks
 * the email before the password. On a mismatch it shows an alert and posts a highlight event that
 * this activity's own subscriptions turn into a field highlight. Only when both match and the
 * device is connected does submitRegistration start RegisterAccountTask. Back saves the retyped
 * text into the controller and returns to the email step after an email mismatch, otherwise to the
 * password step.
 */
package com.cyvatro.android.activity.frw;

import com.cyvatro.android.misc.SpDialogs;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.cyvatro.android.activity.mydata.MyDataActivity;

import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;
import dagger.internal.Preconditions;
import unnamed.Injector;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.EmptyDisposable;
import com.cyvatro.android.config.BrandConfiguration;
import com.cyvatro.android.misc.edittext.EditTextHighlightNotifier.EditTextHighlightEvent;
import unnamed.KeyboardUtils;
import unnamed.LayoutIds2;
import com.cyvatro.android.misc.Connection;
import unnamed.RegisterAccountTask;
import unnamed.StringResourceIds;
import unnamed.TouchToggleListener;
import unnamed.ViewIds;

/**
 * Confirmation step: the user retypes email and password. Both must equal the values stored in
 * frwCreateController before registration is sent.
 */
public class FrwActivity_3_4 extends FrwAbstractActivity {

    public EditText confirmEmailField;
    public EditText confirmPasswordField;
    /**
     * Holds both highlight subscriptions once onCreate builds them; the EmptyDisposable default
     * lets onDestroy dispose even after the early return for a recreated instance.
     */
    public Disposable disposables = EmptyDisposable.INSTANCE;
    /**
     * Records which check failed last and steers back navigation: true leads to the email step,
     * false to the password step.
     */
    public boolean emailMismatched = false;

    public View createButton;

    public FrwSyncController frwSyncController;
    public Connection connection;
    public FrwInvoker frwInvoker;
    public FrwCreateController frwCreateController;

    @Override
    public final SpannableString getSpannableTitle(){

        String text =
                getResources().getString(StringResourceIds.master_password_info, getString(StringResourceIds.app_name)) + " "
                + getResources().getString(StringResourceIds.master_password_confirm_info, getString(StringResourceIds.app_name)) + "\n\n";
        return new SpannableString(text);

    }

    /**
     * The email is compared first, so when both values differ only the email alert appears. equals
     * is exact and case-sensitive, so a retyped email that differs only in letter case fails.
     */
    public final boolean validateInputs() {
        String email = confirmEmailField.getText().toString();
        if (!email.equals(frwCreateController.email)) {
            SpDialogs.showAlert(2, getResources().getString(StringResourceIds.error), getResources().getString(StringResourceIds.emails_not_matching), this, false);
            eventBus.notifyEditTextHighlightEvent(EditTextHighlightEvent.email);
            emailMismatched = true;
            return false;
        }
        String confirmedPassword = confirmPasswordField.getText().toString();
        // The email has already matched at this point, so emailMismatched is reset to point back
        // navigation at the password step.
        if (!confirmedPassword.equals(frwCreateController.password)) {
            SpDialogs.showAlert(2, getResources().getString(StringResourceIds.error), getResources().getString(StringResourceIds.passwords_not_matching), this, false);
            eventBus.notifyEditTextHighlightEvent(EditTextHighlightEvent.password);
            emailMismatched = false;
            return false;
        }
        return true;
    }

    public final void submitRegistration() {
        // When offline, only a snackbar is shown and no task is created; tapping again after
        // reconnecting retries the whole submission.
        if (!connection.isConnection()) {
            SpDialogs.showSnackbar(this, getResources().getString(StringResourceIds.you_are_not_connected_to_the_internet), true, SpDialogs.ToastStyle.ERROR);
            return;
        }
        // Sends the values stored by the earlier steps rather than the retyped ones;
        // validateInputs has just confirmed they are equal.
        new RegisterAccountTask(this, this, frwCreateController.email, frwCreateController.password).execute();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated instance is redirected to MyDataActivity before injection, the same as in
        // the password step.
        if (savedInstanceState != null) {
            startActivity(new Intent(this, MyDataActivity.class));
            finish();
            return;
        }

        AppComponentImpl component = Injector.from(this);
        BrandConfiguration helper = (BrandConfiguration) component.getBrandConfigurationProvider.get();
        Preconditions.checkNotNull(helper);
        brandConfiguration = helper;
        settingsPref = component.settingsPrefProvider.get();
        trackingManager = component.trackingManagerProvider.get();
        connection = (Connection) component.connectionProvider.get();
        frwInvoker = component.frwInvoker();
        frwCreateController = (FrwCreateController) component.frwCreateControllerProvider.get();
        frwSyncController = (FrwSyncController) component.frwSyncControllerProvider.get();

        setContentView(LayoutIds2.activity_frw_3_4);
        setupToolbar(true);

        setTitle(StringResourceIds.frw_header_creating_new_account);
        updateCheckboxes(
                new int[]{0},
                1
        );

        confirmEmailField = findViewById(ViewIds.confirmEmailField);
        confirmPasswordField = findViewById(ViewIds.confirmPasswordField);
        createButton = findViewById(ViewIds.createButton);

        // Retyped email saved by an earlier back navigation takes priority. Otherwise the field is
        // prefilled only when the entered email equals knownEmail; in every other case it starts
        // empty.
        if (frwCreateController.confirmEmail != null) {
            confirmEmailField.setText(frwCreateController.confirmEmail);
            confirmEmailField.setSelection(frwCreateController.confirmEmail.length());
        } else if (frwCreateController.email != null && frwCreateController.email.equals(frwCreateController.knownEmail)) {
            confirmEmailField.setText(frwCreateController.email);
            confirmEmailField.setSelection(frwCreateController.email.length());
        }

        // Restores the retyped password saved by back navigation, with the cursor at its end.
        if (frwCreateController.confirmPassword != null) {
            confirmPasswordField.setText(frwCreateController.confirmPassword);
            confirmPasswordField.setSelection(frwCreateController.confirmPassword.length());
        }

        // Each subscription maps one event to one field, so the event posted by validateInputs
        // highlights the field that failed.
        disposables = new CompositeDisposable(new Disposable[]{
                eventBus.subscribeEditTextHighlightEvents(EditTextHighlightEvent.password, () -> eventBus.highlightEditText(confirmPasswordField)),
                eventBus.subscribeEditTextHighlightEvents(EditTextHighlightEvent.email, () -> eventBus.highlightEditText(confirmEmailField))
        });

        confirmPasswordField = findViewById(ViewIds.confirmPasswordField);
        findViewById(ViewIds.viewPasswordImage).setOnTouchListener(new TouchToggleListener(this, 5));
        confirmPasswordField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Validation and registration run only when the helper reports a Done action; the return
        // value marks the key as consumed even if validation fails.
        confirmPasswordField.setOnEditorActionListener((v, actionId, event) -> {
            boolean done = KeyboardUtils.onEditorKey(v, actionId, event);
            if (done && validateInputs()) {
                submitRegistration();
            }
            return done;
        });

        createButton.setOnClickListener(v -> {
            if (validateInputs()) {
                submitRegistration();
            }
        });

        trackingManager.trackTodayValue(1202, 3);
    }

    @Override
    public final void onDestroy() {
        trackingManager.trackElapsedTimeInSeconds(121509, startTime);
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public final void onNavigateBack() {
        // The retyped text is stored in the controller so that returning to this step refills both
        // fields.
        frwCreateController.confirmEmail = confirmEmailField.getText().toString();
        frwCreateController.confirmPassword = confirmPasswordField.getText().toString();
        startActivity(
                emailMismatched
                        ? new Intent(this, FrwActivity_3_2.class)
                        : new Intent(this, FrwActivity_3_3.class)
        );
        finish();
    }

}
