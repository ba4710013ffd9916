/*
 * Keeps a snapshot of password-health results for the security dashboard and carries out the
 * dashboard's user actions. cacheAllIfNeeded first checks that the database is open and that its
 * modification timestamp has changed. It then builds SecurityDashboardItem objects from the
 * SpphWrapper credentials on a background thread, reduces them to FreshCacheData and swaps the
 * result into the category caches under the manager's lock before signalling
 * afterCacheUpdateRelay. initialization ties rebuilds to sync completion and clears the caches
 * when the app locks; finalization drops those subscriptions. Most other methods wrap native
 * calls, log SpphException or SpcException and return a default. makeCredential queues password
 * evaluations per requesting component in a shared ordered map drained by a worker thread.
 */
package com.cyvatro.android.securitydashboard

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ArrayAdapter

import androidx.fragment.app.FragmentManager

import com.jakewharton.rxrelay2.PublishRelay
import com.selvalix.spdb.iface.SpdbRetValException
import com.cyvatro.android.EmergencyManager
import com.cyvatro.android.R
import com.cyvatro.android.SPDBManager
import com.cyvatro.android.activity.dwm.DwmNotEnabledWorkflow
import com.cyvatro.android.activity.dwm.RenewDwmNowWorkflow
import com.cyvatro.android.activity.mydata.MyDataActivity
import com.cyvatro.android.apps.AndroidAppLauncher
import com.cyvatro.android.apps.AndroidAppUtils
import com.cyvatro.android.core.SpAppManager
import com.cyvatro.android.core.data.SecureValueManager
import com.cyvatro.android.core.data.SpItemManager
import com.cyvatro.android.fragment.ConfirmDeleteDialogHelper
import com.cyvatro.android.fragment.securitydashboard.CopyBreachedPasswordDialogFragment
import com.cyvatro.android.fragment.securitydashboard.SecurityDashboardAllowDwmNotificationsDialogFragment
import com.cyvatro.android.fragment.securitydashboard.SecurityDashboardNavigation
import com.cyvatro.android.logging.SpLog
import com.cyvatro.android.logging.SpLog.log
import com.cyvatro.android.logging.SpLog.logException
import com.cyvatro.android.misc.AppLinkFactory
import com.cyvatro.android.misc.SPDialog
import com.cyvatro.android.misc.SpDialogs
import com.cyvatro.android.model.SPItem
import com.cyvatro.android.model.acc.AccountApp
import com.cyvatro.android.model.acc.AccountBase
import com.cyvatro.android.model.acc.AccountLogin
import com.cyvatro.android.model.acc.AccountWeb
import com.cyvatro.android.notifications.NotificationPermissionRequestManager
import com.cyvatro.android.notifications.SpNotificationManager
import com.cyvatro.android.notifications.SpNotificationPermissions
import com.cyvatro.android.securitydashboard.model.SecurityDashboardItem
import com.cyvatro.android.spc.api.ifc.PasswordHealthReminderContent
import com.cyvatro.android.spc.api.ifc.SpcException
import com.cyvatro.android.spc.api.model.SpphState
import com.cyvatro.android.spph.api.SpphWrapper
import com.cyvatro.android.spph.api.ifc.AccountType
import com.cyvatro.android.spph.api.ifc.BreachInfo
import com.cyvatro.android.spph.api.ifc.BreachStatus
import com.cyvatro.android.spph.api.ifc.CBCredentialsList
import com.cyvatro.android.spph.api.ifc.Credential
import com.cyvatro.android.spph.api.ifc.Login
import com.cyvatro.android.spph.api.ifc.Provider
import com.cyvatro.android.spph.api.ifc.SecurityDashboardCategory
import com.cyvatro.android.spph.api.ifc.SpphException
import com.cyvatro.android.spph.api.ifc.StoppedException
import com.cyvatro.android.spph.api.ifc.WaitingException
import com.cyvatro.android.spsl.SharedItemManager
import com.cyvatro.android.sync.SyncManager

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

import java.util.Collections
import java.util.Date
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject
import javax.inject.Singleton

/**
 * All collaborators are field-injected lateinit properties, so no member that touches them may run
 * before injection has completed; reading one earlier throws UninitializedPropertyAccessException.
 */
@Singleton
class SecurityDashboardManager @Inject constructor() {

    /**
     * Source of password-health state, credentials, per-login flags and category bookkeeping; its
     * calls throw SpphException, which the methods below log and turn into a default value.
     */
    @Inject
    lateinit var spphManager: SpphWrapper

    @Inject
    lateinit var spItemManager: SpItemManager

    @Inject
    lateinit var secureValueManager: SecureValueManager

    @Inject
    lateinit var spAppManager: SpAppManager

    @Inject
    lateinit var syncManager: SyncManager

    @Inject
    lateinit var spNotificationManager: SpNotificationManager

    @Inject
    lateinit var androidAppLauncher: AndroidAppLauncher

    @Inject
    lateinit var androidAppUtils: AndroidAppUtils

    @Inject
    lateinit var emergencyManager: EmergencyManager

    @Inject
    lateinit var sharedItemManager: SharedItemManager

    @Inject
    lateinit var dwmNotEnabledWorkflow: DwmNotEnabledWorkflow

    @Inject
    lateinit var renewDwmNowWorkflow: RenewDwmNowWorkflow

    @Inject
    lateinit var confirmDeleteDialogHelper: ConfirmDeleteDialogHelper

    @Inject
    lateinit var appLinkFactory: AppLinkFactory

    @Inject
    lateinit var notificationPermissionRequestManager: NotificationPermissionRequestManager

    /**
     * Read fresh on every access and falls back to 0 when there is no database manager or handle;
     * the UUID form of makeCredential refuses to queue work while it is 0, while the other calls
     * pass it on unchanged.
     */
    val dbHandle: Long
        get() = spAppManager.spdbManager?.dbHandle?.value ?: 0

    var scrollPosition = 0
    var passwordVisible: Boolean = false
    var groupedByPassword: Boolean = false


    // Caching
    val criticalInsightItemCache = SecurityDashboardCriticalInsightItemCache()
    /**
     * These live caches are refilled only in updateCachesAtomically and emptied in clearCache; the
     * dark-web, weak and reused caches are filled there from the same item list but play no part
     * in the combined issue ids or the pie chart counts.
     */
    val highInsightItemCache = SecurityDashboardHighInsightItemCache()
    val mediumInsightItemCache = SecurityDashboardMediumInsightItemCache()
    val darkWebItemCache = SecurityDashboardDarkWebItemCache()
    val weakItemCache = SecurityDashboardWeakItemCache()
    val reusedItemCache = SecurityDashboardReusedItemCache()
    val expiredItemCache = SecurityDashboardExpiredItemCache()
    val ignoredItemCache = SecurityDashboardIgnoredItemCache()

    /**
     * Union of the critical, high, medium and expired login ids from the last rebuild, without
     * duplicates and in that order; getBadCount reports its size, so it stays 0 until the first
     * rebuild has finished.
     */
    var allCategoryLoginIds: LongArray = longArrayOf()
        private set
    /**
     * Database modification stamp recorded when the last rebuild started; a matching positive
     * stamp lets cacheAllIfNeeded skip the rebuild, and resetting it to 0 (cacheAll, clearCache)
     * forces the next one.
     */
    private var lastCachedTimestamp: Long = 0
    /**
     * True when any item in the last rebuild reported isInProgress.
     */
    var isServerCheckInProgress: Boolean = false
        private set

    /**
     * One pending evaluation request: the password to evaluate and the callback that receives the
     * resulting Credential.
     */
    interface CredentialMakingSet {
        val password: String
        val callback: FNUpdateStatusPasswordVerification
    }

    /**
     * Declared as a fun interface so Kotlin callers can pass a lambda as the callback.
     */
    fun interface FNUpdateStatusPasswordVerification {
        fun run(credential: Credential)
    }

    /**
     * Keyed by requesting component, so a later request from the same component replaces the
     * earlier one; a LinkedHashMap keeps a replaced key in its original position, and the worker
     * takes the oldest remaining key via firstOrNull.
     */
    private val credentialMakingMap: MutableMap<UUID, CredentialMakingSet> =
        Collections.synchronizedMap(LinkedHashMap())

    var reusedGroupedByPassword = true

    /**
     * Replaced by a new array on each rebuild rather than written in place, so a caller holding
     * the previous array keeps seeing the old counts.
     */
    var pieChartValues: IntArray = intArrayOf(0, 0, 0)
        private set

    /**
     * Latest detection date among the items of the last rebuild, or Date(0) when there were none.
     */
    private var lastDarkWebCheck: Date = Date(0)

    /**
     * Set just before the rebuild thread starts and reset in its finally block, and also when the
     * database is not open; while it is set, category change checks and marking are skipped and
     * forced requests are queued.
     */
    private val cachingInProgress = AtomicBoolean(false)
    private val isSecurityDashboardFragmentActive = AtomicBoolean(false)
    /**
     * Set by a forced cacheAllIfNeeded that arrives during a rebuild; the worker consumes it with
     * compareAndSet to run one more pass.
     */
    private val cacheUpdateQueued = AtomicBoolean(false)
    /**
     * Emits after a successful rebuild (on the worker thread) and when the timestamp shows nothing
     * changed (on the caller's thread); as an RxRelay it never terminates, so subscribers are not
     * cut off by a failed rebuild.
     */
    private val afterCacheUpdateRelay = PublishRelay.create<Unit>()
    /**
     * Used only by setPasswordHealthState to post its callbacks; getLoginDates and
     * getPasswordChangeUrl call back on their worker threads instead.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Holds the sync and lock subscriptions created in initialization so they can be dropped
     * together.
     */
    private val eventSubscriptions = CompositeDisposable()

    /**
     * While this flag is true, showCompromisedPasswordFoundNotification shows nothing.
     */
    fun setSecurityDashboardFragmentActive(active: Boolean) {
        isSecurityDashboardFragmentActive.set(active)
    }

    fun isSecurityDashboardFragmentActive(): Boolean = isSecurityDashboardFragmentActive.get()

    fun getAfterCacheUpdateObservable(): Observable<Unit> = afterCacheUpdateRelay

    /**
     * Runs the wrapper call on a new thread and joins it, so the caller blocks until it returns;
     * join makes the value written in the lambda visible afterwards. The raw integer is mapped to
     * SpphState by ordinal, and a value outside the enum's index range or an SpphException leaves
     * Disabled.
     */
    fun getPasswordHealthState(): SpphState {
        var state: SpphState = SpphState.Disabled
        val thread = Thread {
            try {
                val internalState = spphManager.passwordHealthState
                if (internalState in SpphState.values().indices) {
                    state = SpphState.values()[internalState]
                }
            } catch (e: SpphException) {
                logException(e)
            }
        }
        thread.start()
        thread.join()
        return state
    }

    fun isCachingInProgress(): Boolean = cachingInProgress.get()

    /**
     * Always false for free or expired accounts, whatever the stored state; each call also blocks
     * on the thread in getPasswordHealthState.
     */
    fun isPasswordHealthEnabled(): Boolean {
        val state = getPasswordHealthState()
        return !isFree() && (state == SpphState.Automatic || state == SpphState.Manual)
    }

    fun isPasswordHealthExpired(): Boolean {
        val state = getPasswordHealthState()
        return state == SpphState.Expired
    }

    /**
     * Stores either Automatic or Disabled by ordinal, so Manual can never be set here. Both
     * callbacks are posted to the main looper; only SpphException reaches errorCallback.
     */
    fun setPasswordHealthState(
        isEnabled: Boolean,
        callback: Runnable,
        errorCallback: Runnable
    ) {
        val thread = Thread {
            try {
                spphManager.setPasswordHealthState(
                    dbHandle,
                    if (isEnabled) SpphState.Automatic.ordinal else SpphState.Disabled.ordinal
                )
                mainHandler.post { callback.run() }
            } catch (e: SpphException) {
                logException(e)
                mainHandler.post { errorCallback.run() }
            }
        }
        thread.start()
    }

    fun isFree(): Boolean {
        return spAppManager.stickyAccountInfo.isFreeOrExpired
    }

    fun isLifetime(): Boolean {
        return spAppManager.stickyAccountInfo.isLifeTime
    }

    /**
     * Counts distinct login ids with an issue from the last rebuild, not items; ignored logins are
     * not in this set.
     */
    fun getBadCount(): Int {
        return allCategoryLoginIds.size
    }

    @Throws(SecurityDashboardCacheException::class)
    fun getAccountLoginByLogin(login: Login): AccountLogin {
        val accountLogin = spItemManager.getAccountLoginById(login.loginId)
        return accountLogin ?: throw SecurityDashboardCacheException()
    }

    @Throws(SecurityDashboardCacheException::class)
    fun getAccountBaseByLogin(login: Login): AccountBase {
        var accountBase: AccountBase? = null
        // A missing account type becomes a SecurityDashboardCacheException, while a type other
        // than App or Web throws NoWhenBranchMatchedException, which getSecurityDashboardItem does
        // not catch.
        val accountType = login.accountType ?: throw SecurityDashboardCacheException()
        when (accountType) {
            AccountType.App -> accountBase = spItemManager.getAccountAppById(login.accountId)
            AccountType.Web -> accountBase = spItemManager.getAccountWebById(login.accountId)
            else -> throw NoWhenBranchMatchedException()
        }
        return accountBase ?: throw SecurityDashboardCacheException()
    }

    @JvmOverloads
    fun cacheAllIfNeeded(force: Boolean = false) {
        // With no open database the in-progress flag is cleared so that a later call can start a
        // rebuild.
        if (spAppManager.spdbManager == null || spAppManager.spdbManager.openStatus !== SPDBManager.OpenStatus.OPENED) {
            cachingInProgress.set(false)
            return
        }

        // Only forced calls are remembered while a rebuild runs; an unforced call made at that
        // time is dropped.
        if (cachingInProgress.get()) {
            if (force) {
                cacheUpdateQueued.set(true)
            }
            return
        }

        var lastModificationTimestamp: Long = 0
        try {
            // If the stamp cannot be read, the method returns before touching any flag, so the
            // caches keep their current contents.
            lastModificationTimestamp = spAppManager.spdbManager.getLastModificationUnixTimestamp(false)
        } catch (e: SpdbRetValException) {
            log("${SecurityDashboardManager::class.java.name} can't get lastModificationUnixTimestamp")
            return
        } catch (e: Exception) {
            logException(e)
            return
        }

        // Unchanged positive stamp: listeners are told to refresh from the existing caches. A
        // stamp of 0 never matches this test, so it always leads to a rebuild.
        if (lastModificationTimestamp > 0 && lastCachedTimestamp == lastModificationTimestamp) {
            cachingInProgress.set(false)
            afterCacheUpdateRelay.accept(Unit)
            return
        }

        // The flag and stamp are set before the thread starts so that a concurrent call sees the
        // rebuild as running. Because the stamp is stored before the build succeeds, a failed
        // build is not retried for the same stamp until cacheAll or clearCache resets it.
        cachingInProgress.set(true)
        lastCachedTimestamp = lastModificationTimestamp
        cacheUpdateQueued.set(false)

        // The items are collected outside the lock and swapped in under it. After each pass, a
        // forced request queued meanwhile makes the loop run once more.
        val thread = Thread {
            do {
                try {
                    updateCachesAtomically(
                        prepareFreshCacheData(
                            securityDashboardItems,
                            isPasswordHealthEnabled()
                        )
                    )
                    afterCacheUpdateRelay.accept(Unit)
                } catch (e: StoppedException) {
                    log("${javaClass.name} cacheAllIfNeeded - stopped")
                } catch (e: WaitingException) {
                    log("${javaClass.name} cacheAllIfNeeded - system is busy")
                } catch (e: SpphException) {
                    logException(e)
                } catch (e: Exception) {
                    logException(e)
                } finally {
                    // Runs after every attempt, so a failed pass cannot leave caching marked as
                    // running.
                    cachingInProgress.set(false)
                }
            } while (cacheUpdateQueued.compareAndSet(true, false))
        }
        thread.start()
    }

    @JvmOverloads
    fun cacheAll(force: Boolean = false) {
        lastCachedTimestamp = 0
        cacheAllIfNeeded(force)
    }

    /**
     * Returns null when the account or login can no longer be found; each item costs two extra
     * native calls, for the expired and ignored flags.
     */
    fun getSecurityDashboardItem(cred: Credential, login: Login): SecurityDashboardItem? {
        return try {
            val accountLogin = getAccountLoginByLogin(login)
            val accountBase = getAccountBaseByLogin(login)
            SecurityDashboardItem(
                accountBase, accountLogin, login,
                cred,
                isExpired(login.accountId, login.loginId),
                isIgnored(login.accountId, login.loginId)
            )
        } catch (e: SecurityDashboardCacheException) {
            SpLog.logException(e)
            null
        }
    }

    interface LoginDatesCallback {
        fun onLoginDatesReceived(createdDate: Date?, modifiedDate: Date?)
    }

    /**
     * The callback runs on the worker thread, and it receives two nulls both when the call fails
     * and when the wrapper returns no dates.
     */
    fun getLoginDates(loginId: Long, callback: LoginDatesCallback) {
        val thread = Thread {
            try {
                val loginDates = spphManager.getLoginDates(dbHandle, loginId)
                callback.onLoginDatesReceived(loginDates?.created, loginDates?.modified)
            } catch (e: SpphException) {
                logException(e)
                callback.onLoginDatesReceived(null, null)
            }
        }
        thread.start()
    }

    /**
     * A failed lookup reads as not expired, so errors and unexpired logins look the same to
     * callers; isIgnored below follows the same rule.
     */
    fun isExpired(accountId: Long, loginId: Long): Boolean {
        return try {
            spphManager.getLoginExpired(dbHandle, accountId, loginId)
        } catch (e: SpphException) {
            logException(e)
            false
        }
    }

    fun isIgnored(accountId: Long, loginId: Long): Boolean {
        return try {
            spphManager.getLoginIgnored(dbHandle, accountId, loginId)
        } catch (e: SpphException) {
            logException(e)
            false
        }
    }

    /**
     * Queries every provider except Unknown. Providers whose call throws, whose info is null or
     * whose status is None are left out, and the LinkedHashMap keeps the remaining providers in
     * enum order. With no credential the map is empty.
     */
    fun getBreachInfoList(securityDashboardItem: SecurityDashboardItem): Map<Provider, BreachInfo> {
        val credential = securityDashboardItem.credential ?: return emptyMap()
        return Provider.values()
            .filter { it != Provider.Unknown }
            .mapNotNull {
                try { Pair(it, credential.getBreachStatusForProvider(dbHandle, it, securityDashboardItem.account.getUrl())) }
                catch (e: SpphException) { SpLog.logException(e); null }
            }
            .filter {
                val breachInfo = it.second
                breachInfo != null && breachInfo.status != BreachStatus.None
            }
            .toMap(LinkedHashMap())
    }

    /**
     * Only the critical, high, medium, expired and All categories have id lists; any other
     * category gives null, and an empty array is also turned into null, so the wrapper never
     * receives an empty array from here.
     */
    fun getCategoryLoginIds(category: SecurityDashboardCategory): LongArray? {
        val loginIds = when (category) {
            SecurityDashboardCategory.CriticalIssues -> criticalInsightItemCache.loginIds
            SecurityDashboardCategory.HighIssues -> highInsightItemCache.loginIds
            SecurityDashboardCategory.MediumIssues -> mediumInsightItemCache.loginIds
            SecurityDashboardCategory.Expired -> expiredItemCache.loginIds
            SecurityDashboardCategory.All -> allCategoryLoginIds
            else -> null
        }
        return loginIds.takeUnless { it != null && it.isEmpty() }
    }

    /**
     * Returns 0 while a rebuild is running, so results are never computed from half-swapped
     * caches; on an SpphException it also returns 0.
     */
    fun shouldShowCategoryChanged(category: SecurityDashboardCategory): Int {
        if (isCachingInProgress()) return 0

        val categoryLoginIds = getCategoryLoginIds(category)
        return try {
            spphManager.shouldShowCategoryChanged(dbHandle, category, categoryLoginIds)
        } catch (e: SpphException) {
            logException(e)
            0
        }
    }

    /**
     * Skipped entirely during a rebuild, so a category viewed at that moment is not marked as
     * shown.
     */
    fun markCategoryAsShown(category: SecurityDashboardCategory) {
        if (isCachingInProgress()) return

        val categoryLoginIds = getCategoryLoginIds(category)
        try {
            spphManager.markCategoryAsShown(dbHandle, category, categoryLoginIds)
        } catch (e: SpphException) {
            logException(e)
        }
    }

    interface PasswordChangeUrlCallback {
        fun onSuccess(url: String)
        fun onError(e: Exception)
    }

    /**
     * Both callbacks run on the background thread; callers that touch views have to switch threads
     * themselves.
     */
    fun getPasswordChangeUrl(accountId: Long, callback: PasswordChangeUrlCallback) {
        Thread {
            try {
                val passwordChangeLink = spphManager.getPasswordChangeUrl(dbHandle, accountId)
                callback.onSuccess(passwordChangeLink)
            } catch (e: SpphException) {
                logException(e)
                callback.onError(e)
            }
        }.start()
    }

    /**
     * Builds a standalone cache from the live reused items whose stored password equals this
     * login's password, so the live cache is left unchanged.
     */
    fun getReusedItemCache(login: AccountLogin): SecurityDashboardReusedItemCache {
        val items = reusedItemCache.allItems.filter {
            it.accountLogin.password == login.password
        }
        val filteredCache = SecurityDashboardReusedItemCache()
        filteredCache.cache(items)
        return filteredCache
    }

    /**
     * Looks the account up again by id; account types other than web and app, or an id that is no
     * longer stored, give null.
     */
    fun getSPItem(securityDashboardItem: SecurityDashboardItem): SPItem? {
        return if (securityDashboardItem.account is AccountWeb) {
            spItemManager.getAccountWebById(securityDashboardItem.account.id)
        } else if (securityDashboardItem.account is AccountApp) {
            spItemManager.getAccountAppById(securityDashboardItem.account.id)
        } else null
    }

    /**
     * The option list and the click handler test the same flags in the same order, so the clicked
     * position maps back to the right action. For example, with showLaunch false and showIgnore
     * and showEdit true, position 0 is ignore and 1 is edit. Adding an option means changing both
     * places.
     */
    fun showPopupMenu(
        item: SecurityDashboardItem, activity: MyDataActivity, context: Context,
        updateDataCallback: Runnable, afterDeleteCallback: Runnable,
        showLaunch: Boolean, showIgnore: Boolean, showEdit: Boolean, showDelete: Boolean
    ) {
        val listOptions: MutableList<String> = ArrayList()
        if (showLaunch) listOptions.add(context.getString(R.string.security_dashboard_security_info_change_password)) // Launch
        if (showIgnore) listOptions.add(
            context.getString(
                if (item.isIgnored)
                    R.string.security_dashboard_remove_from_ignored
                else
                    R.string.security_dashboard_security_info_dismiss_problem
            )
        ) // Ignore
        if (showEdit) listOptions.add(context.getString(R.string.edit)) // Edit
        if (showDelete) listOptions.add(context.getString(R.string.delete)) // Delete
        val adapter: ArrayAdapter<String> = ArrayAdapter<String>(
            activity,
            R.layout.simple_list_item,
            android.R.id.text1,
            listOptions
        )
        val popupDialog: SPDialog = SPDialog(context)
        popupDialog.setTitle(R.string.select_action)
        popupDialog.setCancelable(true)
        // Each enabled option uses up one position; returning after the match stops later flags
        // from reusing the same position.
        popupDialog.setItems(adapter) { _, _, which, _ ->
            var index = 0
            if (showLaunch) {
                if (which == index) {
                    launchItem(item, activity)
                    return@setItems
                }
                index++
            }
            if (showIgnore) {
                if (which == index) {
                    setItemIgnored(item, !item.isIgnored, updateDataCallback)
                    return@setItems
                }
                index++
            }
            if (showEdit) {
                if (which == index) {
                    // The data callback runs before the editor opens, so the caller can refresh
                    // its state first.
                    updateDataCallback.run()
                    editItem(item, activity)
                    return@setItems
                }
                index++
            }
            if (showDelete) {
                if (which == index) {
                    deleteItem(item, activity, context, afterDeleteCallback)
                }
            }
        }
        popupDialog.show()
    }

    /**
     * Accounts that are neither app nor web are silently not launched.
     */
    fun launchItem(item: SecurityDashboardItem, activity: MyDataActivity) {
        if (item.account is AccountApp) {
            androidAppLauncher.openAppForItem(activity, (item.account as AccountApp))
        } else if (item.account is AccountWeb) {
            androidAppLauncher.openBrowserChooser(activity, item.account as AccountWeb)
        }
    }

    fun showSecurityInfo(
        securityDashboardItem: SecurityDashboardItem?,
        activity: MyDataActivity,
        isReusedPasswordDisabled: Boolean
    ) {
        // A null item is ignored, so callers may pass an unresolved lookup straight in.
        if (securityDashboardItem == null) return
        SecurityDashboardNavigation.findSecurityDashboardNavigation(activity)
            .addSecurityDashboardSecurityInfoFragment(securityDashboardItem, isReusedPasswordDisabled)
    }

    fun editItem(securityDashboardItem: SecurityDashboardItem, activity: MyDataActivity) {
        activity.showEditAccountScreen(securityDashboardItem.account, securityDashboardItem.accountLogin.id)
    }

    /**
     * Whether or not the flag was stored, this forces a rebuild and runs updateDataCallback at
     * once, before the background rebuild has finished; callers that need the new caches should
     * wait for the after-cache-update signal.
     */
    fun setItemIgnored(
        securityDashboardItem: SecurityDashboardItem,
        isIgnored: Boolean, updateDataCallback: Runnable
    ) {
        try {
            spphManager.setLoginIgnored(
                dbHandle,
                securityDashboardItem.account.id,
                securityDashboardItem.accountLogin.id,
                isIgnored
            )
        } catch (e: SpphException) {
            logException(e)
        }
        cacheAll(true)
        updateDataCallback.run()
    }

    fun deleteItem(
        securityDashboardItem: SecurityDashboardItem, activity: MyDataActivity,
        context: Context, afterDeleteCallback: Runnable
    ) {
        // Nothing is shown when the account can no longer be found.
        val spItem = getSPItem(securityDashboardItem)
        if (spItem != null) {
            confirmDeleteDialogHelper.showConfirmDeleteDialog(
                activity, spItem
            ) {
                // The login count decides what gets deleted; if it cannot be read, nothing is
                // deleted and an error toast is shown instead.
                var loginsSize = 0
                try {
                    var logins = spAppManager.spdbManager.getLoginsForAccount(securityDashboardItem.account.id)
                    loginsSize = logins.size
                } catch (e: Exception) {
                    logException(e)
                    SpDialogs.showToast(
                        activity,
                        context.resources.getString(R.string.could_not_delete_record),
                        false,
                        SpDialogs.ToastStyle.ERROR
                    )
                    return@showConfirmDeleteDialog
                }

                try {
                    // For example, an account with two logins loses only this login, while an
                    // account with one login is removed as a whole.
                    if (loginsSize > 1) {
                        // Delete login
                        spAppManager.spdbManager.deleteAccountLogin(securityDashboardItem.accountLogin)
                    } else {
                        // Delete whole item
                        spAppManager.spdbManager.deleteItem(spItem, spItemManager)
                    }

                    // Run MyDataActivity callback after delete operation
                    afterDeleteCallback.run()

                    // Sync
                    syncManager.syncOnItemModified(activity, spItem)
                } catch (e: Exception) {
                    logException(e)
                    SpDialogs.showToast(
                        activity,
                        context.resources.getString(R.string.could_not_delete_record),
                        false,
                        SpDialogs.ToastStyle.ERROR
                    )
                }
            }
        }
    }

    /**
     * Nothing is shown while the dashboard fragment is active. A heads-up request replaces an
     * active notification so that it pops up again; a quiet request is skipped when one is already
     * active.
     */
    fun showCompromisedPasswordFoundNotification(showAsHeadsUp: Boolean) {
        if (!isSecurityDashboardFragmentActive()) {
            val isHeadsUpActive = spNotificationManager.isShowCompromisedPasswordFoundNotificationActive()
            if (showAsHeadsUp && isHeadsUpActive) {
                spNotificationManager.cancelCompromisedPasswordFoundNotification()
            }

            if (showAsHeadsUp || !isHeadsUpActive) {
                spNotificationManager.showCompromisedPasswordFoundNotification(showAsHeadsUp)
            }
        }
    }

    fun cancelCompromisedPasswordFoundNotification() {
        spNotificationManager.cancelCompromisedPasswordFoundNotification()
    }

    /**
     * Handlers are tried in a fixed order and the first one whose extra is present wins; the
     * result is false only when none of the three extras exists.
     */
    fun handleDWMNotifications(activity: Activity): Boolean {
        if (handleCompromisedPasswordFound(activity)) return true
        if (handleBuyDWM(activity)) return true
        if (handleSecurityDashboard(activity)) return true
        return false
    }

    /**
     * Any value of the extra counts as handled, but only the view value navigates. Removing the
     * extra means a second call on the same intent returns false.
     */
    fun handleCompromisedPasswordFound(activity: Activity): Boolean {
        val extraData: String =
            activity.intent.getStringExtra("compromised_password_found_action")
                ?: return false

        if ("compromised_password_found_view" == extraData) {
            log("${SecurityDashboardManager::class.java.name} handleCompromisedPasswordFound. extraData: $extraData")
            log("${SecurityDashboardManager::class.java.name} handleCompromisedPasswordFound - show SecurityDashboardFragment")
            SecurityDashboardNavigation.findSecurityDashboardNavigation(activity)
                .addSecurityDashboardFragment()
        }
        activity.intent.removeExtra("compromised_password_found_action")
        return true
    }

    /**
     * When the reminder content is NotAllowed, only the not-enabled screen opens. Otherwise the
     * dashboard and the renew screen open and the reminder is recorded as shown.
     */
    fun handleBuyDWM(activity: Activity): Boolean {
        val extraData: String =
            activity.intent.getStringExtra("buy_dwm_action") ?: return false

        if ("buy_dwm_view" == extraData) {
            log("${SecurityDashboardManager::class.java.name} handleBuyDWM. extraData: $extraData")

            // Cancel should buy DWM notification
            spNotificationManager.cancelBuyDWMNNotification()

            log("${SecurityDashboardManager::class.java.name} handleBuyDWM - show SecurityDashboardDarkWebListFragment and RenewDwmNow dialog")
            if (!openDwmNotEnabledActivity(activity)) {
                SecurityDashboardNavigation.findSecurityDashboardNavigation(activity).addSecurityDashboardFragment()
                renewDwmNowWorkflow.openRenewDwmNowActivity(activity)
                passwordHealthDidShowReminder()
            }
        }

        // Remove intent data
        activity.intent.removeExtra("buy_dwm_action")
        return true
    }

    fun handleSecurityDashboard(activity: Activity): Boolean {
        val extraData: String =
            activity.intent.getStringExtra("security_dashboard_action")
                ?: return false

        if ("security_dashboard_view" == extraData) {
            log("${SecurityDashboardManager::class.java.name} handleSecurityDashboard. extraData: $extraData - show SecurityDashboardFragment")
            SecurityDashboardNavigation.findSecurityDashboardNavigation(activity).addSecurityDashboardFragment()
        }
        activity.intent.removeExtra("security_dashboard_action")
        return true
    }


    /**
     * A blocking warning that can only be closed with its OK button.
     */
    fun showSystemIsBusyAlert(context: Context) {
        val dialog = SPDialog(context)
        dialog.setStyle(2)
        dialog.setCancelable(false)
        dialog.setTitle(context.resources.getString(R.string.warning))
        dialog.setMessage(context.resources.getString(R.string.security_dashboard_verification_system_is_busy))
        dialog.setPositiveButton(
            context.resources.getString(R.string.ok),
            View.OnClickListener { }
        )
        dialog.show()
    }

    /**
     * The dialog appears only when the heads-up channel is not permitted and the request manager
     * still allows a prompt; tryConsumePrompt is called only in the first case.
     */
    fun requestNotificationPermissionIfNeeded(
        activity: MyDataActivity,
        fragmentManager: FragmentManager
    ) {
        if (!SpNotificationPermissions.isNotificationPermissionsGranted(
                "sp_channel_headups"
            )
        ) {
            if (!notificationPermissionRequestManager.tryConsumePrompt()) {
                log("${SecurityDashboardManager::class.java.toString()} Notification prompt already shown this unlock")
                return
            }
            SecurityDashboardAllowDwmNotificationsDialogFragment(
                {
                    log("${javaClass.name} ask for notification permission")
                    SpNotificationPermissions.showNotificationPermissionSettings(activity)
                },
                {
                    log("${javaClass.name} skip notification permission")
                }).apply {
                show(fragmentManager, SecurityDashboardAllowDwmNotificationsDialogFragment.TAG)
            }
        }
    }

    /**
     * With password health off or the item ignored, no dialog appears and the flow continues
     * straight into iUnderstandCallback. The isPasswordHealthEnabled check blocks the caller.
     */
    fun showCopyBreachedPasswordDialog(
        securityDashboardItem: SecurityDashboardItem,
        fragmentManager: FragmentManager,
        markAsSafeCallback: Runnable,
        iUnderstandCallback: Runnable
    ) {
        if (isPasswordHealthEnabled() && !securityDashboardItem.isIgnored) {
            CopyBreachedPasswordDialogFragment(
                securityDashboardItem,
                { markAsSafeCallback.run() },
                { iUnderstandCallback.run() }
            ).show(fragmentManager, CopyBreachedPasswordDialogFragment.TAG)
        } else {
            iUnderstandCallback.run()
        }
    }

    /**
     * An interrupt ends the wait early without being reported, and Thread.sleep has already
     * cleared the thread's interrupted status when it throws.
     */
    fun sleep(delay: Long) {
        try {
            Thread.sleep(delay)
        } catch (ignored: InterruptedException) {
        }
    }

    /**
     * Stores or replaces the request for this component and starts a worker only when no other
     * request is pending; otherwise the running worker picks it up later. No request is queued
     * while dbHandle is 0.
     */
    fun makeCredential(
        fromComponent: UUID,
        password: String,
        updateStatusCallback: FNUpdateStatusPasswordVerification
    ) {
        if (dbHandle == 0L)
            return

        credentialMakingMap[fromComponent] = object : CredentialMakingSet {
            override val password = password
            override val callback = updateStatusCallback
        }
        if (credentialMakingMap.size > 1) {
            return
        }

        val thread = Thread {
            var currentKey = fromComponent
            // The loop ends when the current key has vanished, for example after
            // stopCredentialMaking. If the password was replaced while it was being evaluated, the
            // same key is tried again: a request for abc replaced by abcd drops the abc result and
            // evaluates abcd next.
            while (true) {
                val set = credentialMakingMap[currentKey] ?: break

                val password = set.password
                val credential = makeCredential(password)
                if (credential == null) {
                    // A failed request is dropped unless its password was replaced meanwhile,
                    // and the worker moves on to the oldest remaining entry.
                    if (credentialMakingMap[currentKey]?.password == password) {
                        credentialMakingMap.remove(currentKey)
                    }
                    // Moves on to the oldest pending request; with none left, the worker ends.
                    currentKey = credentialMakingMap.entries.firstOrNull()?.key ?: break
                    continue
                }

                // A map cleared during evaluation means the result is discarded without calling
                // back.
                if (credentialMakingMap.isEmpty()) break
                // Deliver the result only if the password was not replaced in the meantime
                val finalSet = credentialMakingMap[currentKey] ?: break
                if (finalSet.password == password) {
                    credentialMakingMap.remove(currentKey)
                    // The callback runs on the worker thread, after the entry has been removed.
                    finalSet.callback.run(credential)
                    if (credentialMakingMap.isEmpty()) break
                    currentKey = credentialMakingMap.entries.firstOrNull()?.key ?: break
                }
            }
        }
        thread.start()
    }

    /**
     * Clearing stops the worker after its current evaluation and drops that result; the native
     * call already running is not interrupted.
     */
    fun stopCredentialMaking() {
        credentialMakingMap.clear()
    }

    /**
     * Asks the wrapper to stop and then waits, with 15000 passed as the limit, so that callers
     * continue only after running operations have wound down or the wait has timed out.
     */
    fun stopDataRefresh() {
        spphManager.stopRunningOperations()
        spphManager.waitRunningOperations(15000)
    }

    /**
     * Blocks on a helper thread like getPasswordHealthState; returns 0 when the call fails.
     */
    fun getNumActiveTrustedDevices(): Int {
        var result = 0
        val thread = Thread {
            try {
                result = spAppManager.spcManager.numActiveTrustedDevices
            } catch (e: SpcException) {
                logException(e)
            }
        }
        thread.start()
        thread.join()
        return result
    }

    /**
     * Every failure is only logged; for return code 2 an extra line is logged before the
     * exception.
     */
    fun passwordHealthDidShowReminder() {
        try {
            spAppManager.spcManager.passwordHealthDidShowReminder()
        } catch (e: SpcException) {
            if (e.spcRet == 2) {
                SpLog.log("PasswordHealthDidShowReminder: Access denied (DENIED)")
            }
            SpLog.logException(e)
        } catch (e: Exception) {
            SpLog.logException(e)
        }
    }

    /**
     * Counted anew from the shared item manager on each read.
     */
    val numSharedItems: Int
        get() = sharedItemManager.getAllItems().size

    val numEmergencies: Int
        get() = emergencyManager.numOutEmergencies

    /**
     * Blocks the caller until the helper thread finishes; null both on failure and when no date is
     * set.
     */
    fun getPasswordHealthExpirationDate(): Date? {
        var result: Date? = null
        val thread = Thread {
            try {
                result = spAppManager.spcManager.passwordHealthExpirationDate
            } catch (e: SpcException) {
                logException(e)
            }
        }
        thread.start()
        thread.join()
        return result
    }

    /**
     * On failure this returns Unknown, so openDwmNotEnabledActivity treats an error as not
     * NotAllowed.
     */
    fun passwordHealthGetReminderContent(): PasswordHealthReminderContent {
        return try {
            spAppManager.spcManager.passwordHealthGetReminderContent()
        } catch (e: SpcException) {
            logException(e)
            PasswordHealthReminderContent.Unknown
        }
    }

    /**
     * A failed check reads as no prompt needed.
     */
    fun passwordHealthShouldPromptEnable(): Boolean {
        return try {
            spAppManager.spcManager.passwordHealthShouldPromptEnable()
        } catch (e: SpcException) {
            logException(e)
            false
        }
    }

    fun passwordHealthDidShowPromptEnable() {
        try {
            spAppManager.spcManager.passwordHealthDidShowPromptEnable()
        } catch (e: SpcException) {
            logException(e)
        }
    }

    /**
     * Keeps the date only when it is between 1 and 15 days from now, as counted by
     * SecurityDashboardDateHelper. For example, a difference of 10 returns the date, while 0 or 16
     * gives null.
     */
    fun getPasswordHealthAboutExpirationDate(): Date? {
        val mpDate = getPasswordHealthExpirationDate()
        if (mpDate != null) {
            val diff = SecurityDashboardDateHelper.getDateDiffInDays(
                Date(),
                mpDate
            )
            // Only an expiration date between 1 and 15 days away is returned
            if (diff in 1..15) {
                return mpDate
            }
        }
        return null
    }

    fun openMyPortalDashboard(activity: Activity) {
        val url = activity.getString(R.string.my_portal_dashboard)
        androidAppLauncher.openBrowserChooser(activity, url)
    }

    fun openMyPortalEmergency(activity: Activity) {
        val url = activity.getString(R.string.my_portal_emergency)
        androidAppLauncher.openBrowserChooser(activity, url)
    }

    fun openMyPortalDwmFAQ(activity: Activity) {
        val faqLink = appLinkFactory.getDwmUrl()
        androidAppLauncher.openBrowserChooser(activity, faqLink)
    }

    fun openPasswordsHelp(activity: Activity) {
        val url = activity.getString(R.string.security_dashboard_link_passwords_help_url)
        androidAppLauncher.openBrowserChooser(activity, url)
    }

    /**
     * Returns true only when the not-enabled screen was opened, which tells handleBuyDWM to skip
     * its own screens.
     */
    fun openDwmNotEnabledActivity(activity: Activity): Boolean {
        val status = passwordHealthGetReminderContent()
        if (status == PasswordHealthReminderContent.NotAllowed) {
            dwmNotEnabledWorkflow.openDwmNonEnabledActivity(activity)
            return true
        }
        return false
    }

    /**
     * Each read runs a fresh native enumeration rather than returning cached data. Each
     * credential's status is refreshed before its logins are read, and one credential yields one
     * item per login that still resolves, so a password shared by several logins gives several
     * items. The callback returns 1 after an SpphException and 0 otherwise.
     */
    val securityDashboardItems: List<SecurityDashboardItem>
        get() {
            val list = mutableListOf<SecurityDashboardItem>()
            spphManager.getCredentials(dbHandle, object : CBCredentialsList {
                override fun callback(cred: Credential): Int {
                    return try {
                        cred.refreshStatus(dbHandle)
                        cred.getLogins(dbHandle).forEach { accountLogin ->
                            getSecurityDashboardItem(cred, accountLogin)?.let {
                                list.add(it)
                            }
                        }
                        0
                    } catch (e: SpphException) {
                        logException(e)
                        1
                    }
                }
            })
            return list
        }

    /**
     * True when at least one item reports a check in progress.
     */
    fun isInProgress(list: List<SecurityDashboardItem>): Boolean {
        return list.find { it.isInProgress() } != null
    }

    /**
     * An empty list gives Date(0). The given date replaces the latest item date only when it is
     * strictly later; prepareFreshCacheData passes null.
     */
    fun getMaxDetectionDate(list: List<SecurityDashboardItem>, mpDate: Date?): Date {
        val spphDetectionDate = list.maxByOrNull { it.detectionDate }?.detectionDate ?: Date(0)
        return if (mpDate != null && mpDate.after(spphDetectionDate)) {
            mpDate
        } else {
            spphDetectionDate
        }
    }

    /**
     * pieChartValues:
     * 0 = Good
     * 1 = With security issues
     * 2 = Ignored
     */
    data class FreshCacheData(
        val items: List<SecurityDashboardItem>,
        val allCategoryLoginIds: LongArray,
        val pieChartValues: IntArray,
        val lastDarkWebCheck: Date,
        val isServerCheckInProgress: Boolean,
    ) {
        /**
         * Written by hand because the default data class equality compares arrays by reference;
         * the arrays here are compared by content.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as FreshCacheData
            if (items != other.items) return false
            if (!allCategoryLoginIds.contentEquals(other.allCategoryLoginIds)) return false
            if (!pieChartValues.contentEquals(other.pieChartValues)) return false
            if (lastDarkWebCheck != other.lastDarkWebCheck) return false
            return isServerCheckInProgress == other.isServerCheckInProgress
        }

        /**
         * Uses content hashes for the arrays, so that equal instances by the equals above also
         * hash equally.
         */
        override fun hashCode(): Int {
            var result = items.hashCode()
            result = 31 * result + allCategoryLoginIds.contentHashCode()
            result = 31 * result + pieChartValues.contentHashCode()
            result = 31 * result + lastDarkWebCheck.hashCode()
            result = 31 * result + isServerCheckInProgress.hashCode()
            return result
        }
    }

    /**
     * Delegates to the two-argument form with an empty name.
     */
    fun makeCredential(password: String): Credential? {
        return makeCredential("", password)
    }

    /**
     * Creates the credential and refreshes its status straight away, so the result already holds a
     * status; any SpphException gives null.
     */
    fun makeCredential(name: String, password: String): Credential? {
        try {
            val credential = spphManager.credentialMake(name, password)
            credential.refreshStatus(dbHandle)
            return credential
        } catch (e: SpphException) {
            logException(e)
            return null
        }
    }

    /**
     * A null credential does nothing, and a failed refresh leaves the credential's previous status
     * in place.
     */
    fun refreshStatus(credential: Credential?) {
        if (credential == null) {
            return
        }
        try {
            credential.refreshStatus(dbHandle)
        } catch (e: SpphException) {
            logException(e)
        }
    }

    /**
     * The lock keeps two rebuild passes from interleaving their writes. The live category caches
     * are rebuilt from freshData.items with a freshly read enabled flag, while the combined ids,
     * counts, date and progress flag are copied from freshData as it was computed.
     */
    fun updateCachesAtomically(freshData: FreshCacheData) {
        synchronized(this) {
            val enabled = isPasswordHealthEnabled()
            criticalInsightItemCache.cacheItems(freshData.items, enabled)
            highInsightItemCache.cacheItems(freshData.items, enabled)
            mediumInsightItemCache.cacheItems(freshData.items, enabled)
            darkWebItemCache.cacheItems(freshData.items, enabled)
            weakItemCache.cacheItems(freshData.items, enabled)
            reusedItemCache.cacheItems(freshData.items, enabled)
            expiredItemCache.cacheItems(freshData.items, enabled)
            ignoredItemCache.cacheItems(freshData.items, enabled)
            allCategoryLoginIds = freshData.allCategoryLoginIds
            pieChartValues = freshData.pieChartValues
            lastDarkWebCheck = freshData.lastDarkWebCheck
            isServerCheckInProgress = freshData.isServerCheckInProgress
        }
    }

    /**
     * Works on temporary caches so the live ones stay untouched until the swap. For example, with
     * 10 items, critical ids {1,2}, high {2,3}, expired {4} and 1 ignored item, the union is
     * {1,2,3,4}, so the chart values become 5 secure, 4 with issues and 1 ignored.
     */
    fun prepareFreshCacheData(
        items: List<SecurityDashboardItem>,
        enabled: Boolean
    ): FreshCacheData {
        val criticalCache = SecurityDashboardCriticalInsightItemCache()
        val highCache = SecurityDashboardHighInsightItemCache()
        val mediumCache = SecurityDashboardMediumInsightItemCache()
        val expiredCache = SecurityDashboardExpiredItemCache()
        val pieChartValues = intArrayOf(0, 0, 0)
        val ignoredCache = SecurityDashboardIgnoredItemCache()

        criticalCache.cacheItems(items, enabled)
        highCache.cacheItems(items, enabled)
        mediumCache.cacheItems(items, enabled)
        expiredCache.cacheItems(items, enabled)
        ignoredCache.cacheItems(items, enabled)

        // A linked set removes logins that appear in several categories while keeping the order
        // critical, high, medium, expired.
        val allSecurityIssuesCache = linkedSetOf<Long>()
        allSecurityIssuesCache.addAll(criticalCache.loginIds.asList())
        allSecurityIssuesCache.addAll(highCache.loginIds.asList())
        allSecurityIssuesCache.addAll(mediumCache.loginIds.asList())
        allSecurityIssuesCache.addAll(expiredCache.loginIds.asList())
        val categoryLoginIds = allSecurityIssuesCache.toLongArray()

        val ignoredCount = ignoredCache.size
        val securityIssuesCount = categoryLoginIds.size
        val secureCount = items.size - securityIssuesCount - ignoredCount
        pieChartValues[0] = secureCount
        pieChartValues[1] = securityIssuesCount
        pieChartValues[2] = ignoredCount

        val maxDetectionDate = getMaxDetectionDate(items, null)
        val isServerCheckInProgress = isInProgress(items)

        return FreshCacheData(
            items = items,
            allCategoryLoginIds = categoryLoginIds,
            pieChartValues = pieChartValues,
            lastDarkWebCheck = maxDetectionDate,
            isServerCheckInProgress = isServerCheckInProgress
        )
    }

    /**
     * Resets the stamp so that the next cacheAllIfNeeded rebuilds instead of reporting the old
     * data as current.
     */
    fun clearCache() {
        criticalInsightItemCache.clear()
        highInsightItemCache.clear()
        mediumInsightItemCache.clear()
        darkWebItemCache.clear()
        weakItemCache.clear()
        reusedItemCache.clear()
        expiredItemCache.clear()
        ignoredItemCache.clear()
        lastCachedTimestamp = 0
    }

    /**
     * Clearing first means that calling this twice does not double the subscriptions. A sync
     * completion triggers an unforced recache, a coming lock clears the caches, and one recache
     * runs immediately.
     */
    fun initialization() {
        eventSubscriptions.clear()

        eventSubscriptions.add(
            syncManager.getAfterSyncObservable().subscribe { cacheAllIfNeeded() }
        )

        eventSubscriptions.add(
            spAppManager.beforeLockObservable.subscribe { clearCache() }
        )

        cacheAllIfNeeded()
    }

    /**
     * Drops both subscriptions; the caches keep their current contents.
     */
    fun finalization() {
        eventSubscriptions.clear()
    }

    /**
     * An Intro state is switched to Disabled with no-op callbacks; this first blocks on the state
     * query.
     */
    fun processIntroState() {
        if (getPasswordHealthState() == SpphState.Intro) {
            setPasswordHealthState(
                false,
                Runnable { },
                Runnable { })
        }
    }

    /**
     * Builds a new credential from the login's currently stored password and pairs it with the
     * original Login; if the login is gone or anything fails, the item passed in is returned
     * unchanged.
     */
    fun getRefreshedSecurityDashboardItem(securityDashboardItem: SecurityDashboardItem): SecurityDashboardItem {
        val securityDashboardItemAccountLogin = spItemManager.getAccountLoginById(securityDashboardItem.getAccountLogin().id)
        val password = securityDashboardItemAccountLogin?.password
        val credential = password?.let { makeCredential(it) }
        if (credential != null) {
            val login = securityDashboardItem.getLogin()
            val refreshedSecurityDashboardItem = getSecurityDashboardItem(credential, login)
            if (refreshedSecurityDashboardItem != null)
                return refreshedSecurityDashboardItem
        }
        return securityDashboardItem
    }

    /**
     * Returns the first login of the credential whose id matches the account login; a null
     * credential, no match or an SpphException gives null.
     */
    fun getLoginByCredentialAndAccountLogin(credential: Credential?, accountLogin: AccountLogin): Login? {
        credential ?: return null
        return try {
            credential.getLogins(dbHandle).firstOrNull { it.loginId == accountLogin.id }
        } catch (e: SpphException) {
            logException(e)
            null
        }
    }
}
