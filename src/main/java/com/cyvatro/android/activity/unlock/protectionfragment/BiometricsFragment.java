/*
 * Runs the biometric unlock screen: it shows a fingerprint icon, opens the system biometric prompt
 * and, on success, passes the stored encrypted credentials to unlockEventListener while the app is
 * still locked. After a short delay, onResume subscribes to startedStates, which replays its
 * latest value, so a prompt is requested on each resume and again on each icon tap.
 * checkBiometricAndLaunch checks the sensor state and then startBiometricAuth builds the prompt,
 * and fingerprintWasClosed tracks whether one is on screen. System bar colors go through
 * systemBarColorsOverrideRelay to the activity, and onPause cancels the prompt and disposes both
 * subscriptions that onResume created.
 */
package com.cyvatro.android.activity.unlock.protectionfragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.fragment.app.FragmentActivity;

import com.normevio.compat.BiometricPromptCompat;
import com.normevio.compat.engine.AuthenticationFailureReason;
import com.jakewharton.rxrelay2.BehaviorRelay;
import com.cyvatro.android.R;
import com.cyvatro.android.activity.unlock.UnlockActivity;
import com.cyvatro.android.core.data.UnlockEncryptedValueManager;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.ActivityFinishedKt;
import com.cyvatro.android.misc.AsyncUtils;
import com.cyvatro.android.misc.KeyboardHandler;
import com.cyvatro.android.misc.SnackbarData;
import com.cyvatro.android.misc.SpDialogs;
import com.cyvatro.android.misc.statusbar.ActivityStatusBarUtilsKt;
import com.cyvatro.android.misc.statusbar.SystemBarColors;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

public class BiometricsFragment extends BaseUnlockFragment {

    /**
     * Seeded with SystemBarColors(null, null), so the activity subscription gets a value at once;
     * each value is laid over the main-background defaults in getSystemBarColorsObservable.
     */
    public final BehaviorRelay<SystemBarColors> systemBarColorsOverrideRelay = BehaviorRelay.createDefault(new SystemBarColors(null, null));
    /**
     * Seeded with Unit, so subscribing in onResume emits at once and requests a prompt without a
     * tap; later values come only from taps on the fingerprint icon.
     */
    public final BehaviorRelay<Unit> startedStates = BehaviorRelay.createDefault(Unit.INSTANCE);

    /**
     * Created inside onResume's delayed task and disposed in onPause, so at most one launch
     * subscription is live per resume.
     */
    public Disposable onShowSubscriptions;

    public Disposable subscriptions;

    public View view = null;
    public BiometricPromptCompat biometricPrompt;
    /**
     * Set when the prompt reports NO_BIOMETRICS_REGISTERED even though hasEnrolled passed; until
     * onResume clears it, the icon stays hidden and launches go to the not-enrolled message.
     */
    public boolean notEnrolledFix = false;
    /**
     * True while no prompt is on screen; it starts true, and launching and the bar-color choice
     * both depend on it.
     */
    public boolean fingerprintWasClosed = true;
    /**
     * Held softly so the fragment does not keep the activity alive; onDetach replaces it with an
     * empty reference.
     */
    public SoftReference<FragmentActivity> activitySoftReference = new SoftReference<>(null);

    /**
     * All four conditions must hold for updateBiometricIcon to show the icon; the notEnrolledFix
     * flag can hide it even when the library reports enrolled biometrics.
     */
    public boolean isBiometricShouldBeShown() {
        return BiometricPromptCompat.isHardwareDetected()
                && !BiometricPromptCompat.isBiometricSensorPermanentlyLocked()
                && BiometricPromptCompat.hasEnrolled()
                && !notEnrolledFix;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        InjectorKt.getAppInjector(activity).inject(this);
        activitySoftReference = new SoftReference<>((FragmentActivity) activity);
    }

    @Override
    public void onDetach() {
        activitySoftReference = new SoftReference<>(null);
        super.onDetach();
    }

    /**
     * Returns null, after logging, when the reference is cleared or the activity is finishing;
     * callers pass that null on, and any failure it causes lands in their catch blocks.
     */
    public final FragmentActivity getActivityContext() {
        FragmentActivity activity = activitySoftReference.get();
        if (activity != null && !ActivityFinishedKt.isActivityFinished(activity)) {
            return activity;
        }
        SpLog.logError("No relevant Activity context");
        return null;
    }

    public Observable<Unit> getStartedStates() {
        return startedStates.hide();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept across onCreateView calls, so inflation and the click listeners' setup
        // happen once per fragment instance.
        if (view == null) {
            SpLog.logError("BiometricsFragment onCreate");
            view = inflater.inflate(R.layout.activity_fingerprint, container, false);
            initPasswordEditText(view);
            initLoginFingerprintIcon();
            initLoginButton(view);
            initLockHelp(view);
            initUnlockReason(view);
            SpLog.log("BiometricsFragment onCreateView finished");
        }
        // Added on every call, as onDestroyView removes it each time the view is destroyed.
        initStatusBarColors(view);

        return view;
    }

    @Override
    public void onDestroyView() {
        if (view != null)
            view.getViewTreeObserver().removeOnWindowFocusChangeListener(onWindowFocusChangeListener);
        super.onDestroyView();
    }

    public final void initStatusBarColors(View rootView) {
        rootView.getViewTreeObserver().addOnWindowFocusChangeListener(onWindowFocusChangeListener);
    }

    /**
     * When focus returns and no prompt is open, both bars go back to the main background; in every
     * other case the dialog's color is applied, and that does nothing unless a prompt is open.
     */
    public ViewTreeObserver.OnWindowFocusChangeListener onWindowFocusChangeListener = new ViewTreeObserver.OnWindowFocusChangeListener() {

        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            try {
                FragmentActivity activity = getActivityContext();
                if (hasFocus && fingerprintWasClosed) {
                    systemBarColorsOverrideRelay.accept(new SystemBarColors(activity, R.color.background_main, R.color.background_main));
                } else {
                    updateNavBarColorsForDialog();
                }
            } catch (RuntimeException e) {
                if (view != null)
                    view.getViewTreeObserver().removeOnWindowFocusChangeListener(onWindowFocusChangeListener); // remove listener if activity is dead
            } catch (Throwable e) {
                SpLog.logException(e);
            }
        }
    };

    /**
     * do not update Status bar colors if fingerprint is not visible
     */
    public final void updateNavBarColorsForDialog() {
        if (!fingerprintWasClosed) {
            try {
                FragmentActivity activity = getActivityContext();
                // The dialog color can be null, in which case the navigation bar falls back to the
                // main background like the status bar.
                Integer dialogMainColor = biometricPrompt.getDialogMainColor();
                dialogMainColor = dialogMainColor != null ? dialogMainColor : R.color.background_main;
                systemBarColorsOverrideRelay.accept(new SystemBarColors(activity, R.color.background_main, dialogMainColor));
            } catch (Throwable e) {
                SpLog.logException(e);
            }
        }
    }

    // Tapping the fingerprint icon requests a new biometric prompt
    public final void initLoginFingerprintIcon() {
        view.findViewById(R.id.fingerIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startedStates.accept(Unit.INSTANCE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        SpLog.log("BiometricsFragment onResume ");
        notEnrolledFix = false;
        SpDialogs.dismissSnackbars();

        // The work waits for config_shortAnimTime milliseconds after resume before touching the
        // icon and subscribing.
        view.postDelayed(() -> {
            try {
                FragmentActivity activity = getActivityContext();
                updateBiometricIcon();
                // Because the relay replays its latest value, this subscriber fires immediately,
                // and once more for each later icon tap.
                onShowSubscriptions = getStartedStates().subscribe(start -> {
                    if (spAppManager.isLocked() && fingerprintWasClosed) { // when started from onResume or clicking fingerPrint resource
                        checkBiometricAndLaunch();
                    }
                });
                // Kept in subscriptions so onPause can dispose it; the activity then follows every
                // color emitted by getSystemBarColorsObservable.
                subscriptions = ActivityStatusBarUtilsKt.subscribeActivity(activity, getSystemBarColorsObservable());
            } catch (Throwable e) {
                SpLog.logException(e);
            }
        }, view.getResources().getInteger(android.R.integer.config_shortAnimTime));
    }

    /**
     * The checks run in order: hardware, then enrollment or the notEnrolledFix flag, then
     * temporary lockout, then permanent lock. The first that fails shows its message and returns
     * without opening a prompt.
     */
    public final void checkBiometricAndLaunch() {
        try {
            stopBiometricAuth(); // prevent reopening of dialog
            KeyboardHandler.hideKeyboard(getActivityContext());

            if (!BiometricPromptCompat.isHardwareDetected()) {
                showError(getString(R.string.err_biometric_hw_unavailable));
                return;
            }
            if (!BiometricPromptCompat.hasEnrolled() || notEnrolledFix) {
                biometricNotEnrolled();
                return;
            }

            if (BiometricPromptCompat.isLockOut()) {
                showError(getString(R.string.invalid_biometric_quota));
                return;
            }

            if (BiometricPromptCompat.isBiometricSensorPermanentlyLocked()) {
                showError(getString(R.string.invalid_biometric_quota));
                return;
            }

            // While UnlockActivity.appLockedManually is set, this request skips the prompt; the
            // flag is then cleared either way, so the next request, such as an icon tap, does open
            // it.
            if (!UnlockActivity.appLockedManually) {
                startBiometricAuth();
            }
            UnlockActivity.appLockedManually = false;
        } catch (Throwable e) {
            SpLog.logException(e);
        }
    }

    public Observable<SystemBarColors> getSystemBarColorsObservable() {
        // Each override is combined with a default of main background for both bars through
        // coveredWith before it reaches the activity.
        return systemBarColorsOverrideRelay.hide().map(userColors -> new SystemBarColors(getActivityContext(), R.color.background_main, R.color.background_main).coveredWith(userColors));
    }

    public final void startBiometricAuth() {
        try {
            final FragmentActivity activity = getActivityContext();

            biometricPrompt = new BiometricPromptCompat.Builder(activity)
                    .setTitle(getString(R.string.biometric_dialog_title))
                    .setNegativeButton(getString(R.string.biometric_dialog_button), null)
                    .build();

            // Cleared before authenticate, so onUIShown's color update applies and the
            // started-state subscriber ignores new requests until restoreActivityUi sets it back.
            fingerprintWasClosed = false;

            biometricPrompt.authenticate(new BiometricPromptCompat.Result() {
                // Credentials are sent only if the app is still locked when the prompt succeeds.
                public void onSucceeded() {
                    restoreActivityUi();
                    if (spAppManager.isLocked()) {
                        UnlockEncryptedValueManager unlockEncryptedValueManager = spAppManager.getUnlockEncryptedValueManager();
                        unlockEventListener.onUnlockStoredCredentials(unlockEncryptedValueManager.getXMasterPassword(), unlockEncryptedValueManager.getXTfaKey());
                    }
                }

                public void onCanceled() {
                    restoreActivityUi();
                }

                public void onUIShown() {
                    updateNavBarColorsForDialog();
                }

                public void onFailed(AuthenticationFailureReason reason) {
                    restoreActivityUi();
                    // A timeout only restores the UI and shows no message; HARDWARE_UNAVAILABLE
                    // reuses the quota message that LOCKED_OUT shows.
                    if (reason == AuthenticationFailureReason.TIMEOUT) {
                    } else if (reason == AuthenticationFailureReason.LOCKED_OUT) {
                        showError(getString(R.string.invalid_biometric_quota));
                    } else if (reason == AuthenticationFailureReason.NO_HARDWARE) {
                        showError(getString(R.string.err_biometric_hw_unavailable));
                    } else if (reason == AuthenticationFailureReason.NO_BIOMETRICS_REGISTERED) {
                        // The flag is set first, so the updateBiometricIcon call inside
                        // showSnackBar hides the icon.
                        notEnrolledFix = true;
                        biometricNotEnrolled();
                    } else if (reason == AuthenticationFailureReason.HARDWARE_UNAVAILABLE) {
                        showError(getString(R.string.invalid_biometric_quota));
                    } else {
                        showError(getString(R.string.unexpected_error_try_again));
                    }
                }

                // fingerprintWasClosed becomes true only after the short animation delay, so until
                // then the focus listener and the launch subscriber still treat the prompt as
                // open.
                private void restoreActivityUi() {
                    view.postDelayed(() -> {
                        try {
                            fingerprintWasClosed = true;
                            FragmentActivity activity = getActivityContext();
                            systemBarColorsOverrideRelay.accept(new SystemBarColors(activity, R.color.background_main, R.color.background_main));
                        } catch (Throwable e) {
                            SpLog.logException(e);
                        }
                    }, view.getResources().getInteger(android.R.integer.config_shortAnimTime));
                }
            });
        } catch (Throwable e) {
            SpLog.logException(e);
        }
    }

    /**
     * Does nothing when no prompt exists; otherwise it cancels the prompt, marks it closed and
     * drops the reference so a new one is built next time.
     */
    public final void stopBiometricAuth() {
        try {
            if (biometricPrompt != null) {
                biometricPrompt.cancelAuthenticate();
                fingerprintWasClosed = true;
                biometricPrompt = null;
            }
        } catch (Throwable e) {
            SpLog.logException(e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        SpLog.log("BiometricsFragment onPause ");
        try {
            // The cancel result is stored in fingerprintWasClosed, and the prompt is dropped only
            // when it reports true; on false the flag stays false, so no new prompt is launched on
            // the next resume.
            if (biometricPrompt != null && (fingerprintWasClosed = biometricPrompt.cancelAuthenticateBecauseOnPause())) {
                biometricPrompt = null;
            }
        } catch (Throwable e) {
            SpLog.logException(e);
        }
        // Both subscriptions are disposed here because onResume creates fresh ones each time, and
        // without this they would pile up across resumes.
        if (subscriptions != null)
            subscriptions.dispose();

        if (onShowSubscriptions != null)
            onShowSubscriptions.dispose();
    }

    public final void updateBiometricIcon() {
        if (isBiometricShouldBeShown())
            view.findViewById(R.id.fingerIcon).setVisibility(View.VISIBLE);
        else
            view.findViewById(R.id.fingerIcon).setVisibility(View.GONE);
    }

    /**
     * Shows an error-style snackbar that carries only the message and no links.
     */
    public final void showError(String errMessage) {
        showSnackBar(new SnackbarData(errMessage, null, null, null, null, true, SpDialogs.ToastStyle.ERROR));
    }

    public final void biometricNotEnrolled() {
        String title = getString(R.string.biometrics_not_enrolled_title);
        String text = getString(R.string.biometrics_not_enrolled_text);
        final View.OnClickListener settingsClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    BiometricPromptCompat.openSettings(getActivityContext());
                } catch (Throwable e) {
                    SpLog.logException(e);
                }
                SpDialogs.dismissSnackbars();
            }
        };
        // The message has the title and the text on separate lines; the text line is the clickable
        // link, keyed by its own string, which opens biometric settings and then dismisses the
        // snackbars.
        String message = title + "\n" + text;
        Map<String, View.OnClickListener> links = new HashMap<>();
        links.put(text, settingsClick);
        showSnackBar(new SnackbarData(message, links, null, null, null, true, SpDialogs.ToastStyle.ERROR));
    }

    public final void showSnackBar(SnackbarData snackbarData) {
        // Runs on the main thread, refreshes the icon before showing the snackbar, and relies on
        // the host activity being an UnlockActivity.
        AsyncUtils.startOnMain(() -> {
            try {
                FragmentActivity activity = getActivityContext();
                updateBiometricIcon();
                ((UnlockActivity) activity).unlockController.showSnackbar(snackbarData);
            } catch (Throwable e) {
                SpLog.logException(e);
            }
        });
    }
}
