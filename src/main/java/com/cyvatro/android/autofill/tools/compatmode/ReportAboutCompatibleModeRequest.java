/*
 * Runs on an IO task via AsyncUtils, checking an autofill caller package against the
 * compatible-mode app list and the package names from getPreloadAppsList. When the caller is in
 * neither, it sends a tracking event and reports an exception whose message carries a
 * compatibility-package snippet naming the caller.
 */
package com.cyvatro.android.autofill.tools.compatmode;

import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.fragment.AndroidAppInfo;
import com.cyvatro.android.misc.AsyncUtils;
import com.cyvatro.android.misc.tracker.TrackersWrapper;

import java.util.ArrayList;
import java.util.List;

public class ReportAboutCompatibleModeRequest {

    public static void processReport(String callerPackageName) {
        AsyncUtils.startOnIo(() -> {
            List<String> compatibleModeAppsList = CompatibleModeApps.getInstance().getAppsList();
            // With an empty compatible-mode list nothing is reported, not even for a caller found
            // in neither list.
            if (compatibleModeAppsList.isEmpty()) {
                return;
            }

            List<AndroidAppInfo> installedApps = InjectorKt.getLegacyInjector().getPackageManagerHelper().getPreloadAppsList();
            // Package names are copied out so that contains compares plain strings rather than
            // AndroidAppInfo objects.
            List<String> installedAppsStr = new ArrayList<>();
            for (AndroidAppInfo androidAppInfo : installedApps) {
                installedAppsStr.add(androidAppInfo.getPackageName());
            }

            // Reports only a caller absent from both the getPreloadAppsList package names and the
            // compatible-mode list. A match in either skips both tracking calls.
            if (!installedAppsStr.contains(callerPackageName) && !compatibleModeAppsList.contains(callerPackageName)) {
                TrackersWrapper.trackAutofillCompatModeEvent(callerPackageName);
                // The exception is never thrown. It only carries the formatted message to
                // reportException.
                TrackersWrapper.reportException(new ReportAboutCompatibleModeRequest.CompatibleModeAppsException("CompatibleMode Requested: (<compatibility-package\n" +
                        "            android:name=\"" + callerPackageName + "\"\n" +
                        "            android:maxLongVersionCode=\"10000000000\" />)"));
            }
        });
    }

    public static class CompatibleModeAppsException extends Exception {
        public CompatibleModeAppsException(String msg) {
            super(msg);
        }
    }
}
