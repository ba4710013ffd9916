/*
 * Shows one-time warning dialogs about two device conditions, using flags kept in encrypted
 * preferences. For secure startup, updateSecureStartup() records whether storage encryption uses a
 * non-default key, and checkSecureStartup() later warns when that flag was true but the key is now
 * default or encryption is inactive, offering the security settings screen. For background
 * activity launches on MIUI, startLaunchActivityFromBackgroundRestricted() offers the
 * manufacturer's settings while its flag is set. Each flag is cleared as soon as its dialog shows,
 * and both checks share the dialog field.
 */
package com.cyvatro.android.autofill.apis.a11y.conflicts;

import com.cyvatro.android.R;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.core.os.BuildCompat;

import unnamed.ErrorLog;
import com.normevio.compat.utils.ContextProvider;
import com.cyvatro.android.apps.AndroidAppUtils;
import com.cyvatro.android.autofill.AutofillManager;
import com.cyvatro.android.autofill.AutofillType;
import com.cyvatro.android.dialogs.DialogContextProvider;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.ActivityStartTool;
import com.cyvatro.android.misc.MiscMethods;
import com.cyvatro.android.misc.SPDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FixA11yConflicts {

    @Inject
    Application appContext;

    @Inject
    AndroidAppUtils androidAppUtils;

    @Inject
    AutofillManager autofillManager;

    @Inject
    DialogContextProvider dialogContextProvider;

    /**
     * Holds the last dialog either check created; checkAllConflicts() does nothing while it is
     * still showing.
     */
    public SPDialog dialog = null;
    public DevicePolicyManager devicePolicyManager = null;
    /**
     * Encrypted store named SecureStartup that holds the isActive and
     * activityLaunchRestrictionDetected flags.
     */
    public SharedPreferences preferences = null;

    /**
     * Field-injected members are assigned only after this constructor returns, so it must use the
     * application parameter rather than appContext.
     */
    @Inject
    public FixA11yConflicts(Application application) {
        devicePolicyManager = (DevicePolicyManager) application.getSystemService(Context.DEVICE_POLICY_SERVICE);
        preferences = ContextProvider.getCryptoPreferences("SecureStartup");
    }

    public void checkAllConflicts() {
        // Waits 1000 ms on the main thread before checking.
        MiscMethods.MAIN_THREAD.postDelayed(() -> {
            if ((dialog == null || !dialog.isShowing())) {
                // The || short-circuits, so the MIUI check runs only when the secure-startup check
                // showed nothing, and at most one dialog opens per run.
                if (checkSecureStartup() || startLaunchActivityFromBackgroundRestricted()) {
                    return;
                }
                dialogContextProvider.getStartedActivityContext();
            }
        }, 1_000);
    }

    /**
     * Returns true only when it has shown the warning dialog.
     */
    public final boolean checkSecureStartup() {
        if (!autofillManager.isAutofillEngineEnabled(AutofillType.LEGACY_AUTOFILL)) {
            SpLog.log("FixServiceStartup.checkSecureStartup - A11y not enabled in settings");
            return false;
        }
        int encryptionStatus = devicePolicyManager.getStorageEncryptionStatus();
        // Unsupported encryption gives nothing to compare against the stored flag.
        if (encryptionStatus == DevicePolicyManager.ENCRYPTION_STATUS_UNSUPPORTED) {
            return false;
        }
        // Counts as "off" only for INACTIVE or ACTIVE_DEFAULT_KEY; ACTIVE, ACTIVE_PER_USER and
        // ACTIVATING count as on.
        boolean secureStartupDisabled = encryptionStatus == DevicePolicyManager.ENCRYPTION_STATUS_INACTIVE || encryptionStatus == DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE_DEFAULT_KEY;
        // secure startup was on before and is off now
        if (preferences.getBoolean("isActive", false) && secureStartupDisabled) {
            // Set when Enable is pressed, so the later dismissal does not chain into the MIUI
            // check.
            AtomicBoolean isScreenStarted = new AtomicBoolean(false);
            ContextWrapper startedActivityContext = dialogContextProvider.getStartedActivityContext();
            // Falls back to the application context when there is no started activity.
            dialog = new SPDialog(startedActivityContext == null ? appContext : startedActivityContext);
            dialog.setUseSPIcon(false);
            dialog.setStyle(3);
            dialog.setTitle(appContext.getString(R.string.app_name));
            dialog.setMessage(appContext.getString(R.string.device_encryption_vs_a11y_conflict));
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Closing without pressing Enable hands over to the background-launch check,
                    // which may replace the dialog field with its own dialog.
                    if(!isScreenStarted.get()) {
                        startLaunchActivityFromBackgroundRestricted();
                    }
                }
            });
            dialog.setPositiveButton(appContext.getString(R.string.enable), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isScreenStarted.set(true);
                    startSecureStartupScreen();
                }
            });
            dialog.setNegativeButton(appContext.getString(R.string.cancel), null);
            dialog.show();
            // Clearing the flag right after showing keeps the warning from repeating; only
            // updateSecureStartup() can set it true again.
            resetSecureStartup();
            return true;
        }
        return false;
    }

    public final void resetSecureStartup() {
        SpLog.log("FixDeviceEncryption.resetSecureStartup - state = false");
        preferences.edit().putBoolean("isActive", false).apply();
    }

    /**
     * Stores true for active, per-user or activating encryption and false otherwise; for example
     * ACTIVE_DEFAULT_KEY stores false, so a later checkSecureStartup() stays silent. An
     * UNSUPPORTED status leaves the stored flag untouched.
     */
    public void updateSecureStartup() {
        int encryptionStatus = devicePolicyManager.getStorageEncryptionStatus();
        if (encryptionStatus == DevicePolicyManager.ENCRYPTION_STATUS_UNSUPPORTED) {
            return;
        }
        boolean isSecureStartup = !(encryptionStatus == DevicePolicyManager.ENCRYPTION_STATUS_INACTIVE || encryptionStatus == DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE_DEFAULT_KEY);
        SpLog.log("FixDeviceEncryption.updateSecureStartup - state = " + isSecureStartup);
        preferences.edit().putBoolean("isActive", isSecureStartup).apply();
    }

    /**
     * Tries the generic security settings action first, then an explicit Settings component, and
     * logs an error if neither resolves.
     */
    public final void startSecureStartupScreen() {
        ContextWrapper startedActivityContext = dialogContextProvider.getStartedActivityContext();
        Context context = startedActivityContext == null ? appContext : startedActivityContext;

        Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
        if (androidAppUtils.intentCanBeResolved(intent)) {
            intent = androidAppUtils.startActivityIntent(intent, null);
            // A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity, so it goes
            // through ActivityStartTool instead.
            if (context instanceof Activity) {
                context.startActivity(intent);
                return;
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityStartTool.startActivity(context, intent);
                return;
            }
        }

        intent = new Intent(Intent.ACTION_MAIN);
        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.SecuritySettings"));
        if (androidAppUtils.intentCanBeResolved(intent)) {
            intent = androidAppUtils.startActivityIntent(intent, null);
            if (context instanceof Activity) {
                context.startActivity(intent);
                return;
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityStartTool.startActivity(context, intent);
                return;
            }
        }
        ErrorLog.report("Unable to open Device Encryption screen");
    }

// -------------------------------------------------------------
// ---------------------- Start activity from BG ---------------
// -------------------------------------------------------------

    public final boolean startLaunchActivityFromBackgroundRestricted() {
        // Any non-MIUI device, or one whose version string fails to parse, gets -1 and skips the
        // check.
        if (getMiuiVersion() <= 0) {
            return false;
        }

        ContextWrapper startedActivityContext = dialogContextProvider.getStartedActivityContext();
        Context context = startedActivityContext == null ? appContext : startedActivityContext;
        Intent launchSettings = androidAppUtils.getManufacturerSpecificSettings("com.cyvatro.android");
        // Until the flag is first written, it defaults to true on Android O or later when
        // manufacturer settings exist; once a dialog has shown, it is stored false.
        boolean defaultValue = BuildCompat.isAtLeastO() && launchSettings != null;
        if (preferences.getBoolean("activityLaunchRestrictionDetected", defaultValue)) {
            dialog = new SPDialog(context);
            dialog.setTitle(context.getString(R.string.app_name));
            AtomicBoolean isScreenStarted = new AtomicBoolean(false);
            dialog.setMessage(context.getString(R.string.activity_start_from_bg_failed_dialog_miui_placeholder, context.getString(R.string.activity_start_from_bg_failed_dialog_miui), context.getString(R.string.app_name)));
            Context finalContext = context;
            // Allow does nothing when no manufacturer settings intent was found.
            dialog.setNeutralButton(context.getString(R.string.allow), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isScreenStarted.set(true);
                    if (launchSettings != null) {
                        if (finalContext instanceof Activity) {
                            finalContext.startActivity(launchSettings);
                            return;
                        }
                        launchSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ActivityStartTool.startActivity(context, launchSettings);
                    }
                }
            });
            dialog.setNegativeButton(appContext.getString(R.string.deny), null);
            dialog.show();
            preferences.edit().putBoolean("activityLaunchRestrictionDetected", false).apply();
            return true;
        }
        return false;
    }

    /**
     * Runs getprop for the MIUI version name and parses the digits. For example, "v12" is
     * upper-cased to "V12", then becomes "12" and returns 12. A null or empty read returns -1, and
     * a value such as "V12.5" throws during parsing, is logged, and also returns -1.
     */
    public static int getMiuiVersion() {
        String line = "";
        BufferedReader input = null;
        try {
            // Any failure to start the process or read from it is swallowed, leaving line empty.
            Process p = Runtime.getRuntime().exec("getprop ro.miui.ui.version.name");
            input = new BufferedReader(
                    new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (Throwable ex) {
            // not MIUI or property unreadable; keep what was read so far
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            if (!TextUtils.isEmpty(line)) {
                SpLog.log("MiuiVersion = " + line);
                return Integer.parseInt(line.toUpperCase().replace("V", ""));
            }
        } catch (Throwable ex) {
            SpLog.logException(ex);
        }
        return -1;
    }
}
