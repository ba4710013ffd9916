/*
 * Finds saved accounts for the current app or web page, then either hands a single match straight
 * to a credentials callback or shows a selection dialog. findLogin looks accounts up by URL for
 * browsers and by package name otherwise. getAllValuesForManualSelect moves the matching accounts
 * to the front of the full sorted list and passes it to showLoginSelectDialog. The open dialog is
 * kept in a field so that it can be dismissed from outside.
 */
package com.cyvatro.android.callbacks

import android.content.Context

import com.cyvatro.android.R
import com.cyvatro.android.autofill.apptools.PkgInfo
import com.cyvatro.android.autofill.apptools.PkgInfoManager
import com.cyvatro.android.autofill.urls.UrlInfo
import com.cyvatro.android.core.data.SpItemManager
import com.cyvatro.android.di.getAppInjector
import com.cyvatro.android.dialogs.listdialog.LoginSelectionDialog
import com.cyvatro.android.dialogs.listdialog.SpListDialog
import com.cyvatro.android.logging.SpLog
import com.cyvatro.android.misc.AsyncUtils
import com.cyvatro.android.misc.SpDialogs
import com.cyvatro.android.misc.SpItemSortUtils
import com.cyvatro.android.model.acc.AccountBase
import com.cyvatro.android.model.acc.AccountLogin

import javax.inject.Inject

class LoginSelectHelper(private val context: Context) {
    
    @Inject
    internal lateinit var spItemManager: SpItemManager

    
    @Inject
    internal lateinit var pkgInfoManager: PkgInfoManager

    
    /**
     * Holds only the dialog currently on screen and is cleared when it is dismissed from either
     * side.
     */
    private var activeSelectionDialog: SpListDialog<AccountLogin>? = null

    
    /**
     * Read when a dialog is built, so a change applies only to the next dialog.
     */
    private var showFavicons = false

    /**
     * Runs at construction, so both injected managers are set before any method uses them.
     */
    init {
        getAppInjector(context).inject(this)
    }
    
    fun dismissActiveSelectionDialog() {
        // Clearing the field before posting the dismiss makes a repeated call do nothing, and a
        // failing dismiss is logged rather than thrown.
        activeSelectionDialog?.let {
            activeSelectionDialog = null
            AsyncUtils.startOnMain {
                try {
                    it.dismiss()
                } catch (e: Exception) {
                    SpLog.logException("LoginSelectHelper: failed to dismiss selection dialog", e)
                }
            }
        }
    }
    
    fun setShowFaviconsInSearch(showFavicons: Boolean) {
        this.showFavicons = showFavicons
    }

    
    fun findLogin(pkgInfo: PkgInfo?, urlInfo: UrlInfo?, onOneLoginFoundCallback: LoginCallbackInterface,
                  onMultipleMatchCallback: (() -> Unit)?,
                  onNoMatchCallback: (() -> Unit)?) {
        val login = mutableListOf<AccountBase>()
        // A null pkgInfo leaves the list empty and leads to the no-match path. A browser without
        // urlInfo is looked up by package name, as an app is.
        pkgInfo?.let {
            if (it.isBrowser && urlInfo != null) {
                spItemManager.getWebAccountsByUrl(urlInfo.mainUrl)?.takeIf { accounts -> accounts.isNotEmpty() }?.forEach {
                    login.add(it)
                }
            } else {
                spItemManager.getAppAccountsByUrl(it.pkgName)?.takeIf { appsList -> appsList.isNotEmpty() }?.forEach {
                    login.add(it)
                }
            }
        }

        // Only one account with exactly one login is submitted; submitItem returns true, so that
        // path returns here.
        if (login.size == 1) {
            spItemManager.getAccountLogins(login[0]).run {
                if (size == 1) {
                    SpLog.log("SecurityDashboardService: Auto-submitting single account with single login")
                    if (submitItem(login[0], this[0], onOneLoginFoundCallback)) return;
                } else if (size > 1) {
                    onMultipleMatchCallback?.invoke()
                }
            }
        } else if (login.size > 1) {
            onMultipleMatchCallback?.invoke()
        }
        // Every path that did not return reaches this point, including those that already ran the
        // multiple-match callback.
        SpLog.log("SecurityDashboardService: No auto-match found, showing manual select dialog")

        onNoMatchCallback?.invoke()
    }

    
    fun getAllValuesForManualSelect(pkgInfo: PkgInfo?, urlInfo: UrlInfo?, handler: LoginCallbackInterface, onDialogShow: (() -> Unit)?, onDialogDismiss: (() -> Unit)?, selectedLogin: AccountLogin?) {
        // All app and web accounts, sorted by name, form the full list shown in the dialog.
        var objects = SpItemSortUtils.sortSPItemsByName(spItemManager.appAccounts + spItemManager.webAccounts) as List<AccountBase>;

        // When nothing is saved, an alert whose message depends on browser or app is shown instead
        // of the dialog.
        if (objects.isEmpty()) {
            val title = context.getString(R.string.autofill_no_account_saved)
            val message = if (pkgInfo != null && pkgInfo.isBrowser) {
                context.getString(R.string.autofill_no_account_for_this_site)
            } else {
                context.getString(R.string.autofill_no_appaccount_for_this_app)
            }
            showAlertDialog(2, title, message);
            return
        }

        // Matching logins are gathered only for their account IDs, because the dialog still shows
        // every account. For apps, this also includes accounts saved under the web URL mapped to
        // the package.
        val logins = mutableListOf<AccountLogin>()
        pkgInfo?.apply {
            if (this.isBrowser && urlInfo != null) {
                spItemManager.getWebAccountsByUrl(urlInfo.mainUrl)?.let {
                    it.forEach { account ->
                        logins.addAll(spItemManager.getAccountLogins(account))
                    }
                }
            } else {
                if (this.pkgName != null) {
                    spItemManager.getAppAccountsByUrl(this.pkgName)?.forEach {
                        logins.addAll(spItemManager.getAccountLogins(it))
                    }
                    pkgInfoManager.getUrlForPackageName(this.pkgName)?.let {
                        spItemManager.getWebAccountsByUrl(it)?.forEach { account ->
                            logins.addAll(spItemManager.getAccountLogins(account))
                        }
                    }
                }
            }
        }

        // Accounts matching the current app or site are listed first
        val prioritizedAccountIds = logins.map { it.accountID }.toSet()
        // The split keeps name order within each group: sorted A(1), B(2), C(3) with matches {3}
        // become C, A, B.
        if (prioritizedAccountIds.isNotEmpty()) {
            val prioritizedItems = objects.filter { it.id in prioritizedAccountIds }
            val otherItems = objects.filter { it.id !in prioritizedAccountIds }
            objects = prioritizedItems + otherItems
        } else {
            SpLog.log("LoginSelectHelper: No matching accounts found, showing all items")
        }

        showLoginSelectDialog(context, objects, prioritizedAccountIds, object : LoginSelectedCallback {
            override fun onSelected(account: AccountBase, login: AccountLogin) {
                submitItem(account, login, handler)
            }
        }, onDialogShow, onDialogDismiss, selectedLogin)
    }
    
    fun showLoginSelectDialog(context: Context, items: List<AccountBase>,
                                      prioritizedAccountIds: Set<Number>,
                                      callback: LoginSelectedCallback,
                                      onDialogShow: (() -> Unit)?,
                                      onDialogDismiss: (() -> Unit)?, selectedLogin: AccountLogin?) {
        val logins = getLogins(items)
        // The dialog compares IDs as strings, so an ID of 7 becomes "7" through Long.
        val selectedIds = prioritizedAccountIds.map { it.toLong().toString() }.toSet()

        // A picked login is mapped back to its account, and a null lookup throws because of !!.
        // The dismiss callback clears the field so that dismissActiveSelectionDialog skips a
        // dialog that is already closed.
        activeSelectionDialog = LoginSelectionDialog(
            context,
            logins,
            selectedLogin,
            { login ->
                callback.onSelected(spItemManager.getSpItemForAccountLogin(login)!!, login)
            },
            {
                activeSelectionDialog = null
                onDialogDismiss?.invoke()
            },
            showIcons = showFavicons,
            prioritizedAccountIds = selectedIds
        ).show()

        // Called right after show, on the caller's thread, not by the dialog.
        onDialogShow?.invoke()
    }

    /**
     * Flattens each account's logins into one list, in the order of the accounts.
     */
    fun getLogins(objects: List<AccountBase>): List<AccountLogin> {
        return ArrayList<AccountLogin>().apply {
            objects.forEach {
                addAll(spItemManager.getAccountLogins(it))
            }
        }
    }

    fun showAlertDialog(type: Int, title: String, message: String) {
        // Posted to the main thread so callers may run on any thread; type is passed through
        // unchanged.
        AsyncUtils.startOnMain {
            SpDialogs.showAlert(type, title, message, context, true)
        }
    }

    /**
     * Always returns true after handing the pair to the callback.
     */
    fun submitItem(acc: AccountBase, accountLogin: AccountLogin, callback: LoginCallbackInterface): Boolean {
        callback.passCredentials(acc, accountLogin)
        return true
    }

    companion object

    /**
     * Receives the account together with the login picked in the dialog.
     */
    interface LoginSelectedCallback {
        fun onSelected(account: AccountBase, login: AccountLogin)
    }
}
