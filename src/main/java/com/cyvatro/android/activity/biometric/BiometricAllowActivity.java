/*
 * Shows a screen with two buttons, one to turn on biometrics and one to decline, each handled by a
 * BiometricAllowClickListener given index 0 or 1. It takes SpAppManager and SettingsPref from the
 * app component after the protected base class's onCreate, and sets up system bar and keyboard
 * insets last.
 */
package com.cyvatro.android.activity.biometric;

import android.os.Bundle;
import android.widget.TextView;

import com.cyvatro.android.activity.base.SettingsPrefBinder;
import com.cyvatro.android.activity.base.SpProtectedActivity;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.preferences.SettingsPref;

import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;
import com.cyvatro.android.misc.WindowInsetsHelper;
import unnamed.BiometricAllowClickListener;
import unnamed.LayoutIds2;
import unnamed.ViewIds;
import unnamed.VisibilityPropagation;

public class BiometricAllowActivity extends SpProtectedActivity {

    public SpAppManager spAppManager;
    public SettingsPref settingsPref;

    @Override public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Dependency injection
        final AppComponentImpl appComponent = VisibilityPropagation.getAppComponent(this);
        // Sets the base class's package-private settingsPref; the public field assigned below is
        // this class's own.
        SettingsPrefBinder.bindSettingsPref(this, appComponent.settingsPrefProvider.get());
        this.spAppManager = appComponent.spAppManagerProvider.get();
        this.settingsPref = appComponent.settingsPrefProvider.get();

        setContentView(LayoutIds2.activity_biometric_allow);

        ((TextView)findViewById(ViewIds.biometric_turn_on)).setOnClickListener(new BiometricAllowClickListener(this, 0));
        ((TextView)findViewById(ViewIds.biometric_decline)).setOnClickListener(new BiometricAllowClickListener(this, 1));

        WindowInsetsHelper.setupSystemBarAndKeyboardInsets(this);
    }
}
