/*
 * Rewrites a settings intent in place so it can open on a leanback (TV) device, trying TV
 * equivalents only when the original does not resolve. updateSettingsIntentIfNeeded first swaps
 * the action prefix, then the component package, then also renames Settings to MainSettings in the
 * component. It checks each attempt with intentCanBeResolved and restores the original value when
 * an attempt fails. Non-TV devices and intents that already resolve are left untouched.
 */
package com.cyvatro.android.misc;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.di.InjectorKt;

import java.util.List;

public class AndroidTVIntentTool {

    public static void updateSettingsIntentIfNeeded(Intent intent) {
        if (intent == null) return;

        PackageManager pm = CyvaTroApp.getAppContext().getPackageManager();
        if (!pm.hasSystemFeature(PackageManager.FEATURE_LEANBACK)) return;

        if (intentCanBeResolved(intent)) return;

        String toCheckAction = intent.getAction();
        ComponentName toCheckComponent = intent.getComponent();

        if (!TextUtils.isEmpty(toCheckAction)) {
            // Example: "android.settings.WIFI_SETTINGS" is tried as
            // "android.tv.settings.WIFI_SETTINGS"; the second check keeps an action that already
            // has the TV prefix from being rewritten.
            if (toCheckAction.startsWith("android.settings.") && !toCheckAction.startsWith("android.tv.settings.")) {
                intent.setAction(toCheckAction.replace("android.settings.", "android.tv.settings."));
                if (intentCanBeResolved(intent)) {
                    return;
                }
                // The action is put back before the component attempts, so those run against the
                // original action.
                intent.setAction(toCheckAction);
            }
        }

        if (toCheckComponent != null) {
            String flattened = toCheckComponent.flattenToString();
            // Example: "com.android.settings/com.android.settings.Settings$WifiSettings" has every
            // occurrence replaced, giving
            // "com.android.tv.settings/com.android.tv.settings.Settings$WifiSettings". The
            // fallback then tries
            // "com.android.tv.settings/com.android.tv.settings.MainSettings$WifiSettings".
            if (flattened.startsWith("com.android.settings") && !flattened.startsWith("com.android.tv.settings")) {
                String updated = toCheckComponent.flattenToString().replace("com.android.settings", "com.android.tv.settings");
                intent.setComponent(ComponentName.unflattenFromString(updated));
                if (intentCanBeResolved(intent)) {
                    return;
                }

                intent.setComponent(ComponentName.unflattenFromString(updated.replace(".settings.Settings", ".settings.MainSettings")));
                if (intentCanBeResolved(intent)) {
                    return;
                }
                // When no attempt resolves, the original component is restored and the caller gets
                // the intent back unchanged.
                intent.setComponent(toCheckComponent);
            }
        }
    }

    /**
     * True only when at least one activity matches and none of the matching packages is on the
     * blacklist of the injector's package manager helper; a null intent gives false.
     */
    public static boolean intentCanBeResolved(Intent intent) {
        PackageManager packageManager = CyvaTroApp.getAppContext().getPackageManager();
        if (intent != null) {
            List<ResolveInfo> currentResolvers = packageManager.queryIntentActivities(intent, 0);
            if (currentResolvers != null && currentResolvers.size() > 0) {
                for (ResolveInfo ri : currentResolvers) {
                    if (InjectorKt.getLegacyInjector().getPackageManagerHelper().isAppInBlackList(ri.activityInfo.packageName)) return false;
                }
                return true;
            }
        }
        return false;
    }
}
