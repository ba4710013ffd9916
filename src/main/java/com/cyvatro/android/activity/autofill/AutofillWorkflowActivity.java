/*
 * Base screen for walking the user through turning on an autofill mode and timing how long it
 * takes. onCreate records the start time and builds the shared layout, and a subclass's enable
 * button calls askForAutofillEnabling and sends the user to system settings. When the user comes
 * back, onResume sees the asked flag, clears it and runs nextScreen, which tracks the second step,
 * finishes and hands over to autofillSettingsWorkflow.checkAutofill. The first step is timed once,
 * on the enable click or at the latest in onDestroy, and both steps are measured from startTime.
 */
package com.cyvatro.android.activity.autofill;

import android.app.ActivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import com.cyvatro.android.R;
import com.cyvatro.android.activity.base.SpActivity;
import com.cyvatro.android.autofill.AutofillManager;
import com.cyvatro.android.autofill.AutofillSettingsWorkflow;
import com.cyvatro.android.autofill.interfaces.AutofillSettingsFinished;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.WindowInsetsHelper;
import com.cyvatro.android.misc.statusbar.ActivityStatusBarUtilsKt;
import com.cyvatro.android.misc.statusbar.SystemBarColors;
import com.cyvatro.android.spc.TrackingManager;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

/**
 * This activity workflow check if user enabled specific autofill modes or not
 */
public abstract class AutofillWorkflowActivity extends SpActivity implements AutofillSettingsFinished {

    @Inject
    AutofillManager autofillManager;

    @Inject
    AutofillSettingsWorkflow autofillSettingsWorkflow;

    @Inject
    TrackingManager trackingManager;

    @Inject
    ActivityManager activityManager;

    @Inject
    SettingsPref settingsPref;

    public boolean isAutofillAsked = false;

    public Disposable subscriptions;

    /**
     * Start time of the activity, used for tracking of the time needed for user to enable autofill.
     */
    public long startTime;

    public TextView turn_on;

    /**
     * The first step is tracked both on the enable click and in onDestroy,
     * this flag makes sure it is tracked only once.
     */
    public boolean isFirstStepTracked = false;

    /**
     * finish only schedules the close, so the activity can still be passed as a live context to
     * checkAutofill right after it.
     */
    public void nextScreen() {
        trackSecondStep();
        finish();
        autofillSettingsWorkflow.checkAutofill(this);
    }

    public final void checkNextScreen() {
        if (isAutofillAsked) {
            // Cleared before moving on so that a later resume without a new enable click does not
            // run nextScreen again.
            isAutofillAsked = false;
            nextScreen();
        }
    }

    /**
     * Subclasses supply the event codes that trackFirstStep and trackSecondStep report along with
     * the elapsed time.
     */
    public abstract int getFirstStepTrackCode();
    public abstract int getSecondStepTrackCode();

    public void askForAutofillEnabling() {
        isAutofillAsked = true;
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
        SpLog.log(getClass().getName() + " onResume");

        // Subscribed on each resume and disposed in onPause, so each subscription lives only
        // between a resume and the matching pause.
        subscriptions = ActivityStatusBarUtilsKt.subscribeActivity(this, Observable.just(
                new SystemBarColors(this, R.color.background_main, R.color.background_main)
        ));

        checkNextScreen();
    }

    @CallSuper
    @Override
    public void onPause() {
        subscriptions.dispose();
        SpLog.log(getClass().getName() + " onPause");
        super.onPause();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InjectorKt.getAppInjector(this).inject(this);

        // Reference point for both tracked steps; it is set once per creation, so a recreated
        // activity restarts the timing.
        startTime = System.currentTimeMillis();

        setContentView(R.layout.activity_autofill_workflow);

        TextView activeAutofillTextView = findViewById(R.id.active_autofill_textView);
        turn_on = findViewById(R.id.turn_on_accessibility);
        activeAutofillTextView.setText(getString(R.string.active_autofill_text_for_oreo, getString(R.string.app_name)));
        turn_on.setText(R.string.turn_on_autofill);

        findViewById(R.id.skipSticky).setOnClickListener(v -> finish());
        WindowInsetsHelper.setupAllInsets(this);
    }

    @CallSuper
    @Override
    public void onDestroy() {
        // tracks the first step if it was not tracked yet, e.g. when the screen was skipped
        trackFirstStep();

        super.onDestroy();
    }

    public View getEnableButton() {
        return turn_on;
    }

    public void trackFirstStep() {
        if (!isFirstStepTracked) {
            trackingManager.trackElapsedTimeInSeconds(getFirstStepTrackCode(), startTime);
            isFirstStepTracked = true;
        }
    }

    public void trackSecondStep() {
        // Unlike the first step there is no once-only guard; each call reports the time since
        // startTime.
        trackingManager.trackElapsedTimeInSeconds(getSecondStepTrackCode(), startTime);
    }
}
