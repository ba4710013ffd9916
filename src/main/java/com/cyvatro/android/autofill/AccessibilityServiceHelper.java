/*
 * Checks whether this app's accessibility-based autofill service is switched on in the secure
 * system settings, opens the system accessibility settings screen, and relays service events to
 * subscribers through two RxJava PublishSubjects. The service side pushes events in through
 * notifyServiceConnected and updateActiveApp, while other components subscribe through the two
 * observable getters. A PublishSubject delivers only values emitted after a subscriber attaches,
 * so earlier events are not replayed.
 */
package com.cyvatro.android.autofill;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.normevio.compat.utils.SettingsHelper;
import com.cyvatro.android.autofill.apis.a11y.AutofillServiceA11y;
import com.cyvatro.android.autofill.urls.UrlInfo;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.CustomStringSplitter;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AccessibilityServiceHelper{
    /**
     * Public and reassignable; the getter recreates it if it has been set to null, which would
     * drop existing subscribers.
     */
    public PublishSubject<Boolean> accessibilityStatusSubject = PublishSubject.create();
    public PublishSubject<ActiveAppChangeEvent> activeAppChangeSubject = PublishSubject.create();

    
    @Inject
    public AccessibilityServiceHelper() {
    }

    
    /**
     * Returns true only when accessibility is globally on and this service's component appears in
     * the enabled-services list.
     */
    public boolean isAccessibilityServiceEnabled(Context context) {
        try {
            // The flattened form is the package and class joined by a slash, which is how entries
            // in the enabled-services setting are written.
            String service = new ComponentName(context, AutofillServiceA11y.class).flattenToString();
            int accessibilityEnabled = SettingsHelper.getInt(context, Settings.Secure.ACCESSIBILITY_ENABLED, 0);
            
            // Any value other than 1, including the default 0 when the setting is absent, skips
            // the list check and reports disabled.
            if (accessibilityEnabled == 1) {
                String settingValue = SettingsHelper.getString(context, 
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "");
                
                if (settingValue != null) {
                    // The setting holds colon-separated component names, and each one must match
                    // the service string exactly.
                    String[] splitter = CustomStringSplitter.splitString(settingValue, ":");
                    
                    for (String enabledService : splitter) {
                        if (enabledService.equals(service)) {
                            SpLog.debug("AccessibilityServiceHelper: Accessibility Service is enabled");
                            return true;
                        }
                    }
                }
            }
            
            SpLog.debug("AccessibilityServiceHelper: Accessibility Service is not enabled");
            return false;
        } catch (Exception e) {
            // Any failure while reading settings is logged and treated as disabled rather than
            // propagated.
            SpLog.logException("AccessibilityServiceHelper: Error checking Accessibility Service status", e);
            return false;
        }
    }

    /**
     * Opens the system's accessibility settings, where the user turns the service on.
     */
    public void requestAccessibilityServicePermission(Activity activity) {
        try {
            // A failure to launch the settings screen is logged and swallowed, so callers get no
            // signal.
            activity.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
        } catch (Exception e) {
            SpLog.logException(e);
        }
    }

    public void notifyServiceConnected() {
        SpLog.debug("AccessibilityServiceHelper: Service connected notification received");
        // Emits true to current subscribers; the subject never emits false here.
        if (accessibilityStatusSubject != null) {
            accessibilityStatusSubject.onNext(true);
        }
    }

    
    public Observable<Boolean> getAccessibilityStatusObservable() {
        if (accessibilityStatusSubject == null) {
            accessibilityStatusSubject = PublishSubject.create();
        }
        return accessibilityStatusSubject;
    }

    public void updateActiveApp(String packageName, UrlInfo urlInfo) {
        if (packageName != null) {
            // Nothing is logged or emitted when packageName is null.
            SpLog.debug("AccessibilityServiceHelper: Active app changed to: " + packageName + " with URL: " + urlInfo.getMainUrl());
            if (activeAppChangeSubject != null) {
                activeAppChangeSubject.onNext(new ActiveAppChangeEvent(packageName, urlInfo));
            }
        }
    }

    public Observable<ActiveAppChangeEvent> getActiveAppChangesObservable() {
        if (activeAppChangeSubject == null) {
            activeAppChangeSubject = PublishSubject.create();
        }
        return activeAppChangeSubject;
    }

    public record ActiveAppChangeEvent(String packageName, UrlInfo urlInfo) {
    }
}
