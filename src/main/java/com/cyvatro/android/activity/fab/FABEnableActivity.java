/*
 * Drives a screen that asks the user to turn on the accessibility service for the floating button.
 * Turning the switch on records FAB as the enabling source and starts the permission request. Two
 * buttons handle turn-on and skip through one listener class picked by an index. In onResume, when
 * pendingAutofillCheck is true, the switch is unchecked if legacy autofill is not actually
 * enabled. A system-bar colour subscription is made in each onResume and disposed in onPause, so
 * it lives only while the screen is in front.
 */
package com.cyvatro.android.activity.fab;

import android.os.Bundle;

import androidx.appcompat.widget.SwitchCompat;

import com.cyvatro.android.activity.base.SettingsPrefBinder;
import com.cyvatro.android.activity.base.SpActivity;
import com.cyvatro.android.autofill.AutofillManager;
import com.cyvatro.android.autofill.AutofillType;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.logging.SpLog;

import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;
import com.cyvatro.android.permissions.PermissionRequestController;
import unnamed.AppComponents;
import unnamed.CheckedChangeDispatcher;
import unnamed.ColorResources;
import unnamed.FabEnableClickListener;
import unnamed.FabEnableRunnable;
import unnamed.FabManager;
import unnamed.LayoutIds2;
import unnamed.LifecycleBinder;
import io.reactivex.disposables.Disposable;
import com.cyvatro.android.misc.statusbar.SystemBarColors;
import io.reactivex.Observable;
import unnamed.ActivityInitializer;
import unnamed.ViewIds;

public class FABEnableActivity extends SpActivity {

    /**
     * Kept as a field so onResume can reset it without firing its listener.
     */
    public SwitchCompat accessibilitySwitch;
    /**
     * One-shot flag: onResume clears it before checking, so each time it is set yields a single
     * check.
     */
    public boolean pendingAutofillCheck = false;

    public PermissionRequestController permissionHelper;
    public FabManager fabHelper;
    public AutofillManager autofillSettings;
    public SettingsPref settings;

    public Disposable subscription;

    /**
     * Does nothing when the switch is turned off; only turning it on sets the source and starts
     * the request, with the same runnable class picked by index 0 and 1 as the two callbacks.
     */
    public static void askAccessibilityPermission(FABEnableActivity activity, boolean enabled) {
        if (enabled) {
            activity.autofillSettings.setAccessibilityEnablingSource(AutofillManager.AccessibilityEnablingSource.FAB);
            PermissionRequestController permissionHelper = activity.permissionHelper;
            FabEnableRunnable firstCallback = new FabEnableRunnable(activity, 0);
            FabEnableRunnable secondCallback = new FabEnableRunnable(activity, 1);
            // Logs, opens the accessibility request screen and waits for the service to be on.
            permissionHelper.askAccessibilityServicePermission(activity, firstCallback, secondCallback);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponentImpl component = AppComponents.from(this);
        SettingsPrefBinder.bindSettingsPref(this, component.settingsPrefProvider.get());
        autofillSettings = (AutofillManager) component.autofillManagerProvider.get();
        permissionHelper = component.permissionRequestControllerProvider.get();
        settings = component.settingsPrefProvider.get();
        fabHelper = component.fabManagerProvider.get();
        setContentView(LayoutIds2.activity_fab_workflow);
        accessibilitySwitch = (SwitchCompat) findViewById(ViewIds.turn_on_accessibility_switch_box);
        // Index 3 picks the switch handler; onResume reattaches a dispatcher with the same index,
        // so the two places must agree.
        accessibilitySwitch.setOnCheckedChangeListener(new CheckedChangeDispatcher(this, 3));

        findViewById(ViewIds.turn_on_fab_button).setOnClickListener(new FabEnableClickListener(this, 0));

        findViewById(ViewIds.skip_fab_button).setOnClickListener(new FabEnableClickListener(this, 1));
        ActivityInitializer.setup(this);
    }

    @Override
    public final void onPause() {
        SpLog.logInfo(getClass().getName() + " SpActivity onPause");
        // Null before the first onResume; disposing here pairs each resume subscription with one
        // pause.
        if (subscription != null) {
            subscription.dispose();
        }

        super.onPause();
    }

    @Override
    public final void onResume() {
        SpLog.logInfo(getClass().getName() + " SpActivity onResume");

        super.onResume();

        // A new subscription on every resume; the previous one was disposed in onPause.
        subscription = LifecycleBinder.bind(this, Observable.just(
                new SystemBarColors(this, ColorResources.background_second, ColorResources.background_second)));

        if (pendingAutofillCheck) {
            pendingAutofillCheck = false;
            if (!autofillSettings.isAutofillEngineEnabled(AutofillType.LEGACY_AUTOFILL)) {
                // legacy autofill is off, so uncheck the switch without triggering the listener
                accessibilitySwitch.setOnCheckedChangeListener(null);
                accessibilitySwitch.setChecked(false);
                // Reattached so later user toggles reach the handler again.
                accessibilitySwitch.setOnCheckedChangeListener(new CheckedChangeDispatcher(this, 3));
            }
        }
    }
}
