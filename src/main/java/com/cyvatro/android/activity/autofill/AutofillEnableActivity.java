/*
 * Walks the user through turning on autofill, one screen per step, and then hands off to an
 * account's app or web address. The current step comes from an intent extra written by
 * createIntent and defaults to AUTOFILL_SERVICE, and showStep swaps in that step's fragment.
 * Fragments report their button through onAutofillStepCompleted, which either records a refusal
 * and finishes or opens the matching system or Chrome settings. On return, onResume checks whether
 * the requested engine is now on and picks the next step, sometimes by relaunching this activity
 * with a new step. The time spent on a step is sent to the tracking manager at most once.
 */
package com.cyvatro.android.activity.autofill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cyvatro.android.R;
import com.cyvatro.android.activity.base.SettingsPrefBinder;
import com.cyvatro.android.activity.base.SpActivity;
import com.cyvatro.android.autofill.AutofillManager;
import com.cyvatro.android.autofill.AutofillType;
import com.cyvatro.android.autofill.apis.oreo.AutofillServiceChrome;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spc.TrackingManager;

import unnamed.ActivityInitializer;
import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;
import unnamed.ColorResources;
import unnamed.ErrorLog;
import unnamed.LayoutIds2;
import unnamed.LifecycleBinder;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import unnamed.StringUtils5;
import com.cyvatro.android.misc.statusbar.SystemBarColors;
import unnamed.ViewIds;
import unnamed.VisibilityPropagation;

public class AutofillEnableActivity extends SpActivity implements AutofillEnableStepListener {

    /**
     * Holds the step as a string: createIntent writes it with StringUtils5.name and onCreate reads
     * it back with StringUtils5.valueOf.
     */
    private static final String PARAM_STEP = "autofill_enable_step";

    /**
     * These extras carry the account address and app id that the flow opens at the end. An app id
     * of 0, the getLongExtra default, means there is none.
     */
    public static final String PARAM_ACCOUNT_URL = "autofill_enable_account_url";
    private static final String PARAM_BROWSER_PACKAGE = "autofill_enable_browser_package";
    public static final String PARAM_ACCOUNT_APP_ID = "autofill_enable_account_app_id";

    private static final int STEP_AUTOFILL_SERVICE = 1;
    private static final int STEP_ADVANCED_AUTOFILL = 2;
    private static final int STEP_CHROME_THIRD_PARTY = 3;
    private static final int STEP_NEED_RESTART_NOTIFY = 4;
    private static final int STEP_OPEN_ACCOUNT_URL = 5;

    /**
     * The steps in the order of the STEP_ constants: a step's value is its ordinal plus one.
     */
    public enum Step {
        AUTOFILL_SERVICE,
        ADVANCED_AUTOFILL,
        CHROME_THIRD_PARTY,
        NEED_RESTART_NOTIFY,
        OPEN_ACCOUNT_URL
    }

    /**
     * Stays 0 until showStep first accepts a step, so the first showStep call never takes its
     * early return. Only showStep assigns it.
     */
    public int step;
    public AutofillEnableWorkflow autofillController;
    public Disposable subscription;
    /**
     * Set just before system settings are opened in handleEnableResult, so the next onResume
     * checks whether the engine was turned on. That check clears it again, so it is read once.
     */
    public boolean awaitingAutofillResult = false;
    /**
     * Both are reset by showStep for each new step, and trackElapsedTime reports from
     * stepStartTime.
     */
    public long stepStartTime;
    public boolean elapsedTracked = false;
    public AutofillManager autofillSupport;
    public AutofillServiceChrome autofillHelper;
    public TrackingManager trackingManager;
    public SettingsPref settings;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All dependencies come from the app component. The settings preference is bound to the
        // base activity and also kept in the settings field.
        final AppComponentImpl appComponent = VisibilityPropagation.getAppComponent(this);
        SettingsPrefBinder.bindSettingsPref(this, appComponent.settingsPrefProvider.get());
        autofillSupport = (AutofillManager) appComponent.autofillManagerProvider.get();
        autofillController = appComponent.autofillEnableWorkflowProvider.get();
        autofillHelper = (AutofillServiceChrome) appComponent.autofillServiceChromeProvider.get();
        trackingManager = appComponent.trackingManagerProvider.get();
        settings = appComponent.settingsPrefProvider.get();

        setContentView(LayoutIds2.activity_autofill_enable);

        final String stepString = getIntent().getStringExtra(PARAM_STEP);
        // Without a step extra the flow begins at AUTOFILL_SERVICE.
        final int step = stepString != null ? StringUtils5.valueOf(stepString) : STEP_AUTOFILL_SERVICE;
        showStep(step);

        ActivityInitializer.setup(this);
    }

    @Override
    public final void onPause() {
        // The system-bar subscription made in onResume is disposed here and rebuilt on each
        // resume.
        if (subscription != null) {
            subscription.dispose();
        }

        SpLog.logInfo(getClass().getName() + " onPause");

        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        SpLog.logInfo(getClass().getName() + " onResume");

        subscription = LifecycleBinder.bind(this, Observable.just(new SystemBarColors(this, ColorResources.background_second, ColorResources.background_second)));

        // OPEN_ACCOUNT_URL has no screen: on resume it opens the address, if there is one, and
        // ends. launchAccountFlow relies on this.
        if (step == STEP_OPEN_ACCOUNT_URL) {
            if (!TextUtils.isEmpty(getAccountUrl())) {
                autofillController.openBrowserByUrl(this, getAccountUrl());
            }
            finish();
            return;
        }
        // After Chrome's settings, a needed reset combined with third-party mode still DISABLED
        // sets the chrome flag and keeps the screen open. Every other case finishes.
        if (step == STEP_CHROME_THIRD_PARTY) {
            AutofillServiceChrome.ChromeAutofill3PState state = autofillHelper.getChromeThirdPartyModeState(this);
            boolean chromeResetNeeded = autofillHelper.isChromeResetNeeded(this);
            if (chromeResetNeeded) {
                if (state == AutofillServiceChrome.ChromeAutofill3PState.DISABLED) {
                    settings.setChromeAutofillNeedConfigured(true);
                    settings.isChromeAutofillNeedConfigured();
                    return;
                }
                if (state == AutofillServiceChrome.ChromeAutofill3PState.ENABLED) {
                    finish();
                    return;
                }
            }
            finish();
            return;
        }
        // NEED_RESTART_NOTIFY waits for its own button, so nothing is checked on resume.
        if (step != STEP_NEED_RESTART_NOTIFY) {
            // Oreo autofill is already on before any button press, so the service screen is
            // skipped. Order: app id first, then Chrome's third-party step, then the restart
            // notice, else the account flow. Here showStep swaps the fragment in place rather than
            // relaunching.
            if (step == STEP_AUTOFILL_SERVICE && !awaitingAutofillResult && autofillSupport.isAutofillEngineEnabled(AutofillType.OREO_AUTOFILL)) {
                if (getAccountAppId() > 0) {
                    openAccountAndFinish();
                } else if (autofillController.shouldStartChromeThirdPartyStepAfterOreo(this)) {
                    showStep(STEP_CHROME_THIRD_PARTY);
                } else if (autofillController.shouldStartNeedRestartStep(this, getIntent().getStringExtra(PARAM_BROWSER_PACKAGE))) {
                    showStep(STEP_NEED_RESTART_NOTIFY);
                } else {
                    launchAccountFlow();
                }
                return;
            }
            // Back from settings opened by handleEnableResult: ADVANCED_AUTOFILL checks the legacy
            // engine and any other step checks Oreo. If the engine is still off, nothing happens
            // and the current screen stays.
            if (awaitingAutofillResult) {
                awaitingAutofillResult = false;
                AutofillType expectedType;
                if (step == STEP_ADVANCED_AUTOFILL) {
                    expectedType = AutofillType.LEGACY_AUTOFILL;
                } else {
                    expectedType = AutofillType.OREO_AUTOFILL;
                }
                if (autofillSupport.isAutofillEngineEnabled(expectedType)) {
                    // Tracked under code 3304 for ADVANCED_AUTOFILL and 3302 otherwise, measured
                    // from stepStartTime.
                    if (step != STEP_CHROME_THIRD_PARTY && step != STEP_NEED_RESTART_NOTIFY) {
                        trackingManager.trackElapsedTimeInSeconds(step == STEP_ADVANCED_AUTOFILL ? 3304 : 3302, stepStartTime);
                    }
                    autofillController.onAutofillEnabled(this);
                    if (getAccountAppId() > 0) {
                        openAccountAndFinish();
                    } else {
                        // Once the legacy engine is on, the flow goes straight to the account. The
                        // Oreo path may still need Chrome's third-party step or the restart
                        // notice, each started as a new instance with the same extras before this
                        // one finishes.
                        if (expectedType != AutofillType.OREO_AUTOFILL) {
                            launchAccountFlow();
                        } else {
                            if (autofillController.shouldStartChromeThirdPartyStepAfterOreo(this)) {
                                startActivity(createIntent(
                                        this,
                                        STEP_CHROME_THIRD_PARTY,
                                        getAccountUrl(),
                                        getIntent().getStringExtra(PARAM_BROWSER_PACKAGE),
                                        getAccountAppId()));
                                finish();
                            } else if (autofillController.shouldStartNeedRestartStep(this, getIntent().getStringExtra(PARAM_BROWSER_PACKAGE))) {
                                startActivity(createIntent(this,
                                        STEP_NEED_RESTART_NOTIFY, getAccountUrl(),
                                        getIntent().getStringExtra(PARAM_BROWSER_PACKAGE),
                                        getAccountAppId()));
                                finish();
                            } else {
                                launchAccountFlow();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Each step's fragment reports its button here.
     */
    @Override
    public final void onAutofillStepCompleted(boolean isActive) {
        handleEnableResult(isActive);
    }

    /**
     * false means the user declined: the step's need-configured flag is cleared and the activity
     * finishes without tracking. true records elapsed time first, then acts on the step.
     */
    public final void handleEnableResult(boolean result) {
        if (!result) {
            switch (StringUtils5.ordinal(step)) {
                case 1: // ADVANCED_AUTOFILL
                    settings.setAutofillNeedConfigured(AutofillType.LEGACY_AUTOFILL, false);
                    settings.getAutofillNeedConfigured(AutofillType.LEGACY_AUTOFILL);
                    break;
                case 0: // AUTOFILL_SERVICE
                    settings.setAutofillNeedConfigured(AutofillType.OREO_AUTOFILL, false);
                    settings.getAutofillNeedConfigured(AutofillType.OREO_AUTOFILL);
                    break;
                case 2: // CHROME_THIRD_PARTY
                    settings.setChromeAutofillNeedConfigured(false);
                    settings.isChromeAutofillNeedConfigured();
                    break;
            }
            // NEED_RESTART_NOTIFY and any unmatched step touch no flag, and every declined step
            // finishes.
            finish();
            return;
        }

        trackElapsedTime();

        switch (StringUtils5.ordinal(step)) {
            case 0: // AUTOFILL_SERVICE
                settings.setAutofillNeedConfigured(AutofillType.OREO_AUTOFILL, false);
                // awaitingAutofillResult makes the next onResume check the Oreo engine. Autolock
                // is held off for 20 seconds while the settings screen is open.
                awaitingAutofillResult = true;
                autofillController.spAppManager.getSpAutolock().setAutolockTemporarilyDisabledSecs(20);
                autofillController.autofillManager.openAutofillSettings(this, AutofillType.OREO_AUTOFILL, null);
                break;
            case 1: // ADVANCED_AUTOFILL
                settings.setAutofillNeedConfigured(AutofillType.LEGACY_AUTOFILL, false);
                awaitingAutofillResult = true;
                // Marks accessibility as being enabled from inside the app before opening the
                // legacy settings; onResume then checks LEGACY_AUTOFILL.
                autofillSupport.setAccessibilityEnablingFromApp(true);
                autofillController.spAppManager.getSpAutolock().setAutolockTemporarilyDisabledSecs(20);
                autofillController.autofillManager.openAutofillSettings(this, AutofillType.LEGACY_AUTOFILL, null);
                break;
            case 2: // CHROME_THIRD_PARTY
                // The chrome flag is set to true before leaving for Chrome; declining this step
                // sets it back to false.
                settings.setChromeAutofillNeedConfigured(true);
                settings.isChromeAutofillNeedConfigured();
                if (!TextUtils.isEmpty(getAccountUrl())) {
                    if (!TextUtils.isEmpty(getAccountUrl())) {
                        autofillController.openBrowserByUrl(this, getAccountUrl());
                    }
                    // Chrome's autofill settings open 300 ms after the URL, as they do at once
                    // without a URL.
                    getWindow().getDecorView().postDelayed(() -> autofillHelper.openChromeAutofillSettings(this), 300);
                } else {
                    autofillHelper.openChromeAutofillSettings(this);
                }
                break;
            // The restart notice's button only ends the flow.
            case 3: // NEED_RESTART_NOTIFY
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing when the step is unchanged. OPEN_ACCOUNT_URL records the step without a
     * fragment, and any other unmatched value is reported while the state is left as it was.
     */
    public final void showStep(int step) {
        if (this.step == step) {
            return;
        }

        final Fragment fragment;
        switch (StringUtils5.ordinal(step)) {
            case 0: // AUTOFILL_SERVICE
                fragment = new AutofillServiceEnableFragment();
                break;
            case 1: // ADVANCED_AUTOFILL
                fragment = new AdvancedAutofillEnableFragment();
                break;
            case 3: // NEED_RESTART_NOTIFY
                fragment = new AutofillEnableNeedRestartFragment();
                break;
            case 2: // CHROME_THIRD_PARTY
                fragment = new ChromeThirdPartyAutofillServiceEnableFragment();
                break;
            case 4: // OPEN_ACCOUNT_URL
                this.step = step;
                stepStartTime = System.currentTimeMillis();
                elapsedTracked = false;
                return;
            default:
                final String stepName;
                // Names a known constant in the report; anything else is reported as null.
                switch(step) {
                    case STEP_OPEN_ACCOUNT_URL:
                        stepName = "OPEN_ACCOUNT_URL";
                        break;
                    case STEP_AUTOFILL_SERVICE:
                        stepName = "AUTOFILL_SERVICE";
                        break;
                    case STEP_ADVANCED_AUTOFILL:
                        stepName = "ADVANCED_AUTOFILL";
                        break;
                    case STEP_CHROME_THIRD_PARTY:
                        stepName = "CHROME_THIRD_PARTY";
                        break;
                    case STEP_NEED_RESTART_NOTIFY:
                        stepName = "NEED_RESTART_NOTIFY";
                        break;
                    default:
                        stepName = "null";
                }
                ErrorLog.report("Unexpected step: " + stepName);
                return;
        }

        // Step state is set before the fragment commit, so timing for the new step starts here.
        this.step = step;
        stepStartTime = System.currentTimeMillis();
        elapsedTracked = false;

        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The new fragment slides in from the right and the old one out to the left, with no pop
        // animations.
        ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, 0, 0);
        ft.replace(ViewIds.content, fragment);
        ft.commit();
    }

    /**
     * Returns 0 when the extra is absent; callers treat only values above 0 as an app.
     */
    public final long getAccountAppId() {
        return getIntent().getLongExtra(PARAM_ACCOUNT_APP_ID, 0);
    }

    /**
     * The app id takes precedence over the address; with neither, it just finishes.
     */
    public final void openAccountAndFinish() {
        if (getAccountAppId() > 0) {
            autofillController.openAppById(this, getAccountAppId());
        } else {
            if (!TextUtils.isEmpty(getAccountUrl())) {
                autofillController.openBrowserByUrl(this, getAccountUrl());
            }
        }
        finish();
    }

    /**
     * With an address, the activity restarts at OPEN_ACCOUNT_URL, whose onResume opens that
     * address. Without one, openAccountAndFinish opens the app if an id is set. Example: empty url
     * and id 42 give openAppById(42), then finish.
     */
    public final void launchAccountFlow() {
        if (!TextUtils.isEmpty(getAccountUrl())) {
            startActivity(createIntent(
                    this,
                    STEP_OPEN_ACCOUNT_URL,
                    getAccountUrl(),
                    getIntent().getStringExtra(PARAM_BROWSER_PACKAGE),
                    getAccountAppId()));
            finish();
        } else {
            openAccountAndFinish();
        }
    }

    public final String getAccountUrl() {
        return getIntent().getStringExtra(PARAM_ACCOUNT_URL);
    }

    @Override
    public final void onDestroy() {
        // Covers a step left without pressing its button. elapsedTracked prevents a second report
        // if handleEnableResult already sent one.
        trackElapsedTime();

        super.onDestroy();
    }

    public final void trackElapsedTime() {
        // Skipped for CHROME_THIRD_PARTY and NEED_RESTART_NOTIFY. Otherwise it sends code 3303 for
        // ADVANCED_AUTOFILL and 3301 for the rest, once per step.
        if(step != STEP_CHROME_THIRD_PARTY &&
                step != STEP_NEED_RESTART_NOTIFY && !elapsedTracked) {
            trackingManager.trackElapsedTimeInSeconds(
                    step == STEP_ADVANCED_AUTOFILL ? 3303 : 3301, stepStartTime);
            elapsedTracked = true;
        }
    }

    /**
     * Builds the launch intent for any step. The url and browser package may be null, and an id of
     * 0 means no app.
     */
    public static Intent createIntent(Activity activity, int step, String accountUrl, String accountBrowserPackage, long accountAppId) {
        final Intent intent = new Intent(activity, AutofillEnableActivity.class);
        intent.putExtra(PARAM_STEP, StringUtils5.name(step));
        intent.putExtra(PARAM_ACCOUNT_URL, accountUrl);
        intent.putExtra(PARAM_BROWSER_PACKAGE, accountBrowserPackage);
        intent.putExtra(PARAM_ACCOUNT_APP_ID, accountAppId);
        return intent;
    }

}
