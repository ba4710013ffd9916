/*
 * Decides which of the app's two autofill engines the device can run: the framework service on
 * Android O and later, or the accessibility-based one. It switches their manifest components on or
 * off and sends the user to the matching system settings. In checkRelevantAutofill,
 * getAllAutofillTypes lists what the device supports; unsupported types go to
 * disableAutofillEngines and supported ones to enableAutofillEngines, and both reach the package
 * manager through manageComponent. isAutofillTypeOkay strips NONE from the list it is given, so
 * callers pass mutable copies.
 */
package com.cyvatro.android.autofill;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import com.normevio.android.utils.Utils;
import com.normevio.compat.utils.SettingsHelper;
import com.cyvatro.android.apps.AndroidAppUtils;
import com.cyvatro.android.apps.PackageManagerHelper;
import com.cyvatro.android.autofill.apis.a11y.AutofillServiceA11y;
import com.cyvatro.android.autofill.apis.a11y.conflicts.AppOptimizationsCheck;
import com.cyvatro.android.autofill.apis.oreo.AutofillServiceOPlus;
import com.cyvatro.android.autofill.interfaces.AutofillSettingsFinished;
import com.cyvatro.android.autofill.tools.AutofillHelperTools;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.AsyncUtils;
import com.cyvatro.android.misc.MiscMethods;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import kotlin.Unit;

/**
 * Resolves availability of autofill engines on device and changes their state.
 */
@Singleton
public class AutofillManager {

    /**
     * These fields are set by member injection after construction, so they are still null while
     * the constructor runs.
     */
    @Inject AccessibilityServiceHelper accessibilityServiceHelper;
    @Inject ActivityManager activityManager;
    @Inject Application application;
    @Inject PackageManager packageManager;
    @Inject PackageManagerHelper packageManagerHelper;
    @Inject WindowManager windowManager;
    @Inject AndroidAppUtils androidAppUtils;
    @Inject AppOptimizationsCheck appOptimizationsCheck;
    /**
     * Stays null below Android O, and every use in this class checks it or the SDK level first.
     */
    @Nullable public android.view.autofill.AutofillManager am;
    /**
     * Holds a one-shot marker of where accessibility enabling began;
     * consumeAccessibilityEnablingSource reads it and clears it.
     */
    public AccessibilityEnablingSource accessibilityEnablingSource = null;

    @Inject
    public AutofillManager(Application application) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            am = application.getSystemService(android.view.autofill.AutofillManager.class);
        } else {
            am = null;
        }
    }

    /**
     * Runs the screen-size lookup on an IO thread through AsyncUtils, so the main-thread caller is
     * not blocked by it.
     */
    public void preInitForBottlenecks(Context context) {
        AsyncUtils.startOnIo(() -> AutofillHelperTools.getRealScreenSize(context, windowManager));
    }

    @MainThread
    public boolean atLeastOneServiceEnabled() {
        List<AutofillType> availableTypes = getAllAutofillTypes();
        return availableTypes.contains(AutofillType.LEGACY_AUTOFILL) && isAutofillEngineEnabled(AutofillType.LEGACY_AUTOFILL) ||
                availableTypes.contains(AutofillType.OREO_AUTOFILL) && isAutofillEngineEnabled(AutofillType.OREO_AUTOFILL);
    }

    @MainThread
    public void turnOffAutofill(final Activity context, final AutofillType autofillType) {
        if (!isAutofillEngineEnabled(autofillType)) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && autofillType.equals(AutofillType.OREO_AUTOFILL)) {
            if (am != null && am.isAutofillSupported()) {
                am.disableAutofillServices();
            }
        } else if (autofillType.equals(AutofillType.LEGACY_AUTOFILL)) {
            // Re-checks the engine before opening settings, so if the service has already turned
            // off during the delay, no settings screen appears.
            final Runnable stopAccessibility = () -> {
                if (!isAutofillEngineEnabled(autofillType)) {
                    return;
                }

                openAutofillSettings(context, AutofillType.LEGACY_AUTOFILL, new AutofillSettingsFinishedCallback(AutofillManager.this, autofillType));
            };

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Ask the accessibility service to disable itself, then open settings after a short delay
                AutofillServiceA11y.secondaryTrigger.accept(Unit.INSTANCE);
                // The 250 ms delay gives the trigger time to act before stopAccessibility
                // re-checks the state.
                MiscMethods.MAIN_THREAD.postDelayed(stopAccessibility, 250);
            } else {
                stopAccessibility.run();
            }
        }
    }

    @MainThread
    public boolean isAutofillEngineEnabled(AutofillType autofillType) {
        boolean isEnabled;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && autofillType.equals(AutofillType.OREO_AUTOFILL)) {
            if (am == null || !am.isAutofillSupported()) {
                return false;
            }

            isEnabled = new ComponentName(application, AutofillServiceOPlus.class).equals(getAutofillComponentName(am))
                    || am.hasEnabledAutofillServices();

            return isEnabled;
        } else if (autofillType.equals(AutofillType.LEGACY_AUTOFILL)) {
            return accessibilityServiceHelper.isAccessibilityServiceEnabled(application);
        }
        return false;
    }

    @Nullable
    public final ComponentName getAutofillComponentName(android.view.autofill.AutofillManager am) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ComponentName componentName = am.getAutofillServiceComponentName();
            if (componentName != null) {
                return componentName;
            }
        }
        try {
            String settingValue = SettingsHelper.getString(application, "autofill_service", "");
            if (!TextUtils.isEmpty(settingValue)) {
                ComponentName componentName = ComponentName.unflattenFromString(settingValue);
                if (componentName != null) {
                    return componentName;
                }
            }
        } catch (Throwable exception) {
            // Ignored: no component name available
        }
        return null;
    }

    @MainThread
    public void checkRelevantAutofill() {
        preInitForBottlenecks(application);

        // Copied because isAutofillTypeOkay removes NONE from the list it checks.
        List<AutofillType> availableTypes = new ArrayList<>(getAllAutofillTypes());
        List<AutofillType> disableList = new ArrayList<>();
        disableList.add(AutofillType.NONE);

        if (!isAutofillTypeOkay(availableTypes)) {
            disableList.add(AutofillType.OREO_AUTOFILL);
            disableList.add(AutofillType.LEGACY_AUTOFILL);
        } else {
            if (!availableTypes.contains(AutofillType.OREO_AUTOFILL)) {
                disableList.add(AutofillType.OREO_AUTOFILL);
            }

            if (!availableTypes.contains(AutofillType.LEGACY_AUTOFILL)) {
                disableList.add(AutofillType.LEGACY_AUTOFILL);
            }
        }

        availableTypes.removeAll(disableList);
        // Disabling runs before enabling, and the NONE check inside each call mutates both lists.
        disableAutofillEngines(disableList);
        enableAutofillEngines(availableTypes);

        // Initialize AppOptimizationsCheck tracking after enabling is done.
        appOptimizationsCheck.startTracking(this);
    }

    /**
     * Mutates its argument: it removes the first NONE, then reports whether any type remains. For
     * example, [NONE] gives false and leaves [], while [NONE, LEGACY] gives true and leaves
     * [LEGACY]. An immutable list holding NONE would throw UnsupportedOperationException here.
     */
    public static boolean isAutofillTypeOkay(List<AutofillType> list) {
        list.remove(AutofillType.NONE);
        return list.size() != 0;
    }

    /**
     * Never contains NONE. OREO comes first when am is present and reports support; LEGACY follows
     * when Utils.checkClass accepts the AccessibilityService class name. An exception is logged,
     * and whatever was gathered so far is returned.
     */
    public List<AutofillType> getAllAutofillTypes() {
        List<AutofillType> result = new ArrayList<>();

        try {
            if (am != null && am.isAutofillSupported()) {
                result.add(AutofillType.OREO_AUTOFILL);
            }

            if (!Utils.checkClass("android.accessibilityservice.AccessibilityService")) {
                return result;
            }

            result.add(AutofillType.LEGACY_AUTOFILL);
        } catch (Exception e) {
            SpLog.logException(e);
        }
        return result;
    }

    /**
     * Returns whether the given component is enabled in its package.
     */
    public boolean isComponentAvailable(@Nullable ComponentName componentName) {
        // A null component counts as unavailable.
        if (componentName == null) {
            return false;
        }

        try {
            // MATCH_DISABLED_COMPONENTS keeps disabled components in the returned arrays, so a
            // disabled one is still found and answered by its own isEnabled.
            int packageFlags = PackageManager.GET_ACTIVITIES | PackageManager.GET_RECEIVERS | PackageManager.GET_PROVIDERS | PackageManager.GET_SERVICES | PackageManager.MATCH_DISABLED_COMPONENTS;
            PackageInfo pi = packageManager.getPackageInfo(componentName.getPackageName(), packageFlags);

            List<ComponentInfo> allComponents = new ArrayList<>();
            if (pi.activities != null) {
                Collections.addAll(allComponents, pi.activities);
                if (pi.receivers != null) Collections.addAll(allComponents, pi.receivers);
                if (pi.services != null) Collections.addAll(allComponents, pi.services);
                if (pi.providers != null) Collections.addAll(allComponents, pi.providers);
            }

            // Matches on the fully qualified class name; the first match decides, and no match
            // gives false.
            for (ComponentInfo component : allComponents) {
                if (component.name.equals(componentName.getClassName())) {
                    return component.isEnabled();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

        return false;
    }

    /**
     * Calls the package manager only when the current state differs from the wanted one, and
     * returns whether it did. For example, value false with the component enabled logs setting 2
     * (COMPONENT_ENABLED_STATE_DISABLED), disables the component and returns true.
     */
    public final boolean manageComponent(ComponentName componentName, boolean value) {
        int enabledSetting = value ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        if (isComponentAvailable(componentName) != value) {
            SpLog.log("manageComponent " + enabledSetting + " " + componentName);
            // DONT_KILL_APP keeps the app's process running across the component change.
            int flags = PackageManager.DONT_KILL_APP;
            packageManager.setComponentEnabledSetting(componentName, enabledSetting, flags);
            return true;
        }

        return false;
    }

    @MainThread
    public final boolean disableAutofillEngines(List<AutofillType> disableList) {
        boolean result = false;

        try {
            // Also strips NONE from the caller's list; a list holding only NONE, or nothing, is
            // rejected here.
            if (!isAutofillTypeOkay(disableList)) {
                SpLog.log("isAutofillType not OK: " + disableList);
                return result;
            }

            if (disableList.contains(AutofillType.LEGACY_AUTOFILL)) {
                if (manageComponent(new ComponentName(application, AutofillServiceA11y.class), false)) {
                    result = true;
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (disableList.contains(AutofillType.OREO_AUTOFILL)) {
                    if (manageComponent(new ComponentName(application, AutofillServiceOPlus.class), false)) {
                        result = true;
                    }
                }
            }
        } catch (Exception e) {
            SpLog.logException(e);
            return false;
        }
        return result;
    }

    @MainThread
    public final boolean enableAutofillEngines(List<AutofillType> enableList) {
        boolean result = false;

        try {
            if (!isAutofillTypeOkay(enableList)) {
                SpLog.log("isAutofillType not OK: " + enableList);
                return result;
            }

            if (enableList.contains(AutofillType.LEGACY_AUTOFILL)) {
                if (manageComponent(new ComponentName(application, AutofillServiceA11y.class), true)) {
                    result = true;
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (enableList.contains(AutofillType.OREO_AUTOFILL)) {
                    if (manageComponent(new ComponentName(application, AutofillServiceOPlus.class), true)) {
                        result = true;
                    }
                }
            }


        } catch (Exception e) {
            SpLog.logException(e);
            return false;
        }
        return result;
    }

    @MainThread
    public void openAutofillSettings(final Activity context, AutofillType autofillType, final AutofillSettingsFinished onFinished) {
        // Wrapped in a mutable ArrayList because the check removes NONE; a NONE type stops here.
        if (!isAutofillTypeOkay(new ArrayList<>(Collections.singletonList(autofillType)))) {
            SpLog.log("isAutofillType not OK: " + autofillType);
            return;
        }

        SpLog.log("isAutofillType OK: " + autofillType);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && autofillType.equals(AutofillType.OREO_AUTOFILL)) {
            Intent intent = new Intent(Settings.ACTION_REQUEST_SET_AUTOFILL_SERVICE);
            intent.setData(Uri.parse("package:" + context.getPackageName()));

            if (!launchIntent(intent, context) &&
                    !launchIntent(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS), context)) {
                intent = Intent.makeMainActivity(new ComponentName("com.android.settings", "com.android.settings.Settings$AutofillSettingsActivity"));

                if (!launchIntent(intent, context) &&
                        !launchIntent(Intent.makeMainActivity(new ComponentName("com.android.settings", "com.android.settings.Settings$InputMethodAndLanguageSettingsActivity")), context)) {
                    launchIntent(new Intent(Settings.ACTION_SETTINGS), context);
                }
            }
        } else if (autofillType.equals(AutofillType.LEGACY_AUTOFILL)) {
            if (!launchIntent(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS), context)) {
                Intent intent = Intent.makeMainActivity(new ComponentName("com.android.settings", "com.android.settings.Settings$AccessibilitySettingsActivity"));
                if (!launchIntent(intent, context)) {
                    launchIntent(new Intent(Settings.ACTION_SETTINGS), context);
                }
            }
        } else if (autofillType.equals(AutofillType.OTP_AUTOFILL)) {
            launchIntent(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), context);
        }
    }


    /**
     * Returns true only when the intent resolves and startActivityForResult does not throw; any
     * result reaches the activity under request code 1234.
     */
    public final boolean launchIntent(Intent intent, final Activity context) {
        boolean result = false;

        if (androidAppUtils.intentCanBeResolved(intent)) {
            try {
                context.startActivityForResult(intent, 1234);
                result = true;
            } catch (Throwable e) {
                SpLog.logException(e);
            }
        }
        return result;
    }

    public void setAccessibilityEnablingSource(AccessibilityEnablingSource source) {
        this.accessibilityEnablingSource = source;
    }

    /**
     * The accessibility service is being turned on from the app's own autofill screens.
     */
    public void setAccessibilityEnablingFromApp(boolean fromApp) {
        // Passing false clears the source to null instead of keeping an earlier FAB value.
        setAccessibilityEnablingSource(fromApp ? AccessibilityEnablingSource.APP_SETTINGS : null);
    }

    /**
     * Returns the stored source and resets it, so a second call with no new set in between returns
     * null.
     */
    public AccessibilityEnablingSource consumeAccessibilityEnablingSource() {
        AccessibilityEnablingSource result = this.accessibilityEnablingSource;
        this.accessibilityEnablingSource = null;
        return result;
    }

    public enum AccessibilityEnablingSource {
        APP_SETTINGS,
        FAB
    }

}
