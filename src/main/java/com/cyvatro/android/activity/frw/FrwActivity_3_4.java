package com.cyvatro.android.activity.frw;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.spc.TrackingManager;

import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;
import dagger.internal.Preconditions;
import unnamed.ClickHandler4;
import unnamed.Injector;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import unnamed.EditorActionListener;
import io.reactivex.internal.disposables.EmptyDisposable;
import com.cyvatro.android.config.BrandConfiguration;
import unnamed.HighlightListener;
import unnamed.HighlightType;
import unnamed.LayoutIds2;
import unnamed.Messages;
import com.cyvatro.android.misc.Connection;
import unnamed.RegisterAccountTask;
import unnamed.StringResourceIds;
import unnamed.TouchToggleListener;
import unnamed.ViewIds;

/**
 * Confirmation step: the user retypes email and password. Both must equal the values stored in
 * registrationData before registration is sent.
 */
public class FrwActivity_3_4 extends FrwAbstractActivity {

    public EditText confirmEmailField;
    public EditText confirmPasswordField;
    /**
     * Starts as EmptyDisposable so onDestroy can dispose even after the early return in onCreate.
     */
    public Disposable disposables = EmptyDisposable.INSTANCE;
    /**
     * Records which check failed last. Back navigation uses it to choose between the email step
     * (FrwActivity_3_2) and the password step (FrwActivity_3_3).
     */
    public boolean emailMismatched = false;

    public View createButton;

    public FrwSyncController accountPresenter;
    public Connection connectivityChecker;
    public FrwInvoker sessionManager;
    public FrwCreateController registrationData;

    @Override
    public final SpannableString getSpannableTitle(){

        String text =
                getResources().getString(StringResourceIds.master_password_info, getString(StringResourceIds.app_name)) + " "
                + getResources().getString(StringResourceIds.master_password_confirm_info, getString(StringResourceIds.app_name)) + "\n\n";
        return new SpannableString(text);

    }

    /**
     * Email is checked first, so when both differ only the email error is shown. Comparison is
     * exact and case-sensitive, and a null stored value never matches.
     */
    public final boolean validateInputs() {
        String email = confirmEmailField.getText().toString();
        if (!email.equals(registrationData.email)) {
            Messages.showCloseDialog(2, getResources().getString(StringResourceIds.error), getResources().getString(StringResourceIds.emails_not_matching), this, false);
            eventBus.highlightRelay.accept(HighlightType.email);
            emailMismatched = true;
            return false;
        }
        String confirmedPassword = confirmPasswordField.getText().toString();
        if (!confirmedPassword.equals(registrationData.password)) {
            Messages.showCloseDialog(2, getResources().getString(StringResourceIds.error), getResources().getString(StringResourceIds.passwords_not_matching), this, false);
            eventBus.highlightRelay.accept(HighlightType.password);
            // Cleared so that once the email is corrected, back navigation returns to the password
            // step.
            emailMismatched = false;
            return false;
        }
        return true;
    }

    /**
     * When offline, only a message is shown and nothing is sent. The stored values are used, which
     * equal the confirmation fields once validateInputs has passed.
     */
    public final void submitRegistration() {
        if (!connectivityChecker.isConnection()) {
            Messages.showMessage(this, getResources().getString(StringResourceIds.you_are_not_connected_to_the_internet), true, 1);
            return;
        }
        new RegisterAccountTask(this, this, registrationData.email, registrationData.password).execute();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a restored instance the user goes to MyDataActivity and no setup happens.
        if (savedInstanceState != null) {
            startActivity(new Intent(this, MyDataActivity.class));
            finish();
            return;
        }

        AppComponentImpl component = Injector.from(this);
        BrandConfiguration helper = (BrandConfiguration) component.getBrandConfigurationProvider.get();
        Preconditions.checkNotNull(helper);
        frwHelper = helper;
        settings = (SettingsPref) component.settingsPrefProvider.get();
        trackingManager = (TrackingManager) component.trackingManagerProvider.get();
        connectivityChecker = (Connection) component.connectionProvider.get();
        sessionManager = component.frwInvoker();
        registrationData = (FrwCreateController) component.frwCreateControllerProvider.get();
        accountPresenter = (FrwSyncController) component.frwSyncControllerProvider.get();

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

        // Prefill order: confirmation text saved on an earlier back navigation wins. Otherwise the
        // email is copied only when it equals knownEmail, and the field stays empty in every other
        // case.
        if (registrationData.confirmEmail != null) {
            confirmEmailField.setText(registrationData.confirmEmail);
            confirmEmailField.setSelection(registrationData.confirmEmail.length());
        } else if (registrationData.email != null && registrationData.email.equals(registrationData.knownEmail)) {
            confirmEmailField.setText(registrationData.email);
            confirmEmailField.setSelection(registrationData.email.length());
        }

        if (registrationData.confirmPassword != null) {
            confirmPasswordField.setText(registrationData.confirmPassword);
            confirmPasswordField.setSelection(registrationData.confirmPassword.length());
        }

        // Both subscriptions are combined so the single dispose in onDestroy releases both.
        disposables = new CompositeDisposable(new Disposable[]{
                eventBus.submit(HighlightType.password, new HighlightListener(this, 0)),
                eventBus.submit(HighlightType.email, new HighlightListener(this, 1))
        });

        confirmPasswordField = findViewById(ViewIds.confirmPasswordField);
        findViewById(ViewIds.viewPasswordImage).setOnTouchListener(new TouchToggleListener(this, 5));
        confirmPasswordField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        confirmPasswordField.setOnEditorActionListener(new EditorActionListener(this, 5));

        createButton.setOnClickListener(new ClickHandler4(this, 24));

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
        // Keeps the typed confirmations so onCreate can refill them when the user returns to this
        // step.
        registrationData.confirmEmail = confirmEmailField.getText().toString();
        registrationData.confirmPassword = confirmPasswordField.getText().toString();
        startActivity(
                emailMismatched
                        ? new Intent(this, FrwActivity_3_2.class)
                        : new Intent(this, FrwActivity_3_3.class)
        );
        finish();
    }

}
