/*
 * Setup screen for the FAB feature, offering two routes. The accessibility route enables the FAB
 * preference, sets isAccessibilityAsked and opens the system permission screen; when the user
 * returns, onResume checks whether the service is now on and closes the screen if so. The direct
 * route enables the preference, has fabManager update the accessibility service and closes at
 * once. Skip just closes without changing preferences.
 */
package com.cyvatro.android.activity.autofill;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import com.cyvatro.android.R;
import com.cyvatro.android.activity.base.SpActivity;
import com.cyvatro.android.autofill.AccessibilityServiceHelper;
import com.cyvatro.android.autofill.AutofillManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.WindowInsetsHelper;
import com.cyvatro.android.misc.statusbar.ActivityStatusBarUtilsKt;
import com.cyvatro.android.misc.statusbar.SystemBarColors;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;
import unnamed.FabManager;

public class FABWorkflowActivity extends SpActivity {

    @Inject
    AutofillManager autofillManager;

    @Inject
    AccessibilityServiceHelper accessibilityServiceHelper;

    @Inject
    SettingsPref settingsPref;

    @Inject
    FabManager fabManager;

    public boolean isAccessibilityAsked = false;

    public Disposable subscriptions;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens after setContentView but before any listener can run, so the injected
        // fields are set by the time a click uses them.
        setContentView(R.layout.activity_fab_workflow);
        InjectorKt.getAppInjector(this).inject(this);

        TextView enableButton = findViewById(R.id.turn_on_accessibility);
        enableButton.setOnClickListener((view) -> {
            // The FAB preference is turned on before the permission request, so it stays on even
            // if the user never grants the service.
            settingsPref.setEnabledFab(true);
            askForAccessibilityEnabling();
            autofillManager.setAccessibilityEnablingFromApp(true);
            accessibilityServiceHelper.requestAccessibilityServicePermission(this);
        });

        TextView activeFabTextView = findViewById(R.id.active_fab_textView);
        activeFabTextView.setText(getString(R.string.activate_accessibility_app_detection_text, getString(R.string.app_name)));

        TextView turnOnBtn = findViewById(R.id.turn_on_fab);
        turnOnBtn.setOnClickListener(view -> {
            settingsPref.setEnabledFab(true);
            fabManager.updateAccessibilityService(this);
            finish();
        });

        View skipButton = findViewById(R.id.skipSticky);
        skipButton.setOnClickListener(v -> finish());

        WindowInsetsHelper.setupAllInsets(this);
    }

    public void askForAccessibilityEnabling() {
        isAccessibilityAsked = true;
    }

    private void checkNextScreen() {
        // One check per request: the flag is cleared whether or not the service turned out
        // enabled, so a declined permission keeps the screen open until the user taps again.
        if (isAccessibilityAsked) {
            isAccessibilityAsked = false;
            if (accessibilityServiceHelper.isAccessibilityServiceEnabled(this)) {
                finish();
            }
        }
    }

    @CallSuper
    @Override
    public void onResume() {
        SpLog.log(getClass().getName() + " SpActivity onResume");
        super.onResume();

        subscriptions = ActivityStatusBarUtilsKt.subscribeActivity(this, Observable.just(
                new SystemBarColors(this, R.color.background_main, R.color.background_main)
        ));

        checkNextScreen();
    }

    @CallSuper
    @Override
    public void onPause() {
        SpLog.log(getClass().getName() + " SpActivity onPause");
        // The null check lets onPause run even when no subscription was created.
        if (subscriptions != null)
            subscriptions.dispose();
        super.onPause();
    }

}
