/*
 * Collects an email and master password to connect an existing account. onCreate injects its
 * collaborators, restores the email and password kept in the shared FrwConnectController, wires
 * the keyboard actions and buttons, and subscribes the two fields to highlight events. submit
 * validates the input. On failure it shows a snackbar and raises a highlight event for the faulty
 * field; otherwise it hands the email, password and stored PIN to the controller.
 * getSpannableTitle builds the caption that explains both credentials.
 */
package com.cyvatro.android.activity.frw;

import com.cyvatro.android.misc.SpDialogs;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;

import com.normevio.compat.BiometricPromptCompat;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.fontviews.AssetsFontEditText;
import com.cyvatro.android.logging.SpLog;

import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;
import unnamed.AppComponents;
import com.cyvatro.android.fontviews.AssetsFontSpan;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import com.cyvatro.android.config.BrandConfiguration;
import unnamed.FrwClickListener;
import unnamed.FrwEditorActionListener;
import com.cyvatro.android.misc.edittext.EditTextHighlightNotifier.EditTextHighlightEvent;
import unnamed.ViewIds;
import unnamed.LayoutIds2;
import dagger.internal.Preconditions;
import unnamed.StringResourceIds;
import unnamed.TouchToggleListener;

public class FrwActivity_3_1 extends FrwAbstractConnectActivity {

    public static final int DEFAULT_POSITION = 0;

    /**
     * Holds both highlight subscriptions so onDestroy can release them with a single dispose.
     */
    public CompositeDisposable disposables;

    public FrwInvoker frwInvoker;

    public AssetsFontEditText emailField;
    public AssetsFontEditText passwordField;
    public Button createButton;


    /**
     * Build and return decorated {@link SpannableString}
     * which should be shown on page on the top.
     *
     * @return {@link SpannableString}
     */
    @Override
    public final SpannableString getSpannableTitle() {
        // Build caption text
        String brandId = getResources().getString(StringResourceIds.brand_id);
        String stickyIdHelpInfo = getResources().getString(StringResourceIds.stickyid_help_info, getString(StringResourceIds.app_name), getString(StringResourceIds.brand_account));
        String masterPasswordString = getResources().getString(StringResourceIds.master_password);
        String cyvaTroHelpInfo = getResources().getString(StringResourceIds.stickypass_help_info, masterPasswordString, getString(StringResourceIds.app_name));
        // The parts are joined as brand id, " - ", the id help text, a blank line and the password
        // help text; for a 5-character brand id the id help text starts at index 8.
        String captionText = brandId + " - " + stickyIdHelpInfo + "\n\n" + cyvaTroHelpInfo;

        SpannableString captionTextSpannable = new SpannableString(captionText);

        // Roboto texts fonts
        captionTextSpannable.setSpan(new AssetsFontSpan(this, "fonts/Roboto-Regular.ttf"),
                0, captionText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Roboto medium named fonts
        captionTextSpannable.setSpan(new AssetsFontSpan(this, "fonts/Roboto-Medium.ttf"),
                0, brandId.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Like the brand-id span before it, this medium span is laid over the regular span
        // covering the whole caption; it covers the first occurrence of the master password text,
        // found with indexOf.
        captionTextSpannable.setSpan(new AssetsFontSpan(this, "fonts/Roboto-Medium.ttf"),
                captionText.indexOf(masterPasswordString), captionText.indexOf(masterPasswordString) + masterPasswordString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return captionTextSpannable;
    }

    public final void submit() {
        String email = emailField.getText().toString();
        String masterPassword = passwordField.getText().toString();

        // A changed email drops the stored PIN, so a PIN kept for the previous email is not sent
        // with the new one.
        if (!email.equals(frwConnectController.email)) {
            // Clear previous PIN
            frwConnectController.pin = "";
            frwConnectController.email = email;
        }

        // Stays false for an empty field, so isEmail is consulted only for non-empty input.
        boolean isValidEmail = false;
        if (!TextUtils.isEmpty(email)) {
            try {
                // Any exception from the check is logged and counted as an invalid email rather
                // than ending the submit.
                isValidEmail = CyvaTroApp.getInstance().getSpAppManager().getSpcManager().isEmail(email);
            } catch (Exception e) {
                SpLog.logException(e);
                isValidEmail = false;
            }
        }

        if (isValidEmail) {
            // An empty password stops here after a snackbar and a highlight event; the
            // controller's email has already been updated above by then.
            if (TextUtils.isEmpty(masterPassword)) {
                SpDialogs.showSnackbar(this, getResources().getString(StringResourceIds.stickypass_must_have_at_least_1_char), true, SpDialogs.ToastStyle.ERROR);
                eventBus.notifyEditTextHighlightEvent(EditTextHighlightEvent.password);
                return;
            }

            // The PIN is empty if the email changed above; otherwise the stored PIN is reused.
            frwConnectController.connectToAccount(this, email, masterPassword, frwConnectController.pin);
        } else {
            // Invalid or empty emails end here; the highlight event reaches emailField through the
            // subscription made in onCreate.
            SpDialogs.showSnackbar(this, getResources().getString(StringResourceIds.provide_valid_email_address), true, SpDialogs.ToastStyle.ERROR);
            eventBus.notifyEditTextHighlightEvent(EditTextHighlightEvent.email);
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // inject dependencies
        AppComponentImpl appComponent = AppComponents.from(this);
        BrandConfiguration config = (BrandConfiguration) appComponent.getBrandConfigurationProvider.get();
        // Throws a NullPointerException if no brand configuration is supplied, before it is
        // stored.
        Preconditions.checkNotNull(config);
        brandConfiguration = config;
        settingsPref = appComponent.settingsPrefProvider.get();
        trackingManager = appComponent.trackingManagerProvider.get();
        androidAppLauncher = appComponent.androidAppLauncherProvider.get();
        // The controller keeps the email, password and PIN that submit and the restore below read
        // and write.
        frwConnectController = (FrwConnectController) appComponent.provideFrwConnectControllerProvider.get();
        spcManager = appComponent.spcManagerProvider.get();
        frwInvoker = appComponent.frwInvoker();

        // setup layout
        setContentView(LayoutIds2.activity_frw_3_1);
        setupToolbar(true);

        // set checkboxes
        updateCheckboxes(new int[]{DEFAULT_POSITION}, 1);

        // find views by id
        emailField = findViewById(ViewIds.emailField);
        passwordField = findViewById(ViewIds.passwordField);

        SwitchCompat biometricSwitch = findViewById(ViewIds.useBiometricSwitcher);
        // Biometric use is offered only when hardware is detected and enrolled; the preference is
        // then set on, and each later switch toggle writes the new state back.
        if (BiometricPromptCompat.isHardwareDetected() && BiometricPromptCompat.hasEnrolled()) {
            biometricSwitch.setOnCheckedChangeListener((button, isChecked) -> settingsPref.setBiometricTurnOn(isChecked));
            settingsPref.setBiometricTurnOn(true);
        } else {
            // Otherwise the preference is forced off and the option's whole layout is hidden, so
            // the switch never gets a listener.
            settingsPref.setBiometricTurnOn(false);
            findViewById(ViewIds.useBiometricLayout).setVisibility(View.GONE);
        }

        // Each subscription turns a highlight event for one field into a highlight of that field;
        // submit is what raises these events.
        disposables = new CompositeDisposable(new Disposable[]{
                eventBus.subscribeEditTextHighlightEvents(EditTextHighlightEvent.password, () -> eventBus.highlightEditText(passwordField)),
                eventBus.subscribeEditTextHighlightEvents(EditTextHighlightEvent.email, () -> eventBus.highlightEditText(emailField))});

        // Restore saved credentials
        String restoredEmail = frwConnectController.email;
        String restoredMasterPassword = frwConnectController.password;

        // Restores the values kept in frwConnectController, placing the cursor at the end of the email.
        if (restoredEmail != null) {
            emailField.setText(restoredEmail);
            emailField.setSelection(restoredEmail.length());
        }

        // The password is restored on its own check, so either value can come back without the
        // other.
        if (restoredMasterPassword != null) {
            passwordField.setText(restoredMasterPassword);
        }

        // set title
        setTitle(StringResourceIds.frw_header_connecting_existing_account);

        // Hints
        emailField.setCustomHint(getString(StringResourceIds.email_placeholder));
        passwordField.setCustomHint(getString(StringResourceIds.mp_placeholder));

        // View/Hide password on image holding
        ImageView viewPasswordImage = findViewById(ViewIds.viewPasswordImage);
        viewPasswordImage.setOnTouchListener(new TouchToggleListener(this, 2));

        // The email keyboard action moves on to the next field and the password action is DONE;
        // each gets its own FrwEditorActionListener code.
        emailField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        emailField.setOnEditorActionListener(new FrwEditorActionListener(this, 0));
        passwordField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        passwordField.setOnEditorActionListener(new FrwEditorActionListener(this, 1));

        // action for connect button
        Button connectButton = findViewById(ViewIds.connectButton);
        // The connect button gets FrwClickListener code 0 and the create button code 1.
        connectButton.setOnClickListener(new FrwClickListener(this, 0));

        // action for create account button
        createButton = findViewById(ViewIds.createButton);
        // Unlike connectButton, createButton is kept in a field.
        createButton.setOnClickListener(new FrwClickListener(this, 1));

        // tracking of activity
        trackingManager.trackTodayValue(1202, 2);
    }

    @Override
    public final void onNavigateBack() {
        // Opens FrwActivity_2 fresh, with no extras, and finishes this step; if the step is opened
        // again, its fields are refilled from the controller.
        enterAnimation = "pullLeftPushRight";
        exitAnimation = null;
        startActivity(new Intent(this, FrwActivity_2.class));
        finish();
    }

    @Override
    public final void onDestroy() {
        trackingManager.trackElapsedTimeInSeconds(121507, startTime);
        // Releases both highlight subscriptions after logging the time under 121507.
        disposables.dispose();
        super.onDestroy();
    }
}
