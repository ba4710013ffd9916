/*
 * Collects the master password for a new account and shows, as the user types, which strength
 * rules it meets. Each text change runs updateRequirementIndicators. That method asks
 * PasswordCheck for the rule results and restyles four rule labels, using paint flags captured
 * once in onCreate. Next, or the keyboard's Done key, runs submitPassword. A password that passes
 * IsMpSecurePassword is saved at once; any other is saved only after the user confirms a warning.
 * savePasswordAndContinue then writes the password into the create controller and moves on, while
 * a recreated instance is sent to MyDataActivity instead of being rebuilt.
 */
package com.cyvatro.android.activity.frw;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.normevio.compat.BiometricPromptCompat;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.misc.SPDialog;
import com.cyvatro.android.misc.passgen.PasswordCheck;
import com.cyvatro.android.misc.passgen.PasswordCheckResult;

import java.util.HashMap;

import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;
import dagger.internal.Preconditions;
import unnamed.ColorResources;
import unnamed.Injector;
import io.reactivex.disposables.Disposable;
import unnamed.DrawableResources;
import unnamed.DrawableUtils;
import io.reactivex.internal.disposables.EmptyDisposable;
import com.cyvatro.android.config.BrandConfiguration;
import com.cyvatro.android.misc.edittext.EditTextHighlightNotifier.EditTextHighlightEvent;
import unnamed.KeyboardUtils;
import unnamed.LayoutIds2;
import com.cyvatro.android.misc.Connection;
import unnamed.StringResourceIds;
import unnamed.TouchToggleListener;
import unnamed.ViewIds;

/**
 * Account-creation step where the user chooses the master password. Going forward stores it in
 * frwCreateController and opens FrwActivity_3_4. Going back returns to FrwActivity_3_2.
 */
public class FrwActivity_3_3 extends FrwAbstractActivity {

    /**
     * Maps each rule label, keyed by the TextView itself, to the paint flags it had after
     * inflation. Strike-through is always added to or left off this saved value. Repeated updates
     * therefore never pile up flags, and clearing a rule restores the label exactly.
     */
    public final HashMap originalPaintFlags = new HashMap();
    public EditText passwordField;
    public TextView lowercaseTextView;
    public TextView uppercaseTextView;
    public TextView numericalTextView;
    public TextView lengthTextView;
    public Button nextButton;

    /**
     * Starts as EmptyDisposable so onDestroy can dispose it unconditionally, even when onCreate
     * returned early for a recreated instance.
     */
    public Disposable passwordSubscription = EmptyDisposable.INSTANCE;

    /**
     * Holds the password carried to the confirmation step; it is read in onCreate to refill the
     * field and written only when the user continues.
     */
    public FrwCreateController frwCreateController;
    public Connection connection;
    public FrwInvoker frwInvoker;

    @Override
    public final SpannableString getSpannableTitle() {

        // The title is the two info strings, each formatted with the app name, joined by a space
        // and followed by a blank line.
        String text =
                getResources().getString(StringResourceIds.master_password_info, getString(StringResourceIds.app_name)) + " "
                + getResources().getString(StringResourceIds.master_password_confirm_info, getString(StringResourceIds.app_name)) + "\n\n";
        return new SpannableString(text);
    }

    /**
     * For each rule, a met rule gets a check icon tinted good and struck-through text. An unmet
     * rule gets a clear icon tinted bad and its original flags.
     */
    public final void updateRequirementIndicators(String password) {
        // Both icons are loaded again on every call, which means once per keystroke. The same two
        // Drawable instances are then set on all four labels.
        Drawable checked = DrawableUtils.loadTintedDrawable(this, DrawableResources.ic_check, ColorResources.status_good);
        Drawable unchecked = DrawableUtils.loadTintedDrawable(this, DrawableResources.ic_clear, ColorResources.status_bad);
        // A single check yields all four rule flags used below.
        PasswordCheckResult flags = PasswordCheck.GetPasswordCheckResult(password);

        // Without a saved entry the label's flags are left untouched and only its icon changes;
        // unboxing a missing entry would throw NullPointerException. For example, saved flags F
        // become F | STRIKE_THRU_TEXT_FLAG while a lowercase letter is present, and return to
        // exactly F once it is deleted.
        if (originalPaintFlags.get(lowercaseTextView) != null) {
            lowercaseTextView.setPaintFlags(flags.hasLowerCase ? (int) originalPaintFlags.get(lowercaseTextView) | Paint.STRIKE_THRU_TEXT_FLAG : (int) originalPaintFlags.get(lowercaseTextView));
        }
        lowercaseTextView.setCompoundDrawablesWithIntrinsicBounds(flags.hasLowerCase ? checked : unchecked, null, null, null);

        if (originalPaintFlags.get(uppercaseTextView) != null) {
            uppercaseTextView.setPaintFlags(flags.hasUpperCase ? (int) originalPaintFlags.get(uppercaseTextView) | Paint.STRIKE_THRU_TEXT_FLAG : (int) originalPaintFlags.get(uppercaseTextView));
        }
        uppercaseTextView.setCompoundDrawablesWithIntrinsicBounds(flags.hasUpperCase ? checked : unchecked, null, null, null);

        if (originalPaintFlags.get(numericalTextView) != null) {
            numericalTextView.setPaintFlags(flags.hasNumbers ? (int) originalPaintFlags.get(numericalTextView) | Paint.STRIKE_THRU_TEXT_FLAG : (int) originalPaintFlags.get(numericalTextView));
        }
        numericalTextView.setCompoundDrawablesWithIntrinsicBounds(flags.hasNumbers ? checked : unchecked, null, null, null);

        if (originalPaintFlags.get(lengthTextView) != null) {
            lengthTextView.setPaintFlags(flags.hasEnoughLength ? (int) originalPaintFlags.get(lengthTextView) | Paint.STRIKE_THRU_TEXT_FLAG : (int) originalPaintFlags.get(lengthTextView));
        }
        lengthTextView.setCompoundDrawablesWithIntrinsicBounds(flags.hasEnoughLength ? checked : unchecked, null, null, null);
    }

    /**
     * Next: nothing happens on an empty field. A password that meets every rule is kept and the
     * confirmation step follows; any other password first asks whether to keep it anyway.
     */
    public final void submitPassword() {
        // The text is checked raw, without trimming, so a password made only of spaces is not
        // empty and goes on to the rule check.
        String password = passwordField.getText().toString();
        if (password.isEmpty()) {
            return;
        }
        // A password that passes this check skips the warning dialog entirely.
        if (PasswordCheck.IsMpSecurePassword(password)) {
            savePasswordAndContinue();
            return;
        }
        // Yes saves and continues; No has no listener, so nothing is saved and the user stays on
        // this step with the typed text intact.
        SPDialog dialog = new SPDialog(this);
        dialog.setStyle(1);
        dialog.setTitle(StringResourceIds.warning);
        dialog.setMessage(getString(StringResourceIds.weak_password_msg));
        dialog.setPositiveButton(getString(StringResourceIds.yes), v -> savePasswordAndContinue());
        dialog.setNegativeButton(getString(StringResourceIds.no), null);
        dialog.show();
    }

    /**
     * FrwActivity_3_4 compares the confirmation against this stored value. This class writes
     * frwCreateController.password only here, so leaving by back navigation does not keep what was
     * typed.
     */
    public final void savePasswordAndContinue() {
        // Reads the field again instead of taking a parameter, so the dialog path saves whatever
        // the field holds when Yes is tapped.
        frwCreateController.password = passwordField.getText().toString();
        startActivity(new Intent(this, FrwActivity_3_4.class));
        // Finishing removes this step from the back stack; the next step's back navigation starts
        // a fresh instance, which refills the field from the controller.
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A non-null state means the system recreated the activity. Rather than resume mid-flow,
        // it redirects to MyDataActivity before any injection or layout, leaving
        // passwordSubscription as EmptyDisposable.
        if (savedInstanceState != null) {
            startActivity(new Intent(this, MyDataActivity.class));
            finish();
            return;
        }

        // Fills base-class and own fields from the app component; checkNotNull throws if the brand
        // configuration provider returns null.
        AppComponentImpl component = Injector.from(this);
        BrandConfiguration helper = (BrandConfiguration) component.getBrandConfigurationProvider.get();
        Preconditions.checkNotNull(helper);
        brandConfiguration = helper;
        settingsPref = component.settingsPrefProvider.get();
        trackingManager = component.trackingManagerProvider.get();
        connection = (Connection) component.connectionProvider.get();
        frwInvoker = component.frwInvoker();
        frwCreateController = (FrwCreateController) component.frwCreateControllerProvider.get();

        setContentView(LayoutIds2.activity_frw_3_3);
        setupToolbar(true);

        setTitle(StringResourceIds.frw_header_creating_new_account);
        updateCheckboxes(
                new int[]{0},
                1
        );

        TextView subtitle1View = findViewById(ViewIds.subtitle1View);
        subtitle1View.setText(getString(StringResourceIds.frw_5_create_password_header, getString(StringResourceIds.app_name)));
        passwordField = findViewById(ViewIds.passwordField);
        // Restores a previously saved password and places the cursor at its end. This runs before
        // the TextWatcher is attached, so the indicators are refreshed explicitly at the end of
        // onCreate.
        if (frwCreateController.password != null) {
            passwordField.setText(frwCreateController.password);
            passwordField.setSelection(frwCreateController.password.length());
        }

        SwitchCompat useBiometricSwitcher = (SwitchCompat) findViewById(ViewIds.useBiometricSwitcher);
        // The biometric option is offered only when biometrics are both supported and enrolled,
        // and it then defaults to on. Otherwise the setting is forced off and its layout hidden,
        // so it never stays on while unavailable.
        if (BiometricPromptCompat.isHardwareDetected() && BiometricPromptCompat.hasEnrolled()) {
            useBiometricSwitcher.setOnCheckedChangeListener((button, isChecked) -> settingsPref.setBiometricTurnOn(isChecked));
            settingsPref.setBiometricTurnOn(true);
        } else {
            settingsPref.setBiometricTurnOn(false);
            findViewById(ViewIds.useBiometricLayout).setVisibility(View.GONE);
        }

        nextButton = findViewById(ViewIds.nextButton);
        lowercaseTextView = findViewById(ViewIds.lowercaseTextView);
        uppercaseTextView = findViewById(ViewIds.uppercaseTextView);
        numericalTextView = findViewById(ViewIds.numericalTextView);
        lengthTextView = findViewById(ViewIds.lengthTextView);
        // When a password highlight event is posted, this field is highlighted; the subscription
        // is disposed in onDestroy.
        passwordSubscription = eventBus.subscribeEditTextHighlightEvents(EditTextHighlightEvent.password, () -> eventBus.highlightEditText(passwordField));
        passwordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, including paste and deletion, keeping the indicators in
                // step with the text.
                updateRequirementIndicators(editable.toString());
            }
        });
        passwordField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Done submits the same way Next does; returning the helper's result tells the framework
        // whether the key was consumed.
        passwordField.setOnEditorActionListener((v, actionId, event) -> {
            boolean done = KeyboardUtils.onEditorKey(v, actionId, event);
            if (done) {
                submitPassword();
            }
            return done;
        });

        nextButton.setOnClickListener(v -> submitPassword());
        findViewById(ViewIds.viewPasswordImage).setOnTouchListener(new TouchToggleListener(this, 4));

        // Captured after inflation and before the first indicator update, so the saved values
        // carry no strike-through added by this class.
        originalPaintFlags.put(lowercaseTextView, lowercaseTextView.getPaintFlags());
        originalPaintFlags.put(uppercaseTextView, uppercaseTextView.getPaintFlags());
        originalPaintFlags.put(numericalTextView, numericalTextView.getPaintFlags());
        originalPaintFlags.put(lengthTextView, lengthTextView.getPaintFlags());
        // Sets the icons and strike-through for the initial text, which is either a restored
        // password or empty.
        updateRequirementIndicators(passwordField.getText().toString());
    }

    @Override
    public final void onDestroy() {
        // Stops highlight callbacks from reaching the field of a destroyed activity.
        passwordSubscription.dispose();
        super.onDestroy();
    }

    @Override
    public final void onNavigateBack() {
        // Back goes to the email step without saving the typed password.
        startActivity(new Intent(this, FrwActivity_3_2.class));
        finish();
    }

}
