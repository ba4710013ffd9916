/*
 * Works out which app's package is in the foreground and returns its PkgInfo. getTopAppInfo goes
 * through getAppFromTop. On API level M and above, that asks for the foreground process and falls
 * back to the last hour of usage stats. On older levels it takes the first running process. Only a
 * name found in the preload apps list is accepted; otherwise "android" is used. All four injected
 * fields must be set before any method runs.
 */
package com.cyvatro.android.fab

import android.app.ActivityManager
import android.app.Application
import android.app.usage.UsageStatsManager
import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.cyvatro.android.apps.PackageManagerHelper
import com.cyvatro.android.autofill.apptools.PkgInfo
import com.cyvatro.android.autofill.apptools.PkgInfoManager
import com.cyvatro.android.fragment.AndroidAppInfo
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class TopAppTools @Inject constructor() {

    @Inject
    internal lateinit var activityManager: ActivityManager

    @Inject
    internal lateinit var packageManagerHelper: PackageManagerHelper

    @Inject
    internal lateinit var pkgInfoManager: PkgInfoManager

    @Inject
    internal lateinit var context: Application

    fun getTopAppInfo(): PkgInfo {
        val packageName = getAppFromTop()
        return pkgInfoManager.getPkgInfo(packageName)
    }

    fun getAppFromTop(): String {
        val packageName = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> getActivePackagesPostSDK22()
            else -> getActivePackagesPreSDK22()
        }
        // A null or blank name, or one with no match in the preload list, collapses to "android".
        // On a match, the list entry's own spelling of the package is returned.
        return if (packageName.isNullOrBlank()) "android" else findPackage(packageName)?.packageName ?: "android"
    }

    fun findPackage(packageName: String?): AndroidAppInfo? {
        val appList = packageManagerHelper.getPreloadAppsList()
        // The match ignores case, so "com.Foo" finds an entry "com.foo". A null name matches only
        // an entry whose packageName is null.
        return appList.firstOrNull { packageName.equals(it.packageName, true) }
    }

    fun getActivePackagesPreSDK22(): String? =
        activityManager.runningAppProcesses[0].processName

    fun getActivePackagesPostSDK22(): String? {

        var packageName = getActivePackagesSDK22()

        // An empty result, the system packages or this app's own package are treated as "no real
        // foreground app", so recent usage decides instead.
        if (TextUtils.isEmpty(packageName) || packageName == "android" || packageName == "com.android.systemui" || packageName == context.packageName) {
            packageName = findLastUsedApp()
        }

        return packageName
    }

    fun getActivePackagesSDK22(): String? {
        // The first process marked IMPORTANCE_FOREGROUND supplies the first package of its
        // pkgList. The result is null when there is no such process or no process list.
        val parts = activityManager.runningAppProcesses?.firstOrNull { it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND }?.pkgList
        return parts?.get(0)
    }

    fun findLastUsedApp(): String? {
        val usm = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        val time = System.currentTimeMillis()
        val result = usm.queryUsageStats(UsageStatsManager.INTERVAL_BEST,
                time - TimeUnit.HOURS.toMillis(1), time)
        if (result != null && !result.isEmpty()) {
            // Sorting ascending by lastTimeUsed puts the most recently used package last, which
            // lastOrNull then picks. A null or empty query result gives null.
            val mySortedMap = result
                    .filter { it.packageName != "com.cyvatro.android" && it.packageName != "android" }
                    .sortedBy { it.lastTimeUsed }
            return mySortedMap.lastOrNull()?.packageName
        }
        return null
    }
}
