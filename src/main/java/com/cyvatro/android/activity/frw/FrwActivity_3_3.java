package com.cyvatro.android.activity.frw;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.spc.TrackingManager;

import java.util.HashMap;

import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;
import unnamed.BiometricPromptHelper;
import unnamed.CheckedChangeDispatcher;
import dagger.internal.Preconditions;
import unnamed.ColorResources;
import unnamed.CompatUtils;
import unnamed.Injector;
import unnamed.CreatePasswordClickListener;
import unnamed.DeferredActionRunnable;
import io.reactivex.disposables.Disposable;
import unnamed.DrawableResources;
import unnamed.DrawableUtils;
import unnamed.EditorActionListener;
import io.reactivex.internal.disposables.EmptyDisposable;
import com.cyvatro.android.config.BrandConfiguration;
import unnamed.HighlightType;
import unnamed.LayoutIds2;
import com.cyvatro.android.misc.Connection;
import unnamed.PasswordStrength;
import unnamed.StringResourceIds;
import unnamed.SwitchingTextWatcher;
import unnamed.TouchToggleListener;
import unnamed.ViewIds;

/**
 * Account-creation step where the user chooses the master password. Going forward stores it in
 * registrationData and opens FrwActivity_3_4. Going back returns to FrwActivity_3_2.
 */
public class FrwActivity_3_3 extends FrwAbstractActivity {

    /**
     * Maps each requirement TextView to its paint flags as captured in onCreate, before any
     * strike-through is added. These stored values are the base for every update, so removing the
     * strike-through restores them instead of clearing other flag bits.
     */
    public final HashMap originalPaintFlags = new HashMap();
    public EditText passwordField;
    public TextView lowercaseTextView;
    public TextView uppercaseTextView;
    public TextView numericalTextView;
    public TextView lengthTextView;
    public Button nextButton;

    /**
     * Starts as EmptyDisposable so onDestroy can always call dispose(), even when onCreate
     * returned early on a restored state.
     */
    public Disposable passwordSubscription = EmptyDisposable.INSTANCE;

    public FrwCreateController registrationData;

    @Override
    public final SpannableString getSpannableTitle() {

        // Two info strings, each filled with the app name, joined by a space and followed by a
        // blank line.
        String text =
                getResources().getString(StringResourceIds.master_password_info, getString(StringResourceIds.app_name)) + " "
                + getResources().getString(StringResourceIds.master_password_confirm_info, getString(StringResourceIds.app_name)) + "\n\n";
        return new SpannableString(text);
    }

    /**
     * For each rule, a met rule gets a check icon tinted good and struck-through text. An unmet
     * rule gets a clear icon tinted bad and its original flags. Flag mapping: second is lowercase,
     * first is uppercase, third is numerical, fourth is length.
     */
    public final void updateRequirementIndicators(String password) {
        Drawable checked = DrawableUtils.loadTintedDrawable(this, DrawableResources.ic_check, ColorResources.status_good);
        Drawable unchecked = DrawableUtils.loadTintedDrawable(this, DrawableResources.ic_clear, ColorResources.status_bad);
        PasswordStrength flags = CompatUtils.checkPasswordFlags(password);

        // The map is filled only near the end of onCreate, so before that the paint flags are left
        // untouched while the icons still update. OR keeps the other bits: original flags 129 with
        // STRIKE_THRU_TEXT_FLAG (16) become 145.
        if (originalPaintFlags.get(lowercaseTextView) != null) {
            lowercaseTextView.setPaintFlags(flags.second ? (int) originalPaintFlags.get(lowercaseTextView) | Paint.STRIKE_THRU_TEXT_FLAG : (int) originalPaintFlags.get(lowercaseTextView));
        }
        lowercaseTextView.setCompoundDrawablesWithIntrinsicBounds(flags.second ? checked : unchecked, null, null, null);

        if (originalPaintFlags.get(uppercaseTextView) != null) {
            uppercaseTextView.setPaintFlags(flags.first ? (int) originalPaintFlags.get(uppercaseTextView) | Paint.STRIKE_THRU_TEXT_FLAG : (int) originalPaintFlags.get(uppercaseTextView));
        }
        uppercaseTextView.setCompoundDrawablesWithIntrinsicBounds(flags.first ? checked : unchecked, null, null, null);

        if (originalPaintFlags.get(numericalTextView) != null) {
            numericalTextView.setPaintFlags(flags.third ? (int) originalPaintFlags.get(numericalTextView) | Paint.STRIKE_THRU_TEXT_FLAG : (int) originalPaintFlags.get(numericalTextView));
        }
        numericalTextView.setCompoundDrawablesWithIntrinsicBounds(flags.third ? checked : unchecked, null, null, null);

        if (originalPaintFlags.get(lengthTextView) != null) {
            lengthTextView.setPaintFlags(flags.fourth ? (int) originalPaintFlags.get(lengthTextView) | Paint.STRIKE_THRU_TEXT_FLAG : (int) originalPaintFlags.get(lengthTextView));
        }
        lengthTextView.setCompoundDrawablesWithIntrinsicBounds(flags.fourth ? checked : unchecked, null, null, null);
    }

    /**
     * FrwActivity_3_4 compares the confirmation against this stored value. This class writes
     * registrationData.password only here, so leaving by back navigation does not keep what was
     * typed.
     */
    public final void savePasswordAndContinue() {
        registrationData.password = passwordField.getText().toString();
        startActivity(new Intent(this, FrwActivity_3_4.class));
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On a restored instance the wizard is not rebuilt. The user is sent to MyDataActivity,
        // and the return keeps the view setup below from running on a finishing activity.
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
        Connection networkMonitor = (Connection) component.connectionProvider.get();
        component.frwInvoker();
        registrationData = (FrwCreateController) component.frwCreateControllerProvider.get();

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
        // Refills the field when the user comes back from the confirmation step, with the cursor
        // placed at the end.
        if (registrationData.password != null) {
            passwordField.setText(registrationData.password);
            passwordField.setSelection(registrationData.password.length());
        }

        SwitchCompat useBiometricSwitcher = (SwitchCompat) findViewById(ViewIds.useBiometricSwitcher);
        PasswordStrength config = BiometricPromptHelper.availability;
        // The biometric option is offered only when both availability flags are true, and it then
        // defaults to on. Otherwise the setting is forced off and its layout hidden, so it never
        // stays on while unavailable.
        if (config.first && config.second) {
            useBiometricSwitcher.setOnCheckedChangeListener(new CheckedChangeDispatcher(this, 5));
            settings.setBiometricTurnOn(true);
        } else {
            settings.setBiometricTurnOn(false);
            findViewById(ViewIds.useBiometricLayout).setVisibility(View.GONE);
        }

        nextButton = findViewById(ViewIds.nextButton);
        lowercaseTextView = findViewById(ViewIds.lowercaseTextView);
        uppercaseTextView = findViewById(ViewIds.uppercaseTextView);
        numericalTextView = findViewById(ViewIds.numericalTextView);
        lengthTextView = findViewById(ViewIds.lengthTextView);
        // Kept in a field so onDestroy can dispose it.
        passwordSubscription = eventBus.submit(HighlightType.password, new DeferredActionRunnable(this, 9));
        passwordField.addTextChangedListener(new SwitchingTextWatcher(this, 3));
        passwordField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        passwordField.setOnEditorActionListener(new EditorActionListener(this, 4));

        nextButton.setOnClickListener(new CreatePasswordClickListener(this, 0));
        findViewById(ViewIds.viewPasswordImage).setOnTouchListener(new TouchToggleListener(this, 4));

        // Captured before the first indicator update, so the stored values carry no strike-through
        // from this class. This must stay ahead of the call on the last line of onCreate.
        originalPaintFlags.put(lowercaseTextView, lowercaseTextView.getPaintFlags());
        originalPaintFlags.put(uppercaseTextView, uppercaseTextView.getPaintFlags());
        originalPaintFlags.put(numericalTextView, numericalTextView.getPaintFlags());
        originalPaintFlags.put(lengthTextView, lengthTextView.getPaintFlags());
        // Brings the indicators in line with any prefilled password.
        updateRequirementIndicators(passwordField.getText().toString());
    }

    @Override
    public final void onDestroy() {
        passwordSubscription.dispose();
        super.onDestroy();
    }

    @Override
    public final void onNavigateBack() {
        startActivity(new Intent(this, FrwActivity_3_2.class));
        finish();
    }

}
