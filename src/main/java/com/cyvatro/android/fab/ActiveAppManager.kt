/*
 * Listens to app-change events from the accessibility helper while enabled, looks up package
 * details and re-publishes non-system apps, plus system browsers, as ActiveAppChangeData. enable
 * subscribes, while disable unsubscribes and clears the cached state. handleActiveAppChange does
 * the filtering; it may also be called directly, but it drops events while disabled. Consumers
 * read activeAppChangesObservable, which only delivers changes made after they subscribe.
 */
package com.cyvatro.android.fab

import android.app.ActivityManager
import android.app.Application
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.cyvatro.android.apps.PackageManagerHelper
import com.cyvatro.android.autofill.AccessibilityServiceHelper
import com.cyvatro.android.autofill.apptools.PkgInfo
import com.cyvatro.android.autofill.apptools.PkgInfoManager
import com.cyvatro.android.autofill.urls.UrlInfo
import com.cyvatro.android.logging.SpLog
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Central manager for tracking the currently active app.
 */
@Singleton
class ActiveAppManager @Inject constructor() {
    @Inject
    lateinit var context: Application
    
    @Inject
    lateinit var accessibilityServiceHelper: AccessibilityServiceHelper
    
    @Inject
    lateinit var packageManagerHelper: PackageManagerHelper
    
    @Inject
    lateinit var pkgInfoManager: PkgInfoManager
    
    @Inject
    lateinit var activityManager: ActivityManager
    
    /**
     * PublishRelay keeps no last value, so late subscribers miss earlier changes.
     */
    private val activeAppRelay: Relay<ActiveAppChangeData> = PublishRelay.create()
    
    private var activeAppSubscription: Disposable? = null
    private var isEnabled = false
    
    /**
     * Set for every event handled while enabled, even filtered system apps, unlike the package and
     * URL fields below.
     */
    private var currentActiveApp: String? = null
    private var currentPkgInfo: PkgInfo? = null
    private var currentUrlInfo: UrlInfo? = null

    fun enable() {
        // Without this check, a second call would add a second subscription and duplicate every
        // event.
        if (isEnabled) return
        
        isEnabled = true
        activeAppSubscription = accessibilityServiceHelper.activeAppChangesObservable
            .subscribe { screenEvent ->
                handleActiveAppChange(screenEvent.packageName(), screenEvent.urlInfo())
            }
        
        SpLog.debug("ActiveAppManager: ActiveAppManager enabled")
    }
    
    fun disable() {
        if (!isEnabled) return
        
        isEnabled = false
        activeAppSubscription?.dispose()
        activeAppSubscription = null
        
        currentPkgInfo = null
        currentActiveApp = null
        currentUrlInfo = null
        SpLog.debug("ActiveAppManager: ActiveAppManager disabled")
    }
    
    fun handleActiveAppChange(packageName: String, urlInfo: UrlInfo) {
        if (!isEnabled) {
            SpLog.debug("ActiveAppManager: ActiveAppManager is disabled, ignoring app change to $packageName")
            return
        }

        val previousActiveApp = currentActiveApp
        currentActiveApp = packageName

        // Example: a system package that is not a browser updates currentActiveApp, but emits
        // nothing and keeps the previous package and URL info.
        val pkgInfo = pkgInfoManager.getPkgInfo(packageName)
        // Do not return for browsers
        if (pkgInfo.isSystemApp && !pkgInfo.isBrowser) {
            SpLog.debug("ActiveAppManager: Ignore $packageName as it's a system app")
            return
        }
        SpLog.debug("ActiveAppManager: Active app changed from $previousActiveApp to $packageName with URL: ${urlInfo.mainUrl} (isBrowser: ${pkgInfo.isBrowser})")

        currentPkgInfo = pkgInfo
        currentUrlInfo = urlInfo
        activeAppRelay.accept(ActiveAppChangeData(pkgInfo, urlInfo))
    }
    
    /**
     * hide() exposes only the Observable side, so callers cannot push events into the relay.
     */
    val activeAppChangesObservable: Observable<ActiveAppChangeData>
        get() = activeAppRelay.hide()
    
    /**
     * Returns the last seen package even if it was a filtered system app, or null before any event
     * or after disable.
     */
    fun getAppFromTop(): String? = currentActiveApp
    
    fun cleanup() {
        disable()
        SpLog.debug("ActiveAppManager: ActiveAppManager cleaned up")
    }
}
