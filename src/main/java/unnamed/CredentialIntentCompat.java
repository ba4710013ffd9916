/*
 * Static helpers that each forward one Android platform call: typed reads of credential-service
 * result and error extras from an Intent, a new task description builder, a cast to a back
 * callback, back-callback registration at two priorities, and turning off the recents screenshot
 * for an activity.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public abstract class CredentialIntentCompat
{
    /**
     * Each extra getter reads one fixed key with the typed getParcelableExtra overload, so the
     * caller's class decides the result type; an absent key gives null.
     */
    public static Object getBeginGetCredentialResponseExtra(final Intent intent, final Class clazz) {
        return intent.getParcelableExtra("android.service.credentials.extra.BEGIN_GET_CREDENTIAL_RESPONSE", clazz);
    }
    
    public static Object getCreateCredentialResponseExtra(final Intent intent, final Class clazz) {
        return intent.getParcelableExtra("android.service.credentials.extra.CREATE_CREDENTIAL_RESPONSE", clazz);
    }
    
    public static Object getCreateCredentialExceptionExtra(final Intent intent, final Class clazz) {
        return intent.getParcelableExtra("android.service.credentials.extra.CREATE_CREDENTIAL_EXCEPTION", clazz);
    }
    
    public static Object getGetCredentialResponseExtra(final Intent intent, final Class clazz) {
        return intent.getParcelableExtra("android.service.credentials.extra.GET_CREDENTIAL_RESPONSE", clazz);
    }
    
    public static Object getCredentialExceptionExtra(final Intent intent, final Class clazz) {
        return intent.getParcelableExtra("android.service.credentials.extra.GET_CREDENTIAL_EXCEPTION", clazz);
    }
    
    public static ActivityManager.TaskDescription.Builder newTaskDescriptionBuilder() {
        return new ActivityManager.TaskDescription.Builder();
    }
    
    /**
     * Unchecked cast; an object of any other type throws ClassCastException here.
     */
    public static OnBackInvokedCallback toBackInvokedCallback(final Object o) {
        return (OnBackInvokedCallback)o;
    }
    
    /**
     * Registers at overlay priority, not PRIORITY_DEFAULT; registerPriorityZeroCallback is the
     * default-priority variant.
     */
    public static void registerDefaultBackCallback(final OnBackInvokedDispatcher onBackInvokedDispatcher, final OnBackInvokedCallback backInvokedCallback) {
        // PRIORITY_OVERLAY is handled before callbacks at lower priorities.
        onBackInvokedDispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, backInvokedCallback);
    }
    
    public static void registerPriorityZeroCallback(final OnBackInvokedDispatcher onBackInvokedDispatcher, final OnBackInvokedCallback backInvokedCallback) {
        onBackInvokedDispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, backInvokedCallback);
    }
    
    /**
     * Stops the system from using a screenshot of this activity for its recents entry.
     */
    public static void disableRecentsScreenshot(final Activity activity) {
        activity.setRecentsScreenshotEnabled(false);
    }
}
