/*
 * Gates a biometric prompt behind app-wide setup and picks where to send the user to enroll.
 * Static state is shared by every instance: an init guard and one options object, which the static
 * block seeds with all-false defaults and each constructor replaces. init registers the app
 * context, an unlock listener and lifecycle callbacks. authenticate waits for window focus before
 * handing the wrapper to the controller. openEnrollment uses options.useSystemSettings to choose
 * between in-app enrollment and the system Settings screens.
 */
package unnamed;

import com.cyvatro.android.R;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.normevio.compat.utils.DeviceUnlockedReceiver;
import com.cyvatro.android.CyvaTroApp;

import java.util.Iterator;

public final class BiometricPromptHelper {
    /**
     * Set to TRUE before the sticky-app check, so any later init call returns at once, even when
     * the first call ended in the "Context already set" branch.
     */
    public static Boolean initialized = Boolean.FALSE;
    /**
     * The constructor replaces this on every new instance, so the options built by the most recent
     * helper are the ones openEnrollment reads.
     */
    public static PromptOptions options;

    public final PromptController controller;

    static {
        PromptOptions defaults = new PromptOptions();
        defaults.enabled = false;
        defaults.strict = false;
        defaults.fallback = false;
        defaults.useSystemSettings = false;
        options = defaults;
        // Reading these fields initialises their classes.
        DefaultsEntry defaultsEntry = PromptDefaults.instance;
        int level = PlatformInfo.level;
    }

    public BiometricPromptHelper(PromptController controller) {
        this.controller = controller;
        // controller.host must be an AccountLinkBinding and its config a PromptConfig; any other
        // type throws ClassCastException here.
        options = new PromptOptions((PromptConfig) ((AccountLinkBinding) controller.host).config);
    }

    public final void authenticate(MultiTypeWrapper wrapper) {
        PromptController controller = this.controller;
        AccountLinkBinding binding = (AccountLinkBinding) controller.host;
        // Without window focus, wait for it before showing the prompt.
        if (!ActivityHelper.hasWindowFocus((FragmentActivity) binding.activity)) {
            View content = ((FragmentActivity) binding.activity).findViewById(android.R.id.content);
            // The listener gets this helper, the content view and the wrapper; on this path the
            // controller is not called.
            FocusWaitListener listener = new FocusWaitListener(this, content, wrapper);
            content.getViewTreeObserver().addOnWindowFocusChangeListener(listener);
            return;
        }
        controller.authenticate(wrapper);
    }

    public static void init(CyvaTroApp cyvaTroApp) {
        if (initialized.booleanValue()) {
            return;
        }
        initialized = Boolean.TRUE;
        AppContextHolder holder = new AppContextHolder(cyvaTroApp);
        // stickyApp is set only once; a second application context with a fresh init guard falls
        // through to the error report below, and its holder is never stored.
        if (NodeKey.stickyApp == null) {
            NodeKey.stickyApp = cyvaTroApp;
            NodeKey.appContainer = holder;
            Log.d("app", "BiometricPromptCompat.init()");
            DeviceUnlockedReceiver.registerDeviceUnlockListener();
            cyvaTroApp.registerActivityLifecycleCallbacks(new LifecycleTracker(0));
            return;
        }
        ErrorLog.illegalState("Context already set");
    }

    public static void openEnrollment(Activity activity) {
        if (!options.useSystemSettings) {
            // With no available biometric types, enrollment opens with a null type and a null
            // module.
            if (BiometricEnrollment.availableTypes().isEmpty()) {
                BiometricEnrollment.open(activity, null, null);
                return;
            }
            Iterator it = BiometricEnrollment.availableTypes().iterator();
            while (it.hasNext()) {
                BiometricType biometricType = (BiometricType) it.next();
                BiometricModule module = BiometricEnrollment.moduleFor(biometricType);
                // The first type whose module is not enrolled or not available wins: with types
                // [A, B], A enrolled and available and B not enrolled, B is opened.
                if (!module.isEnrolled() || !module.isAvailable()) {
                    BiometricEnrollment.open(activity, biometricType, module);
                    return;
                }
            }
            // Reached only when every available type is enrolled and available; the first type is
            // reopened.
            BiometricEnrollment.open(activity, (BiometricType) BiometricEnrollment.availableTypes().get(0),
                    BiometricEnrollment.moduleFor((BiometricType) BiometricEnrollment.availableTypes().get(0)));
            return;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$BiometricsAndSecuritySettingsActivity"));
        // If the explicit biometrics settings activity cannot be started, the general Settings
        // action is tried next.
        if (CloseUtils.startActivitySafely(intent, activity)) {
            return;
        }
        CloseUtils.startActivitySafely(new Intent("android.settings.SETTINGS"), activity);
    }
}
