/*
 * Detects which autofill mechanisms the device offers and whether each is switched on for this
 * app, and can open the matching system settings screen or turn a mechanism off.
 * getSupportedAutofillTypes and isAutofillTypeEnabled feed isAutofillEnabled, while
 * openAutofillSettings walks a chain of settings intents through startSettingsIntent, which first
 * asks intentChecker whether each intent can be handled. The fields are public and never assigned
 * here, so the caller must set application, packageManager, intentChecker and legacyChecker before
 * use; autofillManager may stay null, which only removes the system autofill path.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;
import android.view.autofill.AutofillManager;

import com.cyvatro.android.autofill.apis.a11y.AutofillServiceA11y;
import com.cyvatro.android.autofill.apis.oreo.AutofillServiceOPlus;
import com.cyvatro.android.logging.SpLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import kotlin.Unit;

public final class AutofillManagerHelper {
    public ComponentHelper componentHelper;
    public AutofillManager autofillManager;
    public WindowManager windowManager;
    public AccessibilityServiceHelper legacyChecker;
    public IntentHelper intentChecker;
    public Application application;
    public PackageManager packageManager;
    public int state;

    /**
     * Removes the first NONE entry from the given list in place, so callers should pass a
     * throwaway list, then reports whether anything remains; e.g. [NONE] gives false and [NONE,
     * OREO_AUTOFILL] gives true.
     */
    public static boolean hasAutofillTypes(List<AutofillType> filterTypes) {
        filterTypes.remove(AutofillType.NONE);

        return filterTypes.size() != 0;
    }

    /**
     * True when at least one type is both offered by the device and enabled; the support check
     * comes first, so isAutofillTypeEnabled is only asked about a type the device has.
     */
    public final boolean isAutofillEnabled() {
        List<AutofillType> supportedTypes = getSupportedAutofillTypes();
        if(
                (supportedTypes.contains(AutofillType.LEGACY_AUTOFILL) &&
                        isAutofillTypeEnabled(AutofillType.LEGACY_AUTOFILL)) ||
                (supportedTypes.contains(AutofillType.OREO_AUTOFILL) &&
                        isAutofillTypeEnabled(AutofillType.OREO_AUTOFILL))
                ) return true;


        return false;
    }

    /**
     * Builds the list in a fixed order: system autofill first, accessibility-based second. If
     * querying AutofillManager throws, the list is returned empty at once, so the legacy type is
     * not offered either.
     */
    public final ArrayList<AutofillType> getSupportedAutofillTypes() {
        ArrayList<AutofillType> types = new ArrayList<>();

        try {
            if (autofillManager != null && autofillManager.isAutofillSupported())
                // Api supported and system's autofill service available
                types.add(AutofillType.OREO_AUTOFILL);

        } catch (Exception e) {
            SpLog.logException(e);
            return types;
        }

        try {
            boolean A11sOK = false;

            try {
                // Probes for the accessibility service class by reflection; any Throwable, linkage
                // errors included, just leaves the legacy type out.
                Class.forName("android.accessibilityservice.AccessibilityService");
                A11sOK = true;
            } catch (Throwable ignored) {
            }

            if (A11sOK)
                types.add(AutofillType.LEGACY_AUTOFILL);

        } catch (Exception e) {
            SpLog.logException(e);
        }

        return types;
    }

    /**
     * For system autofill the result is true when the active service resolves to this app's
     * AutofillServiceOPlus or hasEnabledAutofillServices reports true; for the legacy type it
     * defers to legacyChecker; any other type gives false.
     */
    public final boolean isAutofillTypeEnabled(AutofillType type) {
        boolean autofillOK = false;

        if (type.equals(AutofillType.OREO_AUTOFILL))
            if (autofillManager != null && autofillManager.isAutofillSupported()) {
                ComponentName ownService = new ComponentName(application, AutofillServiceOPlus.class);
                ComponentName serviceComponent = null;

                // getAutofillServiceComponentName exists only from Android P, so older releases go
                // straight to the secure setting.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                    serviceComponent = autofillManager.getAutofillServiceComponentName();

                if (serviceComponent == null)
                    // try to read from settings
                    try {
                        // The setting holds a flattened component name of the form pkg/cls, which
                        // unflattenFromString turns back into a ComponentName; an empty or
                        // unreadable value leaves it null, so then only hasEnabledAutofillServices
                        // can make the result true.
                        String serviceID = ActivityHelper.getSecureSetting(application, "autofill_service");
                        if (!TextUtils.isEmpty(serviceID))
                            serviceComponent = ComponentName.unflattenFromString(serviceID);
                    } catch (Throwable ignored) {
                        serviceComponent = null;
                    }

                // final check
                autofillOK = ownService.equals(serviceComponent) ||
                        autofillManager.hasEnabledAutofillServices();
            }
            else
                autofillOK = false;

        else if (type.equals(AutofillType.LEGACY_AUTOFILL))
            autofillOK = legacyChecker.isServiceEnabled(application);

        return autofillOK;
    }

    /**
     * Reports whether a component of any kind is effectively enabled: an explicit enabled setting
     * wins, any other explicit setting such as disabled gives false, and the default state falls
     * back to the manifest value through isEnabled. A null argument, an unknown package or a class
     * not found in the package all give false.
     */
    public final boolean isComponentEnabled(ComponentName component) {

        if (component == null)
            return false;

        try {
            // GET_DISABLED_COMPONENTS makes currently disabled components appear in the arrays, so
            // they can still be found by class name.
            PackageInfo pi = packageManager.getPackageInfo(
                    component.getPackageName(),
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES | PackageManager.GET_RECEIVERS | PackageManager.GET_PROVIDERS
                            | PackageManager.GET_DISABLED_COMPONENTS);

            ArrayList<ComponentInfo> components = new ArrayList<>();

            if (pi.activities != null)
                Collections.addAll(components, pi.activities);
            if (pi.receivers != null)
                Collections.addAll(components, pi.receivers);
            if (pi.services != null)
                Collections.addAll(components, pi.services);
            if (pi.providers != null)
                Collections.addAll(components, pi.providers);

            for (ComponentInfo ci : components) {
                // The declared name is compared exactly with getClassName, and the first match
                // decides the result.
                if (ci.name.equals(component.getClassName())) {
                    int setting = packageManager.getComponentEnabledSetting(component);
                    if (setting == PackageManager.COMPONENT_ENABLED_STATE_ENABLED)
                        return true;
                    if (setting != PackageManager.COMPONENT_ENABLED_STATE_DEFAULT)
                        return false;
                    return ci.isEnabled();
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return false;
    }

    /**
     * Launches the intent only when intentChecker says it can be handled; a launch failure is
     * logged and reported as false, so callers can move to their next fallback. Any result comes
     * back to the activity with request code 1234.
     */
    public final boolean startSettingsIntent(Intent i, Activity activity) {
        if (intentChecker.canHandleIntent(i)) {
            try {
                activity.startActivityForResult(i, 1234);
                return true;
            } catch (Throwable e) {
                SpLog.logException(e);
                return false;
            }
        }
        return false;
    }

    /**
     * Writes the new state only when it differs from what isComponentEnabled reports, and returns
     * whether it wrote; DONT_KILL_APP keeps the process running after the change. Example:
     * enabling an already enabled component returns false and leaves the setting untouched.
     */
    public final boolean setComponentEnabled(ComponentName component, boolean enabled) {
        boolean wasEnabled = isComponentEnabled(component);

        int componentSwitch = enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED :
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED;

        if (wasEnabled != enabled) {
            SpLog.logInfo("manageComponent " + componentSwitch + " " + component);
            packageManager.setComponentEnabledSetting(component, componentSwitch, PackageManager.DONT_KILL_APP);
            return true;
        }
        return false;
    }

    public final void openAutofillSettings(Activity activity, AutofillType type) {
        // The single type is wrapped in a fresh mutable list because hasAutofillTypes removes from
        // it; a NONE type stops here.
        if(!hasAutofillTypes(new ArrayList<>(Collections.singletonList(type)))) {
            SpLog.logInfo("isAutofillType not OK: " + type);
            return;
        } else {
            SpLog.logInfo("isAutofillType OK: " + type);
        }

        if (type.equals(AutofillType.OREO_AUTOFILL)) {
            Intent i = new Intent(Settings.ACTION_REQUEST_SET_AUTOFILL_SERVICE);
            i.setData(Uri.parse("package:" + activity.getPackageName()));

            // Each step runs only if the previous one could not be started: the request to pick
            // this package as autofill service, input method settings, two Settings activities
            // addressed by component, then the top-level settings screen.
            if (!startSettingsIntent(i, activity))
                if (!startSettingsIntent(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS), activity))
                    if (!startSettingsIntent(Intent.makeMainActivity(new ComponentName("com.android.settings",
                            "com.android.settings.Settings$AutofillSettingsActivity")), activity))
                        if (!startSettingsIntent(Intent.makeMainActivity(new ComponentName("com.android.settings",
                                "com.android.settings.Settings$InputMethodAndLanguageSettingsActivity")), activity))
                            startSettingsIntent(new Intent(Settings.ACTION_SETTINGS), activity);
        } else if (type.equals(AutofillType.LEGACY_AUTOFILL)) {
            // Same fallback pattern for the accessibility path: accessibility settings, its
            // Settings activity by component, then the main settings screen.
            if (!startSettingsIntent(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS), activity)) {
                    if (!startSettingsIntent(Intent.makeMainActivity(new ComponentName("com.android.settings",
                            "com.android.settings.Settings$AccessibilitySettingsActivity")), activity))
                        startSettingsIntent(new Intent(Settings.ACTION_SETTINGS), activity);
            }
        }
    }

    /**
     * Does nothing unless the type is currently enabled. System autofill is switched off directly
     * through AutofillManager; the legacy path signals the accessibility service through
     * secondaryTrigger and later opens the settings screen if it still reports as enabled.
     */
    public final void disableAutofill(Activity activity, AutofillType type) {
        if (!isAutofillTypeEnabled(type))
            return;

        if (type.equals(AutofillType.OREO_AUTOFILL) &&
                autofillManager != null &&
                autofillManager.isAutofillSupported()) {
            autofillManager.disableAutofillServices();
        } else if(type.equals(AutofillType.LEGACY_AUTOFILL)){
            // re-check after the service was asked to stop and fall back to the settings screen
            Runnable runnable = () -> {
                // Both the type and the live enabled state are checked inside the callback, so
                // settings open only if the service is still on when it runs.
                if (((AutofillType.LEGACY_AUTOFILL).equals(type)) &&
                        isAutofillTypeEnabled(type)) {
                    openAutofillSettings(activity, type);
                }
            };

            AutofillServiceA11y.secondaryTrigger.accept(Unit.INSTANCE);

            // The re-check runs 250 ms after the trigger on FileCopier.handler rather than at
            // once, so the service's response to the trigger can show up in isAutofillTypeEnabled.
            FileCopier.handler.postDelayed(runnable, 250L);
        }
    }
}
