/*
 * Runs a fingerprint unlock screen: once the fragment is resumed and the app is locked, it opens a
 * biometric prompt, and on success it passes the stored encrypted credentials to the unlock
 * listener. Otherwise it either falls back to the master password or reports a lockout. The
 * startedStates relay acts as the launch trigger: onResume and taps on the fingerprint icon push
 * into it, and the subscription made in onCreateView checks the conditions before launching.
 * fingerprintWasClosed is shared by every callback and controls both relaunching and the
 * navigation bar colour. Bar colours flow through systemBarColorsOverrideRelay to an activity
 * subscription that lives from onResume to onPause.
 */
package com.cyvatro.android.activity.unlock.protectionfragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.normevio.compat.BiometricPromptCompat;
import com.normevio.compat.engine.AuthenticationFailureReason;
import com.jakewharton.rxrelay2.BehaviorRelay;
import com.cyvatro.android.R;
import com.cyvatro.android.activity.unlock.ProtectionMethod;
import com.cyvatro.android.core.data.UnlockEncryptedValueManager;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.EditTextFocus;
import com.cyvatro.android.misc.MiscMethods;
import com.cyvatro.android.misc.SpDialogs;
import com.cyvatro.android.misc.statusbar.ActivityStatusBarUtilsKt;
import com.cyvatro.android.misc.statusbar.SystemBarColors;
import com.cyvatro.android.misc.tracker.TrackersWrapper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import kotlin.Unit;

/**
 * Implementation for  biometric auth via fingerprint
 */
public class FingerprintFragment extends BaseUnlockFragment {

    public Disposable subscriptions;
    /**
     * Starts with an empty override, so the colour stream emits the blue defaults as soon as
     * onResume subscribes to it.
     */
    public final BehaviorRelay<SystemBarColors> systemBarColorsOverrideRelay = BehaviorRelay.createDefault(new SystemBarColors(null, null));
    /**
     * As a behaviour relay with a default value, it replays the stored Unit to the subscription
     * made in onCreateView. The fragment is not resumed at that point, so the isResumed check
     * ignores that replay, and the trigger pushed by onResume does the launching.
     */
    public final BehaviorRelay<Unit> startedStates = BehaviorRelay.createDefault(Unit.INSTANCE);
    /**
     * Cached by onCreateView and reused while it is non-null; onDestroyView clears it.
     */
    public View view = null;
    public BiometricPromptCompat biometricPrompt;
    public Disposable onShowSubscriptions;
    // Whether the biometric prompt is currently closed
    public boolean fingerprintWasClosed = true;

    /**
     * Hides the relay so that outside callers can only observe the trigger and cannot push into
     * it.
     */
    public Observable<Unit> getStartedStates() {
        return startedStates.hide();
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        InjectorKt.getAppInjector(context).inject(this);
    }

    @Override
    public void onDestroyView() {
        // Disposed before the view is cleared, so a later trigger cannot reach
        // checkBiometricAndLaunch, which posts to the view.
        if (onShowSubscriptions != null) {
            onShowSubscriptions.dispose();
        }
        stopBiometricAuth();
        view = null;
        super.onDestroyView();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflation and the listener setup run only once per cached view, so they cannot pile up
        // duplicate listeners or subscriptions.
        if (view == null) {
            SpLog.logError("FingerprintFragment onCreate");
            view = inflater.inflate(R.layout.activity_fingerprint, container, false);

            initPasswordEditText(view);
            initLoginFingerprintIcon();
            initLoginButton(view);
            initLockHelp(view);
            initStatusBarColors(view);

            onShowSubscriptions = getStartedStates()
                    .subscribe((unit -> {
                        if (isResumed() && getActivity() != null && spAppManager.isLocked()) {
                            // Skipped while a prompt is open, so resuming or tapping the icon
                            // never stacks a second prompt.
                            if (fingerprintWasClosed) {
                                checkBiometricAndLaunch();
                            }
                        }
                    }));

            SpLog.log("FingerprintFragment onCreateView finished");
        }
        return view;
    }

    public final void initStatusBarColors(View view) {
        // addOnWindowFocusChangeListener only exists from API 18, so older devices keep the
        // default colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            view.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
                @Override public void onWindowFocusChanged(boolean hasFocus) {
                    if (isResumed() && getActivity() != null) {
                        // The prompt dialog takes window focus. Losing focus therefore means the
                        // dialog may be showing, and regaining it restores the blue bars.
                        if (hasFocus) {
                            systemBarColorsOverrideRelay.accept(new SystemBarColors(getActivity(), R.color.background_blue, R.color.background_blue));
                        } else {
                            updateNavBarColorsForDialog();
                        }
                    }
                }
            });
        }
    }

    public final void updateNavBarColorsForDialog() {
        // Applies only while a prompt is open. It tints the navigation bar with the dialog's
        // colour, or with blue when the prompt reports none.
        if (!fingerprintWasClosed) {
            Integer dialogMainColor = biometricPrompt.getDialogMainColor();
            if(dialogMainColor == null){
                dialogMainColor = R.color.background_blue;
            }
            systemBarColorsOverrideRelay.accept(new SystemBarColors(getActivity(), R.color.background_blue, dialogMainColor));
        }
    }

    public final void initLoginFingerprintIcon() {
        view.findViewById(R.id.fingerIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only pushes the trigger; the onCreateView subscription decides whether to
                // launch.
                startedStates.accept(Unit.INSTANCE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        SpLog.log("FingerprintFragment onResume " + getActivity());
        Observable<SystemBarColors> colorsObservable = getSystemBarColorsObservable();
        // The subscription binds the activity's bar colours to this fragment and is disposed in
        // onPause.
        subscriptions = ActivityStatusBarUtilsKt.subscribeActivity(getActivity(), colorsObservable);
        // Requests a launch on every resume, so returning to the screen reopens the prompt if it
        // was closed.
        startedStates.accept(Unit.INSTANCE);
    }

    public final void checkBiometricAndLaunch() {
        // check if there are hardware available and if there are some fingerprints enrolled
        if (BiometricPromptCompat.isHardwareDetected() && BiometricPromptCompat.hasEnrolled()) {
            // If the sensor is locked out, the quota message is sent after 250 ms instead of
            // showing a prompt. A listener failure is only logged.
            if (BiometricPromptCompat.isLockOut()) {
                view.postDelayed(() -> {
                    try {
                        unlockEventListener.onUnlockLimitExceed(getString(R.string.invalid_fingeprint_quota));
                    } catch (Throwable e) {
                        SpLog.logException(e);
                    }
                }, 250);
            } else {
                startBiometricAuth();
            }
        } else {
            // With no hardware or no enrolled fingerprint, the stored protection method switches
            // to master password before the listener is told, so the next unlock does not try
            // fingerprint again.
            view.postDelayed(() -> {
                try {
                    spAppManager.setProtectionMethod(ProtectionMethod.MASTERPASSWORD);
                    unlockEventListener.onUnlockLimitExceed(getString(R.string.err_biometric_hw_unavailable));
                } catch (Throwable e) {
                    SpLog.logException(e);
                }
            }, 250);
        }
    }

    /**
     * Each override is layered over the blue defaults through coveredWith. The initial empty
     * override therefore produces the defaults unchanged.
     */
    public Observable<SystemBarColors> getSystemBarColorsObservable() {
        return systemBarColorsOverrideRelay.hide()
                .map((colorsOverride) -> new SystemBarColors(getActivity(), R.color.background_blue, R.color.background_blue).coveredWith(colorsOverride));
    }

    public final void startBiometricAuth() {
        try {
            // Cancels any earlier prompt first, so only one prompt is active at a time.
            stopBiometricAuth();

            MiscMethods.hideKeyboard(getActivity());

            BiometricPromptCompat.Builder builder = new BiometricPromptCompat.Builder(getActivity(),
                    getString(R.string.fingerprint_dialog_waiting),
                    getString(R.string.too_many_attempts),
                    getString(R.string.fingerprint_dialog_failed));

            builder.setTitle(getString(R.string.fingerprint_dialog_text));
            builder.setNegativeButton(getString(R.string.fingerprint_dialog_button),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Dismissing with the negative button marks the prompt closed and
                            // moves focus to the password field for manual entry.
                            fingerprintWasClosed = true;
                            EditTextFocus.requestFocus(passwordEditText);
                        }
                    });
            biometricPrompt = builder.build();
            // Set only after build succeeds. If building throws, the catch logs the error and the
            // flag stays true, so the next trigger can try again.
            fingerprintWasClosed = false;

            biometricPrompt.authenticate(new BiometricPromptCompat.Result() {
                @Override
                public void onSucceeded() {
                    fingerprintWasClosed = true;
                    systemBarColorsOverrideRelay.accept(new SystemBarColors(getActivity(), R.color.background_blue, R.color.background_blue));
                    // The lock state is checked again because it may have changed while the prompt
                    // was open.
                    if (spAppManager.isLocked()) {
                        UnlockEncryptedValueManager unlockEncryptedValueManager = spAppManager.getUnlockEncryptedValueManager();
                        unlockEventListener.onUnlockStoredCredentials(unlockEncryptedValueManager.getXMasterPassword(), unlockEncryptedValueManager.getXTfaKey());
                    }
                }

                @Override
                public void onCanceled() {
                    fingerprintWasClosed = true;
                }

                @Override
                public void onFailed(AuthenticationFailureReason failureReason) {
                    fingerprintWasClosed = true;
                    systemBarColorsOverrideRelay.accept(new SystemBarColors(getActivity(), R.color.background_blue, R.color.background_blue));
                    // Takes the same master-password fallback as the missing-hardware path in
                    // checkBiometricAndLaunch.
                    if (failureReason == AuthenticationFailureReason.HARDWARE_UNAVAILABLE) {
                        view.postDelayed(() -> {
                            try {
                                spAppManager.setProtectionMethod(ProtectionMethod.MASTERPASSWORD);
                                unlockEventListener.onUnlockLimitExceed(getString(R.string.err_biometric_hw_unavailable));
                            } catch (Throwable e) {
                                SpLog.logException(e);
                            }
                        }, 250);
                    } else if (failureReason == AuthenticationFailureReason.LOCKED_OUT) {
                        view.postDelayed(() -> {
                            try {
                                unlockEventListener.onUnlockLimitExceed(getString(R.string.invalid_fingeprint_quota));
                            } catch (Throwable e) {
                                SpLog.logException(e);
                            }
                        }, 250);
                    } else {
                        // Any other reason is reported and shown as a snackbar. The flag is
                        // already true, so tapping the icon retries.
                        TrackersWrapper.reportException(new RuntimeException("Error during biometric auth happens: " + failureReason.toString()));

                        SpDialogs.showSnackbar(getActivity(), getString(R.string.unexpected_error_try_again), true, SpDialogs.ToastStyle.ERROR);
                    }
                }
            });

            // The dialog colour is read after twice the platform's medium animation time; for
            // example, a 400 ms setting gives an 800 ms delay, which lets the dialog appear first.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateNavBarColorsForDialog();
                }
            }, view.getResources().getInteger(android.R.integer.config_mediumAnimTime) * 2);
        } catch (Throwable e) {
            SpLog.logException(e);
        }
    }

    public final void stopBiometricAuth() {
        try {
            // Does nothing when there is no prompt.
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
        SpLog.log("FingerprintFragment onPause " + getActivity());
        try {
            if (biometricPrompt != null) {
                // The flag is assigned the call's result. Only when the prompt is reported
                // cancelled is it dropped; otherwise it is kept and the flag stays false, so the
                // trigger pushed by onResume does not launch a duplicate.
                if (fingerprintWasClosed = biometricPrompt.cancelAuthenticateBecauseOnPause()) {
                    biometricPrompt = null;
                }
            }
        } catch (Throwable e) {
            SpLog.logException(e);
        }
        // Ends the bar-colour subscription that onResume created, since each resume creates a new
        // one.
        subscriptions.dispose();
    }
}
