/*
 * Builds, when invoked, a list of app entries for installed launchable packages. It uses the
 * AppSettings source for the package list, PackageManager lookups and the conversion done by
 * toAppEntry. Both branches first gather ResolveInfo objects, skipping packages already seen, then
 * convert each to an entry in a second pass. Any package whose lookup or conversion throws is
 * logged and skipped, so one bad package does not empty the list. Only the non-zero branch removes
 * this app's own package from the result.
 */
package unnamed;

import com.cyvatro.android.fragment.AndroidAppInfo;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.cyvatro.android.logging.SpLog;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function0;

/**
 * Lists launchable apps as AndroidAppInfo objects. Kind 0 filters by launch intent and label; every
 * other kind filters by resolvable launch activity.
 */
public final class LaunchableAppsProvider implements Function0 {
    /**
     * Only 0 is special; every other value takes the default branch.
     */
    public final int kind;
    public final AppSettings source;

    public LaunchableAppsProvider(AppSettings source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        ArrayList arrayList;
        List packageInfoList;
        switch (this.kind) {

            case 0:
                ArrayList resolveInfoList = new ArrayList();
                packageInfoList = this.source.getInstalledPackages();
                // Holds package names already accepted, so a package listed twice yields one
                // entry; the ArrayList contains check is linear, making the pass quadratic in
                // package count.
                ArrayList packageNamesGsonList = new ArrayList();
                for (PackageInfo packageInfo : (List<PackageInfo>) packageInfoList) {
                    try {
                        Intent launchIntent = source.getPackageManager().getLaunchIntentForPackage(packageInfo.packageName);
                        // A package with no launch intent has no launcher activity and is skipped.
                        if (launchIntent == null) {
                            continue;
                        }
                        String packageName = packageInfo.packageName;
                        if (source.excludedPackages.contains(packageName) || packageNamesGsonList.contains(packageInfo.packageName)) {
                            continue;
                        }
                        try {
                            ResolveInfo resolveInfo = source.getPackageManager().resolveActivity(launchIntent, 0);
                            // Both a resolvable activity and a non-empty label are required; e.g.
                            // a launch activity with an empty label is dropped.
                            if (resolveInfo != null && !TextUtils.isEmpty(source.getLabel(resolveInfo))) {
                                packageNamesGsonList.add(packageInfo.packageName);
                                resolveInfoList.add(resolveInfo);
                            }
                        } catch (Throwable throwable) {
                            // Catches Throwable, so even an Error from resolving or labelling is
                            // logged rather than thrown; the outer catch handles exceptions from
                            // the launch-intent lookup.
                            SpLog.logException(throwable);
                        }
                    } catch (Exception exception) {
                        SpLog.logException(exception);
                    }
                }

                ArrayList appEntryList = new ArrayList();

                // A failing toAppEntry drops only that entry, so the result can be shorter than
                // resolveInfoList.
                for (int i = 0; i < resolveInfoList.size(); i++) {
                    try {
                        Object resolveInfo = resolveInfoList.get(i);
                        appEntryList.add(source.toAppEntry((android.content.pm.ResolveInfo) resolveInfo));
                    } catch (Exception exception2) {
                        SpLog.logException(exception2);
                    }
                }
                arrayList = appEntryList;
                return arrayList;


            default:
                ArrayList defaultLaunchablePackages = new ArrayList();
                ArrayList seenPackageNames = new ArrayList();
                packageInfoList = this.source.getInstalledPackages();
                for (PackageInfo packageInfo : (List<PackageInfo>) packageInfoList) {
                    try {
                        String packageName = packageInfo.packageName;
                        // A null result means the package has nothing launchable.
                        ResolveInfo resolveInfo = source.resolveLaunchActivity(packageName);
                        if (resolveInfo == null) {
                            continue;
                        }
                        // Deduplicates by the package of the resolved activity's application
                        // rather than the queried name, so two queries resolving into the same app
                        // give one entry.
                        if (!seenPackageNames.contains(resolveInfo.activityInfo.applicationInfo.packageName)) {
                            seenPackageNames.add(resolveInfo.activityInfo.applicationInfo.packageName);
                            defaultLaunchablePackages.add(resolveInfo);
                        }
                    } catch (Exception exception3) {
                        SpLog.logException(exception3);
                    }
                }

                String ownPackageName = source.getContext().getPackageName();

                ArrayList appEntryGsonList = new ArrayList();
                for (int i2 = 0; i2 < defaultLaunchablePackages.size(); i2++) {
                    try {

                        Object resolveInfo = defaultLaunchablePackages.get(i2);
                        appEntryGsonList.add(source.toAppEntry((android.content.pm.ResolveInfo) resolveInfo));
                    } catch (Exception exception4) {
                        SpLog.logException(exception4);
                    }
                }
                // Leave out this app's own entry
                ArrayList filteredAppEntryGsonList = new ArrayList();
                for (Object appEntry : appEntryGsonList) {
                    Object appEntry2 = appEntry;
                    // The cast sits outside any try, so an entry that is not an AndroidAppInfo
                    // throws out of invoke.
                    if (!((AndroidAppInfo) appEntry2).getPackageName().equals(ownPackageName)) {
                        filteredAppEntryGsonList.add(appEntry2);
                    }
                }
                return filteredAppEntryGsonList;
        }
    }
}
