/*
 * Starts biometric authentication for an activity and arranges a delayed follow-up on its content
 * view. showWhenFocused calls showPrompt at once when the window has focus, or otherwise registers
 * a focus listener. showPrompt first cancels any follow-up still pending for the window. It then
 * ties a WindowFocusListener and a DispatchRunnable2 to the same two flags, posts the runnable
 * through postTimeout and calls authenticate. postTimeout and cancelPending share the static map
 * keyed by the window's toString, so a new prompt replaces the old pending runnable for that
 * window.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.View;

import java.lang.ref.SoftReference;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class DelayedPromptHelper {
    /**
     * Maps a window key to the runnable posted on that window's content view, so a later call can
     * remove it from the view's queue.
     */
    public static final BoundedMap pendingRunnables = new BoundedMap(10);

    public static void showPrompt(SoftReference activitySoftReference, ComponentAdapter promptInfo) {
        try {
            // If the reference was cleared, activity is null and the first use throws; the catch
            // logs it and authentication below still runs.
            Activity activity = (Activity) activitySoftReference.get();
            cancelPending(activity);
            // Both flags go to the listener and to the runnable, so a change made by one is seen
            // by the other.
            AtomicBoolean isDialogShowing = new AtomicBoolean(false);
            AtomicBoolean hasWindowFocus = new AtomicBoolean(ActivityHelper.hasWindowFocus(activity));
            WindowFocusListener focusListener = new WindowFocusListener(activitySoftReference, hasWindowFocus, isDialogShowing, promptInfo);
            activity.findViewById(android.R.id.content).getViewTreeObserver().addOnWindowFocusChangeListener(focusListener);
            postTimeout(activity, new DispatchRunnable2(isDialogShowing, activitySoftReference, focusListener, promptInfo));
        } catch (Throwable th) {
            Log.e("app", th.toString());
        }
        BiometricAuthenticator biometricAuthenticator = (BiometricAuthenticator) promptInfo.delegate;
        MultiTypeWrapper multiTypeBiometricUI = (MultiTypeWrapper) biometricAuthenticator.uiWrapper;
        if (multiTypeBiometricUI != null) {
            BiometricsFragment.refreshColors((BiometricsFragment) multiTypeBiometricUI.value);
        }
        BiometricPromptWrapper customAndroidBiometricPromptWrapper = (BiometricPromptWrapper) biometricAuthenticator.promptWrapper;
        BiometricPromptInfo promptInfo2 = (BiometricPromptInfo) biometricAuthenticator.promptInfo;
        // Without prompt info, authenticate is never called; getClass makes a null wrapper throw
        // NullPointerException first, otherwise ErrorLog reports the missing info.
        if (promptInfo2 != null) {
            customAndroidBiometricPromptWrapper.authenticate(promptInfo2, null);
        } else {
            customAndroidBiometricPromptWrapper.getClass();
            ErrorLog.illegalState("PromptInfo cannot be null.");
        }
    }

    public static void showWhenFocused(SoftReference activitySoftReference, ComponentAdapter promptInfo) {
        Activity activity = (Activity) activitySoftReference.get();
        if (!ActivityHelper.hasWindowFocus(activity)) {
            View findViewById = activity.findViewById(android.R.id.content);
            WindowFocusListener focusListener = new WindowFocusListener(activitySoftReference, findViewById, promptInfo, 2);
            findViewById.getViewTreeObserver().addOnWindowFocusChangeListener(focusListener);
        } else {
            showPrompt(activitySoftReference, promptInfo);
        }
    }

    public static void postTimeout(Activity activity, DispatchRunnable2 dispatchRunnable) {
        int timeout;
        View contentView = activity.findViewById(android.R.id.content);

        BiometricPrefs prefs = BiometricPrefs.instance;
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion == 28) {
            // A stored "error_cancel" flag gives a single longer delay and is then cleared.
            if (prefs.preferences.getBoolean("error_cancel", false)) {
                if (sdkVersion == 28) {
                    ((PrefsEditor) prefs.preferences.edit()).putBoolean("error_cancel", false).apply();
                }
                timeout = 2500;
            } else {
                timeout = contentView.getResources().getInteger(android.R.integer.config_longAnimTime);
            }
        } else {
            // Any API level other than 28 never reads error_cancel and always waits
            // config_longAnimTime, taken as milliseconds by postDelayed.
            prefs.getClass();
            timeout = contentView.getResources().getInteger(android.R.integer.config_longAnimTime);
        }

        // The posted wrapper reaches the dispatch runnable only through this SoftReference;
        // nothing here keeps a strong reference after showPrompt returns.
        SoftReference softRunnable = new SoftReference<>(dispatchRunnable);
        SoftReferenceRunnable runnable = new SoftReferenceRunnable(softRunnable, 12);

        // Keyed by the window so that cancelPending finds it again.
        pendingRunnables.put(activity.getWindow().toString(), runnable);
        contentView.postDelayed(runnable, (long) timeout);
    }

    public static void cancelPending(Activity activity) {
        String key = activity.getWindow().toString();
        Runnable runnable = (Runnable) pendingRunnables.get(key);

        // No entry means nothing was posted for this window or it was already cancelled, and the
        // call does nothing.
        if (runnable != null) {
            View contentView = activity.findViewById(android.R.id.content);
            contentView.removeCallbacks(runnable);
            pendingRunnables.remove(activity.getWindow().toString());
        }
    }

}
