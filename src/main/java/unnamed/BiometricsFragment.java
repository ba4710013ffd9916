package unnamed;

import com.cyvatro.android.misc.SpDialogs;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import io.reactivex.internal.observers.LambdaObserver;
import kotlin.Unit;
import io.reactivex.internal.disposables.DisposableHelper;

public class BiometricsFragment extends PasswordUnlockFragment {
    public BiometricPromptHelper biometricPrompt;
    public final ft resultConsumer = ft.j(new SystemBarColors(null, null));
    public LambdaObserver onPauseDisposable;
    public LambdaObserver onResumeDisposable;
    public final ft stateObserver = ft.j(Unit.INSTANCE);
    public View rootView = null;
    /**
     * Reset on every resume in J; while it is true, updateFingerIcon hides the icon.
     */
    public boolean cancelled = false;
    public boolean idle = true;
    /**
     * A soft reference lets the activity still be reclaimed; it is empty until A runs, so
     * getSafeActivity returns null before then.
     */
    public SoftReference<FragmentActivity> activityRef = new SoftReference<>(null);



    public final WindowFocusListener focusListener = new WindowFocusListener(this);

    /**
     * The navigation bar color is black when Themer reports a light navbar for the activity held
     * by the prompt builder, and material_grey_50 otherwise; the background is always
     * background_main. The activity from getSafeActivity may be null and is passed on unchanged.
     */
    public static void refreshColors(BiometricsFragment biometricsFragment) {
        if(!biometricsFragment.idle) {
            try {
                FragmentActivity activity = biometricsFragment.getSafeActivity();
                Integer colorBar = Themer.hasLightNavbar((FragmentActivity) ((BiometricPromptBuilder) biometricsFragment.biometricPrompt.impl.builder).activity)
                        ? Integer.valueOf(android.R.color.black) : Integer.valueOf(jc3.material_grey_50);
                biometricsFragment.resultConsumer.accept(new SystemBarColors(activity,
                        Integer.valueOf(ColorResources.background_main),
                        colorBar));
            } catch (Throwable e) {

                // Failures are logged, and no colors are sent for this call.
                SpLog.logException(e);
            }
        }
    }
    /**
     * Resolves the app component from the given activity and takes settings, navigator, app
     * manager and lock state from it. Only after that does it store the activity for
     * getSafeActivity.
     */
    @Override
    public final void A(Activity activity) {
        M = true;
        AppComponentImpl appComponent = AppComponents.from(activity);
        settings = appComponent.androidAppLauncherProvider.get();
        navigator = appComponent.appLinkFactoryProvider.get();
        SettingsPref settingsPref = appComponent.settingsPrefProvider.get();
        appManager = appComponent.spAppManagerProvider.get();
        lockState = appComponent.unlockEventListener();

        activityRef = new SoftReference<>((FragmentActivity) activity);
    }

    @Override
    public final View D(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and reused, so the click listeners are attached only on the
        // first call.
        if (rootView == null) {
            Log.e("SpLog", "BiometricsFragment onCreate");
            rootView = inflater.inflate(LayoutResources.activity_fingerprint, container, false);
            bindViews(rootView);
            rootView.findViewById(IdResources.fingerIcon).setOnClickListener(new BiometricsClickListener(this, 0));
            setupUnlockButton(rootView);
            setupForgotLink(rootView);
            TextView unlockReasonText = (TextView) rootView.findViewById(IdResources.unlockReasonText);
            PasswordUnlockFragment.showUnlockReason(rootView, g());
            SpLog.logInfo("BiometricsFragment onCreateView finished");
        }
        // Added on every call, as F removes it each time the view is destroyed.
        rootView.getViewTreeObserver().addOnWindowFocusChangeListener(focusListener);
        return rootView;
    }


    /**
     * Only the focus listener is removed; rootView is kept, so the next D call reuses it and adds
     * the listener back.
     */
    @Override
    public final void F() {
        if(rootView != null){
            rootView.getViewTreeObserver().removeOnWindowFocusChangeListener(focusListener);
        }
        super.F();
    }

    @Override
    public final void G() {
        activityRef = new SoftReference<>(null);
        M = true;
    }

    /**
     * Cancels a running prompt and marks the fragment idle so refreshColors stops. If cancelling
     * throws, the error is logged and both observers are still disposed afterwards.
     */
    @Override
    public final void I() {
        super.I();
        SpLog.logInfo("BiometricsFragment onPause ");
        try {
            if (biometricPrompt != null) {
                BiometricPromptApi28Impl impl = biometricPrompt.impl;
                Log.d("app", "BiometricPromptApi28Impl.cancelAuthenticateBecauseOnPause():");
                impl.cancelAuthenticate();
                idle = true;
                // Clearing the helper keeps a later pause from cancelling the same prompt a second
                // time.
                biometricPrompt = null;
            }
        } catch (Throwable e) {
            SpLog.logException(e);
        }

        if(onPauseDisposable != null) {
            DisposableHelper.dispose(onPauseDisposable);
        }

        if(onResumeDisposable != null) {
            DisposableHelper.dispose(onResumeDisposable);
        }
    }

    /**
     * Resetting cancelled lets updateFingerIcon show the icon again. The task runs after the
     * platform short animation time in milliseconds, and rootView must already exist or this call
     * throws.
     */
    @Override
    public final void J() {
        super.J();
        SpLog.logInfo("BiometricsFragment onResume ");
        cancelled = false;
        SpDialogs.dismissSnackbars();
        rootView.postDelayed(new DispatchTask(this, 9),
        rootView.getResources().getInteger(android.R.integer.config_shortAnimTime));
    }


    /**
     * The message is the title, a newline, then the body text. The links map keys the body text to
     * a BiometricsClickListener with tag 1, so only that part of the message is tied to the
     * action.
     */
    public final void showNotEnrolledDialog() {
        String title = p(StringResourceIds.biometrics_not_enrolled_title);
        String text = p(StringResourceIds.biometrics_not_enrolled_text);
        BiometricsClickListener linkAction = new BiometricsClickListener(this, 1);
        String message = StringUtils.concat(title, "\n", text);
        // The text part of the message acts as a link to the action
        HashMap links = new HashMap<>();
        links.put(text, linkAction);
        DialogMessage dialogMessage = new DialogMessage(message, links, null, null, null, true, 1, false);
        SourceUtils.runOnUiThread(new MainThreadRunnable(6, this, dialogMessage));

    }

    /**
     * Returns null when the soft reference is empty or cleared, and when ViewUtils4 reports the
     * activity as gone. startAuthentication and refreshColors pass the result on without checking
     * it.
     */
    public final FragmentActivity getSafeActivity() {
        final FragmentActivity activity = activityRef.get();

        if(activity == null || ViewUtils4.isActivityGone(activity)) {
            DebugLog.log("No relevant Activity context");
            return null;
        }

        return activity;
    }


    public final void showMessage(String errorCode) {
        SourceUtils.runOnUiThread(new MainThreadRunnable(6, this,
                new DialogMessage(errorCode, null, null, null, null, true, 1)));
    }

    /**
     * The helper is stored and idle is cleared before authenticating, so a pause that arrives
     * while waiting for attachment can still cancel it. Any throwable is logged and swallowed; if
     * it comes after the helper is stored, biometricPrompt and idle keep their new values.
     */
    public final void startAuthentication() {
        try {
            FragmentActivity activity = getSafeActivity();
            BiometricPromptBuilder builder = new BiometricPromptBuilder(activity);
            builder.title = p(StringResourceIds.biometric_dialog_title);
            builder.negativeButtonText = p(StringResourceIds.biometric_dialog_button);
            // A null title stops here with an exception that the catch below logs, so no prompt is
            // created.
            if ((String) builder.title == null) {
                throw new IllegalArgumentException("You should set a title for BiometricPrompt.");
            }
            BiometricPromptHelper helper = new BiometricPromptHelper(new BiometricPromptApi28Impl(builder));
            biometricPrompt = helper;
            idle = false;
            MultiTypeWrapper callback = new MultiTypeWrapper(this, 15);
            // Authentication waits until the content view is attached to a window
            View content = ((FragmentActivity) builder.activity).findViewById(android.R.id.content);
            // When the content view is not attached yet, a listener that holds the helper, the
            // view and the callback is registered, and the method returns without authenticating
            // now.
            if (!content.isAttachedToWindow()) {
                content.addOnAttachStateChangeListener(new AuthenticateOnAttachListener(helper, content, callback));
                return;
            }
            helper.authenticate(callback);
        } catch (Throwable e) {
            SpLog.logException(e);
        }
    }


    /**
     * The icon is shown only if biometrics are enabled on this device, the user_unlock_device
     * preference is true or cannot be read, state.enabled is set, and cancelled is false; every
     * other case falls through to GONE. For example, enabledOnThisDevice true with the preference
     * false hides the icon.
     */
    public final void updateFingerIcon() {
        if(BiometricPromptHelper.state.enabledOnThisDevice) {
            // Preferences are loaded on first use; if they are still null after that, the
            // preference counts as true.
            if (ViewUtils4.preferences == null) {
                ViewUtils4.loadPreferences();
            }
            PreferenceStore preferences = ViewUtils4.preferences;
            if ((preferences == null || preferences.getBoolean("user_unlock_device", true))
                    && BiometricPromptHelper.state.enabled && !cancelled) {
                rootView.findViewById(IdResources.fingerIcon).setVisibility(View.VISIBLE);
                return;
            }
        }
        rootView.findViewById(IdResources.fingerIcon).setVisibility(View.GONE);
    }
}
