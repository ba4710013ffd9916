/*
 * Builds and caches lists of installed apps from the package manager: launchable apps, apps that
 * offer an autofill service, and apps that can open a browsable web link. Each list comes from
 * scanning getInstalledPackages and resolving an activity per package. Duplicates, blacklisted or
 * unnamed entries are dropped, and each remaining ResolveInfo becomes an AndroidAppInfo. The apps
 * and browsers lists are built lazily, each under its own lock, and each fresh build is pushed as
 * a copy to an Rx relay. The first apps build registers a receiver for package add, replace and
 * remove broadcasts, which rebuilds the cached lists.
 */
package com.cyvatro.android.apps

import android.Manifest
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.res.XmlResourceParser
import android.net.Uri
import android.text.TextUtils

import com.jakewharton.rxrelay2.PublishRelay
import com.cyvatro.android.R
import com.cyvatro.android.autofill.AutofillManager
import com.cyvatro.android.core.preferences.DefaultPref
import com.cyvatro.android.fragment.AndroidAppInfo
import com.cyvatro.android.logging.SpLog
import com.cyvatro.android.model.acc.AccountApp
import com.cyvatro.android.misc.BroadcastTools
import com.cyvatro.android.misc.MiscMethods
import com.cyvatro.android.misc.SafetyNetImpl

import io.reactivex.Observable

import org.xmlpull.v1.XmlPullParser

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.URLEncoder
import java.util.Objects

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class PackageManagerHelper @Inject constructor() {

    private val listeners: MutableList<Any> = ArrayList()
    /**
     * Package names left out of the apps and autofill lists through isAppInBlackList; it is passed
     * to SafetyNetImpl.loadGooglesBlackListIfPossible before each apps-list build.
     */
    private val blackList: MutableList<String> = ArrayList()
    /**
     * Null means not built yet. The package receiver rebuilds the browsers and autofill lists only
     * when they are already non-null, so it refreshes lists that exist but never creates them.
     */
    private var preloadAppsList: MutableList<AndroidAppInfo>? = null
    private var preloadPMsList: MutableList<AndroidAppInfo>? = null
    private var preloadBrowsersList: MutableList<AndroidAppInfo>? = null
    private val preloadAppsLock = Any()
    private val preloadBrowsersLock = Any()
    /**
     * Parsed once on first use by getCompatibilityBrowsersList and then reused.
     */
    private var compatibilityBrowsersList: Set<CharSequence>? = null

    private val launcherCache: MutableMap<Any, Any> = java.util.LinkedHashMap()

    @Inject
    internal lateinit var defaultPref: DefaultPref

    @Inject
    internal lateinit var context: Application

    @Inject
    internal lateinit var autofillManager: Provider<AutofillManager>

    @Inject
    internal lateinit var packageManager: PackageManager

    private var broadcastReceiver: BroadcastReceiver? = null

    /**
     * Volatile so hasPreloadAppsList can read it without taking preloadAppsLock; it is set to true
     * only after the list is assigned.
     */
    @Volatile
    private var hasPreloadAppsListCache = false

    @Volatile
    private var hasPreloadBrowsersListCache = false

    /**
     * PublishRelay replays nothing, so a subscriber only receives builds that finish after it
     * subscribes.
     */
    private val preloadAppsListReadyRelay: PublishRelay<MutableList<AndroidAppInfo>> = PublishRelay.create()
    private val preloadBrowsersListReadyRelay: PublishRelay<MutableList<AndroidAppInfo>> = PublishRelay.create()

    /**
     * Asks the package manager with flags 0. If that throws, it falls back to the "pm list
     * packages" shell command and looks up each listed name. If one lookup fails, the inner catch
     * stops reading and returns the packages collected so far. If the command cannot start, the
     * list is empty.
     */
    fun getInstalledPackages(): List<PackageInfo> {
        var rv = listOf<PackageInfo>()
        try {
            rv = packageManager.getInstalledPackages(0)
        } catch (e: Throwable) {
            SpLog.logException(e)
            val tmp = java.util.ArrayList<PackageInfo>()
            var reader: BufferedReader? = null
            try {
                val process = Runtime.getRuntime().exec("pm list packages")
                reader = BufferedReader(InputStreamReader(process.inputStream, "UTF-8"))
                var line: String? = reader.readLine()
                while (line != null) {
                    // For "package:com.example.app", ':' is at index 7 and substring(8) gives
                    // "com.example.app". A line without ':' gives -1, so the whole line is used.
                    val start = line.indexOf(':')
                    tmp.add(packageManager.getPackageInfo(line.substring(start + 1), 0))
                    line = reader.readLine()
                }
                // Waits for the process only after all of its output has been read.
                process.waitFor()
            } catch (e: Exception) {
                SpLog.logException(e)
            } finally {
                if (reader != null) {
                    try {
                        reader.close()
                    } catch (e: IOException) {
                        SpLog.logException(e)
                    }
                }
            }
            rv = tmp
        }
        return rv
    }

    fun isAppInBlackList(pkg: String): Boolean {
        return blackList.contains(pkg)
    }

    /**
     * hide() returns a plain Observable, so callers cannot push values into the relay.
     */
    fun preloadAppsListReadyEvents(): Observable<MutableList<AndroidAppInfo>> {
        return preloadAppsListReadyRelay.hide()
    }

    fun preloadBrowsersListReadyEvents(): Observable<MutableList<AndroidAppInfo>> {
        return preloadBrowsersListReadyRelay.hide()
    }

    fun clearLauncherCache() {
        launcherCache.clear()
    }

    /**
     * The first call creates the receiver, and later calls unregister it first. Either way the
     * same instance is then registered with a fresh filter, which keeps a single registration.
     */
    fun updateReceiver() {
        try {
            if (broadcastReceiver != null) {
                BroadcastTools.unregisterGlobalBroadcastIntent(context, broadcastReceiver)
            } else {
                broadcastReceiver = object : BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent) {
                        MiscMethods.execute {
                            try {
                                SafetyNetImpl.loadGooglesBlackListIfPossible(blackList)
                                Thread.sleep(200)
                                clearLauncherCache()
                                // This assigns preloadAppsList without taking preloadAppsLock, and
                                // unlike the browsers branch it emits no apps-ready event.
                                preloadAppsList = loadAppsList()
                                hasPreloadAppsListCache = true
                                // The browsers list is rebuilt only if it was built before, and
                                // subscribers receive a copy of it.
                                if (preloadBrowsersList != null) {
                                    preloadBrowsersList = preloadBrowsersList()
                                    hasPreloadBrowsersListCache = true
                                    preloadBrowsersList?.let {
                                        preloadBrowsersListReadyRelay.accept(ArrayList(it))
                                    }
                                }
                                if (preloadPMsList != null) {
                                    preloadPMsList = preloadPMsList()
                                }
                                for (listener in listeners) {
                                }
                            } catch (e: Exception) {
                                SpLog.logException(e)
                            }
                        }
                    }
                }
            }
            val filter = IntentFilter()
            filter.addAction(Intent.ACTION_PACKAGE_ADDED)
            filter.addAction(Intent.ACTION_PACKAGE_REPLACED)
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED)
            // Package broadcasts carry a package: URI as their data, and a filter with actions but
            // no data scheme would not match intents that have data.
            filter.addDataScheme("package")
            BroadcastTools.registerGlobalBroadcastIntent(context, broadcastReceiver, filter)
        } catch (e: Exception) {
            SpLog.logException(e)
        }
    }

    /**
     * On the first call (or after recreateAppsCache) it builds the list under preloadAppsLock and
     * registers the package receiver. It takes a copy for the relay and emits that copy after
     * leaving the lock, so subscribers never run while the lock is held. Callers get the live
     * cached list, not a copy.
     */
    fun getPreloadAppsList(): MutableList<AndroidAppInfo> {
        var broadcastList: MutableList<AndroidAppInfo>? = null
        val result: MutableList<AndroidAppInfo>

        synchronized(preloadAppsLock) {
            if (preloadAppsList == null) {
                SafetyNetImpl.loadGooglesBlackListIfPossible(blackList)
                preloadAppsList = loadAppsList()
                hasPreloadAppsListCache = true
                updateReceiver()
                broadcastList = ArrayList(Objects.requireNonNull(preloadAppsList))
            }
            // Non-null here, because it was either already cached or just built above.
            result = preloadAppsList!!
        }

        broadcastList?.let {
            preloadAppsListReadyRelay.accept(it)
        }

        return result
    }

    /**
     * Clears under the lock, then rebuilds through getPreloadAppsList, which also re-registers the
     * receiver and emits a ready event.
     */
    fun recreateAppsCache() {
        synchronized(preloadAppsLock) {
            preloadAppsList = null
            hasPreloadAppsListCache = false
        }
        getPreloadAppsList()
    }

    fun hasPreloadAppsList(): Boolean {
        return hasPreloadAppsListCache
    }

    fun recreateBrowsersCache() {
        synchronized(preloadBrowsersLock) {
            preloadBrowsersList = null
            hasPreloadBrowsersListCache = false
        }
        getPreloadBrowsersList()
    }

    fun hasPreloadBrowsersList(): Boolean {
        return hasPreloadBrowsersListCache
    }

    /**
     * If the remembered choice is enabled and its stored package matches a cached browser ignoring
     * case, only that browser is returned. For example, a stored "Com.Example.Browser" matches
     * "com.example.browser". If the stored package is empty or matches no browser, the preference
     * is switched off and cleared.
     */
    fun filterWeb(): List<AndroidAppInfo> {
        val rememberChoiceBrowserPreference = defaultPref.rememberChoiceBrowserPreference
        val preloadBrowsersList = getPreloadBrowsersList()
        if (rememberChoiceBrowserPreference.isRememberChoiceEnabled) {
            val rememberChoicePackage = rememberChoiceBrowserPreference.rememberChoicePackage
            if (!TextUtils.isEmpty(rememberChoicePackage)) {
                var choice: AndroidAppInfo? = null

                for (browser in preloadBrowsersList) {
                    if (browser.packageName.equals(rememberChoicePackage, true)) {
                        choice = browser
                        break
                    }
                }

                if (choice != null) {
                    return listOf(choice)
                }
            }

            rememberChoiceBrowserPreference.isRememberChoiceEnabled = false
            rememberChoiceBrowserPreference.rememberChoicePackage = ""
        }

        // Items are split by atLeastOneServiceEnabled(), and the result is the enabled group
        // followed by the disabled group, each sorted by name.
        val enabledList = java.util.ArrayList<AndroidAppInfo>()
        val disabledList = java.util.ArrayList<AndroidAppInfo>()
        for (item in preloadBrowsersList) {
            if (autofillManager.get().atLeastOneServiceEnabled()) {
                enabledList.add(item)
            } else {
                disabledList.add(item)
            }
        }

        return enabledList.sortedBy { it.name } + disabledList.sortedBy { it.name }
    }

    /**
     * Same lazy build-then-emit pattern as getPreloadAppsList, under preloadBrowsersLock, but it
     * registers no receiver.
     */
    fun getPreloadBrowsersList(): MutableList<AndroidAppInfo> {
        var broadcastList: MutableList<AndroidAppInfo>? = null
        val result: MutableList<AndroidAppInfo>

        synchronized(preloadBrowsersLock) {
            if (preloadBrowsersList == null) {
                preloadBrowsersList = preloadBrowsersList()
                hasPreloadBrowsersListCache = true
                broadcastList = ArrayList(Objects.requireNonNull(preloadBrowsersList))
            }
            result = preloadBrowsersList!!
        }

        broadcastList?.let {
            preloadBrowsersListReadyRelay.accept(it)
        }

        return result
    }

    @Synchronized
    fun loadAppsList(): MutableList<AndroidAppInfo> {
        val tmpList: MutableList<ResolveInfo> = ArrayList()
        val packages = getInstalledPackages()
        val shownPackages = ArrayList<String>()
        for (info in packages) {
            try {
                val launchIntentForPackage = packageManager.getLaunchIntentForPackage(info.packageName)
                if (launchIntentForPackage != null) {
                    // Keeps the first occurrence of each package name and skips blacklisted
                    // packages.
                    if (!isAppInBlackList(info.packageName) && !shownPackages.contains(info.packageName)) {
                        try {
                            val ri = packageManager.resolveActivity(launchIntentForPackage, 0)
                            // Entries whose trimmed label is empty are dropped, so every listed
                            // app has a visible name.
                            if (ri != null && !TextUtils.isEmpty(getAppName(ri))) {
                                shownPackages.add(info.packageName)
                                tmpList.add(ri)
                            }
                        } catch (t: Throwable) {
                            SpLog.logException(t)
                        }
                    }
                }
            } catch (e: Exception) {
                SpLog.logException(e)
            }
        }
        val rv: MutableList<AndroidAppInfo> = java.util.ArrayList()
        // A failed conversion drops only that entry and the rest of the list is kept.
        for (i in 0 until tmpList.size) {
            try {
                rv.add(resolveInfoToAppInfo(tmpList[i]))
            } catch (e: Exception) {
                SpLog.logException(e)
            }
        }
        return rv
    }

    /**
     * Loads the label and icon from the package manager on every call, with nothing cached.
     */
    fun resolveInfoToAppInfo(ri: ResolveInfo): AndroidAppInfo {
        return AndroidAppInfo(
            getAppName(ri), ri.loadIcon(packageManager), ri
        )
    }

    /**
     * The "floating button" choice offered beside the installed apps; its package is the
     * floating-window tag that the openers check for.
     */
    fun windowOverlayAppInfo(): AndroidAppInfo {
        return AndroidAppInfo(context.getString(R.string.open_float_window), null, null, MyDataHelper.getFloatingWindowTag())
    }

    /**
     * Installed apps whose name or package contains the item's name, ignoring case: the candidates
     * for an app login whose own app cannot be resolved. An item without a name matches nothing.
     */
    fun filterApp(app: AccountApp): MutableList<AndroidAppInfo> {
        val name = app.name?.trim()?.lowercase() ?: return ArrayList()
        if (name.isEmpty()) return ArrayList()
        return getPreloadAppsList().filterTo(ArrayList()) {
            it.name.lowercase().contains(name) || it.packageName.lowercase().contains(name)
        }
    }

    fun preloadPMsList(): MutableList<AndroidAppInfo> {
        val packages = getInstalledPackages()
        val rv = ArrayList<AndroidAppInfo>()
        val tmpList = ArrayList<ResolveInfo>()
        val shownPackages = ArrayList<String>()
        for (info in packages) {
            try {
                // These flags fill in services, their meta-data and requested permissions, which
                // are null when the package has none, hence the ?: arrayOf() defaults.
                val packageInfo = packageManager.getPackageInfo(info.packageName, PackageManager.GET_SERVICES or PackageManager.GET_META_DATA or PackageManager.GET_PERMISSIONS)
                if (packageInfo != null) {
                    var isProviderSupported = false
                    val permissions = packageInfo.requestedPermissions ?: arrayOf()
                    // A package counts as an autofill provider if it requests
                    // BIND_AUTOFILL_SERVICE, if any of its services is protected by that
                    // permission, or if any service has "android.autofill" meta-data.
                    if (permissions.toList().contains(Manifest.permission.BIND_AUTOFILL_SERVICE)) {
                        isProviderSupported = true
                    } else {
                        val services = packageInfo.services ?: arrayOf()
                        for (serviceInfo in services.toList()) {
                            if (Manifest.permission.BIND_AUTOFILL_SERVICE == serviceInfo.permission) {
                                isProviderSupported = true
                                break
                            } else if (serviceInfo.metaData?.get("android.autofill") != null) {
                                isProviderSupported = true
                                break
                            }
                        }
                    }
                    // Providers then pass the same launchable, not-blacklisted and non-empty-name
                    // checks as loadAppsList.
                    if (isProviderSupported && !shownPackages.contains(info.packageName)) {
                        val launchIntentForPackage = packageManager.getLaunchIntentForPackage(info.packageName)
                        if (launchIntentForPackage != null) {
                            if (!isAppInBlackList(info.packageName) && !shownPackages.contains(info.packageName)) {
                                try {
                                    val ri = packageManager.resolveActivity(launchIntentForPackage, 0)
                                    if (ri != null && !TextUtils.isEmpty(getAppName(ri))) {
                                        shownPackages.add(info.packageName)
                                        tmpList.add(ri)
                                    }
                                } catch (t: Throwable) {
                                    SpLog.logException(t)
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                SpLog.logException(e)
            }
        }
        for (i in 0 until tmpList.size) {
            try {
                rv.add(resolveInfoToAppInfo(tmpList[i]))
            } catch (e: Exception) {
                SpLog.logException(e)
            }
        }
        return rv
    }

    /**
     * Tries getApplicationLabel first, then ApplicationInfo.loadLabel. It returns null if both
     * throw, for example when the package is not installed.
     */
    fun getApplicationLabel(packageName: String): String? {
        try {
            return packageManager.getApplicationLabel(
                packageManager.getApplicationInfo(packageName, 0)
            ).toString()
        } catch (e: Throwable) {
            SpLog.logException(e)
        }
        try {
            return packageManager.getApplicationInfo(packageName, 0).loadLabel(packageManager).toString()
        } catch (e: Throwable) {
            SpLog.logException(e)
        }
        return null
    }

    /**
     * Returns the trimmed label. If loading it throws, it falls back to the activity's package
     * name, then resolvePackageName, then "". Callers that build lists drop empty results.
     */
    fun getAppName(ri: ResolveInfo): String {
        return try {
            val applicationLabel = ri.loadLabel(packageManager).toString()
            MiscMethods.trimString(applicationLabel)
        } catch (e: Throwable) {
            SpLog.logException(e)
            val loadLabel = ri.activityInfo?.packageName ?: ri.resolvePackageName ?: ""
            MiscMethods.trimString(loadLabel)
        }
    }

    fun getCompatibilityBrowsersList(): Set<CharSequence> {
        if (compatibilityBrowsersList == null) {
            compatibilityBrowsersList = parseAutofillConfig()
        }
        return compatibilityBrowsersList!!
    }

    /**
     * Walks the autofill_oreo_config XML resource and collects the android:name attribute of every
     * compatibility-package element. A parse error keeps the names collected before it.
     */
    fun parseAutofillConfig(): Set<CharSequence> {
        val browsers: MutableSet<CharSequence> = HashSet()
        try {
            val xml: XmlResourceParser = context.resources.getXml(R.xml.autofill_oreo_config)
            var next: Int = xml.eventType
            while (next != XmlPullParser.END_DOCUMENT) {
                if (next == XmlPullParser.START_TAG && xml.name == "compatibility-package") {
                    val pkg = xml.getAttributeValue(
                        "http://schemas.android.com/apk/res/android", "name"
                    )
                    if (pkg != null && pkg.isNotEmpty()) {
                        browsers.add(pkg)
                    }
                }
                next = xml.next()
            }
        } catch (e: Exception) {
            SpLog.logException(e)
        }
        return browsers
    }

    /**
     * The set holds the Strings returned by getAttributeValue, so a String lookup matches by
     * equals.
     */
    fun isCompatibilityBrowser(pkg: String): Boolean {
        return getCompatibilityBrowsersList().contains(pkg)
    }

    /**
     * Builds one VIEW intent with the BROWSABLE category, aimed at a URL made from string
     * resources, and resolves it against each installed package in turn.
     */
    fun preloadBrowsersList(): MutableList<AndroidAppInfo> {
        val shownPackages = java.util.ArrayList<String>()
        val tmpList = java.util.ArrayList<ResolveInfo>()
        val bubbledApplicationsIntent =
            Intent(
                Intent.ACTION_VIEW,
                Objects.requireNonNull(
                    Uri.parse(
                        context.getString(
                            R.string.buy_url,
                            URLEncoder.encode(context.getString(R.string.utm_medium))
                        )
                    )
                )
            )
        bubbledApplicationsIntent.addCategory(Intent.CATEGORY_BROWSABLE)
        val allPackages = getInstalledPackages()
        for (info in allPackages) {
            try {
                // setPackage limits resolution to this one package, so resolveActivity returns
                // that package's best match or null. The intent is reused across iterations.
                bubbledApplicationsIntent.setPackage(info.packageName)

                val ri = packageManager.resolveActivity(bubbledApplicationsIntent, 0)
                if (ri != null) {
                    // Skip apps that match only this specific host or path rather than generic browsable links
                    val nonSystemFlags =
                        ri.match and IntentFilter.MATCH_CATEGORY_MASK
                    // A generic browser that matches only on the scheme yields
                    // MATCH_CATEGORY_SCHEME and is kept, while an app that declares this host gets
                    // MATCH_CATEGORY_HOST and is skipped.
                    if (nonSystemFlags != IntentFilter.MATCH_CATEGORY_HOST
                        && nonSystemFlags != IntentFilter.MATCH_CATEGORY_PATH
                    ) {
                        // Deduplicates by the resolved activity's application package, keeping the
                        // first one found.
                        if (!shownPackages.contains(ri.activityInfo.applicationInfo.packageName)) {
                            shownPackages.add(ri.activityInfo.applicationInfo.packageName)
                            tmpList.add(ri)
                        }
                    }
                }
            } catch (e: Exception) {
                SpLog.logException(e)
            }
        }
        val currenctPackageName = context.packageName
        val appsInfos = java.util.ArrayList<AndroidAppInfo>()
        for (i in 0 until tmpList.size) {
            try {
                appsInfos.add(resolveInfoToAppInfo(tmpList[i]))
            } catch (e: Exception) {
                SpLog.logException(e)
            }
        }
        val allAppsInfos = java.util.ArrayList<AndroidAppInfo>()
        for (info in appsInfos) {
            // This app's own package is left out of the browser list.
            if (info.packageName != currenctPackageName) {
                allAppsInfos.add(info)
            }
        }
        return allAppsInfos
    }
}
