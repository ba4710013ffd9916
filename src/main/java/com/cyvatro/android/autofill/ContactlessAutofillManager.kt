/*
 * Runs the contactless autofill flow: a scanned QR code opens a session through spcManager, the
 * user picks a stored login, and the login's URL, username and password are sent back over that
 * session. initialization must run first, because it binds the activity and the scan launcher that
 * scanQRCode and the UI callbacks rely on. A scan result reaches onScanSuccess, which stores the
 * session handle and either asks for agent authorization or opens the account search or login
 * selector dialogs. A chosen login then goes to handleSelectedLogin, which pushes it through the
 * session and sends the response on a background thread. The mutable fields handle, currentSpItem
 * and the two start times carry state from one step to the next.
 */
package com.cyvatro.android.autofill

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.PopupWindow
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanIntentResult
import com.journeyapps.barcodescanner.ScanOptions
import com.selvalix.spdb.iface.constants.LinkCompare
import com.cyvatro.android.R
import com.cyvatro.android.activity.autofill.ContactlessAutofillActivity
import com.cyvatro.android.activity.autofill.ContactlessConnectIntroWorkflow
import com.cyvatro.android.activity.mydata.MyDataActivity
import com.cyvatro.android.core.SpAppManager
import com.cyvatro.android.core.preferences.SettingsPref
import com.cyvatro.android.dialogs.MaskLayoutManager
import com.cyvatro.android.feedback.FeedbackManager
import com.cyvatro.android.fragment.accountsearch.AccountSearchDialogFragment
import com.cyvatro.android.fragment.cc.authorization.AuthorizationRequestDialogFragment
import com.cyvatro.android.fragment.cc.authorization.AuthorizedDialogFragment
import com.cyvatro.android.fragment.loginselector.LoginSelectorDialogFragment
import com.cyvatro.android.logging.SpLog
import com.cyvatro.android.misc.SpDialogs
import com.cyvatro.android.misc.tracker.CrashReportHandler
import com.cyvatro.android.model.SPItem
import com.cyvatro.android.model.acc.AccountBase
import com.cyvatro.android.model.acc.AccountLogin
import com.cyvatro.android.model.acc.AccountWeb
import com.cyvatro.android.spc.TrackingManager
import com.cyvatro.android.spc.api.ifc.SpcException
import com.normevio.android.utils.Utils
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton

/**
 * One shared instance for the app. Its collaborators arrive by field injection, so they can only
 * be used after the injector has filled this object.
 */
@Singleton
class ContactlessAutofillManager @Inject constructor() {

    @Inject
    lateinit var spAppManager: SpAppManager

    @Inject
    lateinit var settingsPref: SettingsPref

    @Inject
    lateinit var feedbackManager: FeedbackManager

    @Inject
    lateinit var trackingManager: TrackingManager

    @Inject
    lateinit var ccIntroWorkflow: ContactlessConnectIntroWorkflow

    /**
     * Set in onScanSuccess when the selector flow begins. It is the baseline for the elapsed-time
     * tracks under code parts 5108, 5109 and 5110.
     */
    var autofillPopupStartTime: Long = 0
    /**
     * Set when a scan is launched. onScanSuccess reports the time since then under code part 5107.
     */
    var scanStartTime: Long = 0

    /**
     * Current session handle from contactlessSessionStart, where 0 means no session. onScanSuccess
     * disposes a nonzero handle before replacing it, and handleSelectedLogin makes no session
     * calls while it is 0.
     */
    var handle: Long = 0
    /**
     * At most one tooltip is kept here. A new one dismisses the previous one first.
     */
    var tooltipPopup: PopupWindow? = null
    /**
     * Told about each tooltip opening and closing, so opens and closes must stay paired.
     */
    val maskLayoutManager = MaskLayoutManager()

    /**
     * Both lateinit fields are set only by initialization. Reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activity: MyDataActivity
    lateinit var barcodeLauncher: ActivityResultLauncher<ScanOptions>
    /**
     * Item the scan was started for, where null means any matching account. It is also replaced
     * when the user picks an account in the search dialog, and it decides which logins are
     * offered.
     */
    var currentSpItem : SPItem? = null

    /**
     * registerForActivityResult must be called before the activity reaches STARTED, so this
     * belongs in the activity's early setup. Calling it again with another activity replaces both
     * references.
     */
    fun initialization(actr: MyDataActivity) {
        activity = actr
        barcodeLauncher = activity.registerForActivityResult(ScanContract()) { result ->
            handleScanResult(result, activity)
        }
    }

    /**
     * This wrapper and the ones through contactlessSetPassword log an SpcException and rethrow it,
     * so callers can show an error toast from spcRet and lastSpcCode.
     */
    @Throws(SpcException::class)
    fun contactlessSessionStart(url: String): Long {
        try {
            return spAppManager.spcManager.contactlessSessionStart(url)
        } catch (e: SpcException) {
            SpLog.logError("contactlessSessionStart. " + e.message)
            throw e
        }
    }

    @Throws(SpcException::class)
    fun contactlessGetUrl(handle: Long): String {
        try {
            return spAppManager.spcManager.contactlessGetUrl(handle)
        } catch (e: SpcException) {
            SpLog.logError("contactlessGetUrl. " + e.message)
            throw e
        }
    }

    @Throws(SpcException::class)
    fun contactlessGetTitle(handle: Long): String {
        try {
            return spAppManager.spcManager.contactlessGetTitle(handle)
        } catch (e: SpcException) {
            SpLog.logError("contactlessGetTitle. " + e.message)
            throw e
        }
    }

    @Throws(SpcException::class)
    fun contactlessGetBrowser(handle: Long): String {
        try {
            return spAppManager.spcManager.contactlessGetBrowser(handle)
        } catch (e: SpcException) {
            SpLog.logError("contactlessGetBrowser. " + e.message)
            throw e
        }
    }

    @Throws(SpcException::class)
    fun contactlessGetPlatform(handle: Long): String {
        try {
            return spAppManager.spcManager.contactlessGetPlatform(handle)
        } catch (e: SpcException) {
            SpLog.logError("contactlessGetPlatform. " + e.message)
            throw e
        }
    }

    @Throws(SpcException::class)
    fun contactlessSetLogin(handle: Long, username: String) {
        try {
            spAppManager.spcManager.contactlessSetLogin(handle, username)
        } catch (e: SpcException) {
            SpLog.logError("contactlessSetLogin. " + e.message)
            throw e
        }

    }

    @Throws(SpcException::class)
    fun contactlessSetPassword(handle: Long, password: String) {
        try {
            spAppManager.spcManager.contactlessSetPassword(handle, password)
        } catch (e: SpcException) {
            SpLog.logError("contactlessSetPassword. " + e.message)
            throw e
        }
    }

    /**
     * Unlike the wrappers above, this one only logs a failure, so handleSelectedLogin still goes
     * on to set the login and password.
     */
    fun contactlessSetUrl(handle: Long, newUrl: String, createNew: Boolean) {
        try {
            spAppManager.spcManager.contactlessSetUrl(handle, newUrl, createNew)
        } catch (e: SpcException) {
            SpLog.logError("contactlessSetUrl. " + e.message)
        }
    }

    fun contactlessSetAutofillDomain(handle: Long, domain: String) {
        try {
            spAppManager.spcManager.contactlessSetAutofillDomain(handle, domain)
        } catch (e: SpcException) {
            SpLog.logError("contactlessSetAutofillDomain. " + e.message)
        }
    }

    fun contactlessTrackNewTransaction() {
        try {
            spAppManager.spcManager.contactlessTrackNewTransaction()
        } catch (e: SpcException) {
            SpLog.logError("contactlessTrackNewTransaction. " + e.message)
        }
    }

    /**
     * Maps a code part to the tracking code. It rethrows so that both track overloads can log and
     * drop the failure.
     */
    @Throws(SpcException::class)
    fun contactlessTrackGetCode(codePart: Int): Int {
        try {
            return spAppManager.spcManager.contactlessTrackGetCode(codePart)
        } catch (e: SpcException) {
            SpLog.logError("contactlessTrackGetCode. " + e.message)
            throw e
        }
    }

    /**
     * The send runs on a new plain thread and success gives no callback. errorCallback is invoked
     * on that worker thread, which is why callers post to the UI thread before showing anything.
     */
    fun contactlessSendResponse(handle: Long, errorCallback: (spcRet: Int, spcErr: Int) -> Unit) {
        Thread(Runnable {
            try {
                spAppManager.spcManager.contactlessSendResponse(handle)
            } catch (e: SpcException) {
                SpLog.logError("contactlessSendResponse. " + e.message)
                errorCallback(e.spcRet, e.lastSpcCode)
            }
        }).start()
    }

    fun contactlessSessionDispose(handle: Long) {
        try {
            spAppManager.spcManager.contactlessSessionDispose(handle)
        } catch (e: SpcException) {
            SpLog.logError("contactlessSessionDispose. " + e.message)
        }

    }

    /**
     * This and the next two queries return false when spc fails, so the feedback dialog, tooltip
     * or intro is skipped instead of shown.
     */
    fun contactlessShouldAskFeedback(): Boolean {
        try {
            return spAppManager.spcManager.contactlessShouldAskFeedback()
        } catch (e: SpcException) {
            SpLog.logError("contactlessShouldAskFeedback. " + e.message)
            return false
        }
    }

    fun contactlessShouldDisplayTooltip(): Boolean {
        try {
            return spAppManager.spcManager.contactlessShouldDisplayTooltip()
        } catch (e: SpcException) {
            SpLog.logError("contactlessShouldDisplayTooltip. " + e.message)
            return false
        }
    }

    fun contactlessShouldDisplayIntro(): Boolean {
        try {
            return spAppManager.spcManager.contactlessShouldDisplayIntro()
        } catch (e: SpcException) {
            SpLog.logError("contactlessShouldDisplayIntro. " + e.message)
            return false
        }
    }

    fun contactlessDidDisplayIntro() {
        try {
            spAppManager.spcManager.contactlessDidDisplayIntro()
        } catch (e: SpcException) {
            SpLog.logError("contactlessDidDisplayIntro. " + e.message)
        }
    }

    fun contactlessDidDisplayTooltip() {
        try {
            spAppManager.spcManager.contactlessDidDisplayTooltip()
        } catch (e: SpcException) {
            SpLog.logError("contactlessDidDisplayTooltip. " + e.message)
        }
    }

    /**
     * Returns false on failure, so onScanSuccess then continues without the authorization dialog.
     */
    fun contactlessIsAgentAuthRequired(handle: Long): Boolean {
        try {
            return spAppManager.spcManager.contactlessIsAgentAuthRequired(handle)
        } catch (e: SpcException) {
            SpLog.logError("contactlessIsAgentAuthRequired. " + e.message)
            return false
        }
    }

    /**
     * Same threading as contactlessSendResponse: the approval runs off the caller's thread, and
     * only a failure reaches errorCallback, on the worker thread.
     */
    fun contactlessAgentAuthApprove(handle: Long, errorCallback: (spcRet: Int, spcErr: Int) -> Unit) {
        Thread(Runnable {
            try {
                spAppManager.spcManager.contactlessAgentAuthApprove(handle)
            } catch (e: SpcException) {
                SpLog.logError("contactlessAgentAuthApprove. " + e.message)
                errorCallback(e.spcRet, e.lastSpcCode)
            }
        }).start()
    }

    /**
     * Resolves the tracking code for the part and records the value for today. A lookup failure is
     * logged and the value is dropped.
     */
    fun track(codePart: Int, value: Int) {
        try {
            val trackingCode = contactlessTrackGetCode(codePart)
            trackingManager.trackTodayValue(trackingCode, value)
        } catch (e: SpcException) {
            SpLog.logError("trackIntValue. " + e.message)
        }
    }

    fun track(codePart: Int, value: String) {
        // Empty strings are dropped before any code lookup. For example, an empty browser name
        // from the session records nothing.
        if (value.isEmpty()) {
            return
        }
        try {
            val trackingCode = contactlessTrackGetCode(codePart)
            trackingManager.trackStringValue(trackingCode, value)
        } catch (e: SpcException) {
            SpLog.logError("trackStringValue. " + e.message)
        }
    }

    fun trackElapsedTimeInSeconds(codePart: Int, startTime: Long) {
        // Integer division truncates toward zero: a start of 10_000 ms and a current time of
        // 12_999 ms give 2999 / 1000 = 2 seconds.
        val value = ((System.currentTimeMillis() - startTime) / 1000L).toInt()
        track(codePart, value)
    }

    /**
     * A null contents together with a null originalIntent counts as a cancel and flushes the
     * tracks. Null contents with an intent present returns without doing anything.
     */
    fun handleScanResult(result: ScanIntentResult, actr: MyDataActivity) {
        if (result.contents == null) {
            if (result.originalIntent == null) {
                onScanCancel()
            }
            return
        }

        onScanSuccess(actr, result.contents)
    }

    /**
     * Records the start time and the target item and opens a new tracking transaction. Code part
     * 5106 gets 1 for a scan with no item and 2 for a scan with an item.
     */
    fun scanQRCode(spItem: SPItem?) {
        scanStartTime = System.currentTimeMillis()
        currentSpItem = spItem
        contactlessTrackNewTransaction()
        val trackValue = if (spItem == null) {
            1
        } else {
            2
        }
        track(5106, trackValue)
        // While spc still wants the intro, only the intro workflow is shown, and no scanner is
        // launched from this call.
        if (contactlessShouldDisplayIntro()) {
            ccIntroWorkflow.showIntro(activity)
        } else {
            // Limits the scanner to QR codes in the app's own capture activity, with the beep off
            // and rotation allowed.
            val options = ScanOptions().setCaptureActivity(ContactlessAutofillActivity::class.java)
                .setBeepEnabled(false)
                .setOrientationLocked(false)
                .setDesiredBarcodeFormats(ScanOptions.QR_CODE)
            barcodeLauncher.launch(options)
        }
    }


    /**
     * Rescans for the item kept from the last scan. showAuthorizedDialog uses it after an
     * approval.
     */
    fun scanQRCode() {
        scanQRCode(currentSpItem)
    }

    fun showContactlessConnectTooltip(context: Context?, element: View) {
        if (context == null) {
            return
        }

        // With a null parent, the root's own layout params are ignored, and the popup supplies
        // WRAP_CONTENT for both sizes.
        val view = LayoutInflater.from(context).inflate(R.layout.ca_tooltip, null)

        // Dismissing the old popup fires its dismiss listener, which closes its mask entry before
        // the new popup opens one.
        tooltipPopup?.dismiss()
        // The popup is focusable, so it takes key focus and the back key dismisses it.
        tooltipPopup = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)

        val button = view.findViewById<View>(R.id.ca_tooltip_ok_button)
        button.setOnClickListener { tooltipPopup?.dismiss() }

        maskLayoutManager.notifyDialogOpened()
        // Every way of dismissing, including the OK button, goes through this listener, which
        // balances notifyDialogOpened.
        tooltipPopup?.setOnDismissListener { maskLayoutManager.notifyDialogClosed() }
        // Anchored under element and moved 15 pixels up.
        tooltipPopup?.showAsDropDown(element, 0, -15)
    }

    /**
     * The tooltip is shown only while spc asks for it, and it is then marked as displayed so later
     * calls can skip it.
     */
    fun showFirstContactlessConnectTooltip(context: Context?, element: View) {
        if (context == null) return

        if (contactlessShouldDisplayTooltip()) {
            showContactlessConnectTooltip(context, element)
            contactlessDidDisplayTooltip()
        }
    }

    /**
     * Builds the login candidates for a URL. With no target item, they come from the web accounts
     * matching initialUrl, and the !! throws if that lookup gives null. A target item that is not
     * an AccountBase makes the return inside also leave the whole function, so no dialog opens.
     */
    @Throws(SpcException::class)
    fun showLoginSelectorDialog(fragmentActivity: FragmentActivity, initialUrl: String, onLoginSelectedListener: OnLoginSelectedListener) {
        val accounts = if (currentSpItem == null) {
            spAppManager.spdbManager.findSuitableWebAccounts(initialUrl, 0L)!!
        } else {
            mutableListOf<AccountBase>().also {
                if (currentSpItem is AccountBase) {
                    it.add(currentSpItem as AccountBase)
                } else {
                    return
                }
            }
        }
        // Logins from every candidate account are merged into one list and sorted by username.
        val logins = if (accounts.isNotEmpty()) {
            var logins = listOf<AccountLogin>()
            accounts.forEach { spItem ->
                spAppManager.spdbManager.getLoginsForAccount(spItem.id)?.let { logins += it }
            }
            logins.sortedBy { it.username }
        } else {
            listOf()
        }
        // With logins present, the first account stands for the dialog even when the logins came
        // from several accounts. Otherwise a new AccountWeb is made, named after the URL's domain,
        // or after the session title when a session is open; the title call can throw SpcException
        // to the caller.
        val account: AccountBase = if (logins.isNotEmpty()) {
            accounts[0]
        } else {
            val fixedAccount = AccountWeb()
            fixedAccount.url = initialUrl
            if (handle == 0L) {
                fixedAccount.name = Utils.extractDomain(initialUrl)
            } else {
                fixedAccount.name = contactlessGetTitle(handle)
            }
            fixedAccount
        }

        // A target item with exactly one login skips the dialog and autofills at once. Zero or
        // several logins open the selector in select-only mode.
        if (currentSpItem == null) {
            showLoginSelectorDialog(fragmentActivity, account, logins, onLoginSelectedListener)
        } else {
            if (logins.size == 1) {
                handleSelectedLogin(initialUrl, account, logins[0], fragmentActivity)
            } else {
                showLoginSelectorDialog(fragmentActivity, account, logins, onLoginSelectedListener, true)
            }
        }
    }

    /**
     * Pushes the chosen login into the open session. The steps go in this order: URL and domain,
     * then username and password, then the asynchronous send. After that comes either feedback or
     * flushing the tracks.
     */
    fun handleSelectedLogin(initialUrl: String, selectedAccount: AccountBase, login: AccountLogin, fragmentActivity: FragmentActivity) {
        val type = selectedAccount.type
        val accountUrl = selectedAccount.url.toString()

        try {
            // Tracked even when no session is open.
            trackElapsedTimeInSeconds(5108, autofillPopupStartTime)
            if (handle != 0L) {
                if (accountUrl.isNotEmpty()) {
                    // createNew is true when LinkCompare reports that the scanned URL and the
                    // account URL differ for this account type.
                    val createNew = !LinkCompare.compareUrls(initialUrl, accountUrl, type)
                    contactlessSetUrl(handle, accountUrl, createNew)
                    val domain = spAppManager.spdbManager.getUrlDomain(accountUrl, type)
                    if (domain != null && domain.isNotEmpty()) {
                        contactlessSetAutofillDomain(handle, domain)
                    }
                }
                contactlessSetLogin(handle, login.username.toString())
                contactlessSetPassword(handle, login.password.toString())
                // The send is not awaited, so the feedback dialog or the track flush below runs
                // while it may still be in progress.
                contactlessSendResponse(handle) { spcRet, spcErr ->
                    activity.runOnUiThread {
                        showError(activity, spcRet, spcErr)
                    }
                }
                if (contactlessShouldAskFeedback()) {
                    showFeedbackDialog(fragmentActivity)
                } else {
                    trackingManager.sendTracks()
                }
            }
        } catch (e: SpcException) {
            // SpcException from setting the login or password is shown as a toast. Any other
            // exception is only logged.
            showError(activity, e.spcRet, e.lastSpcCode)
        } catch (e: Exception) {
            SpLog.logError("Unexpected Contactless spc error: " + e.message)
        }
    }

    /**
     * Opens the selector for one account and its logins. The listener chooses what a picked login
     * does, and the add and search actions only record tracks or open further dialogs.
     */
    fun showLoginSelectorDialog(
        fragmentActivity: FragmentActivity,
        account: AccountBase,
        logins: List<AccountLogin>,
        onLoginSelectedListener: OnLoginSelectedListener,
        selectOnlyMode: Boolean = false
    ) {
        val dialogFragment = LoginSelectorDialogFragment()
        dialogFragment.setItems(account, logins)
        dialogFragment.setSelectOnlyMode(selectOnlyMode)
        dialogFragment.setItemClickListener { login -> onLoginSelectedListener.onLoginSelected(account, login) }
        dialogFragment.setCloseListener { }
        dialogFragment.setAddAccountListener {
            trackElapsedTimeInSeconds(5109, autofillPopupStartTime)
        }
        dialogFragment.setAddLoginListener {
            trackElapsedTimeInSeconds(5110, autofillPopupStartTime)
        }
        // Picking an account in search makes it the current item. A fresh selector then opens with
        // that account's sorted logins and the same listener, not in select-only mode.
        dialogFragment.setAccountSearchListener {
            track(5115, 0)
            showAccountSearchDialog(fragmentActivity, object : OnAccountSelectedListener {
                override fun onAccountSelected(selectedAccount: AccountBase) {
                    currentSpItem = selectedAccount;
                    val sortedLogins = (spAppManager.spdbManager.getLoginsForAccount(selectedAccount.id) ?: listOf()).sortedBy { it.username }
                    showLoginSelectorDialog(fragmentActivity, selectedAccount, sortedLogins, onLoginSelectedListener,
                        false)
                }
            })
        }
        dialogFragment.show(fragmentActivity.supportFragmentManager, "loginSelectorDialog")
    }

    /**
     * Forwards the tapped account to the listener. Closing does nothing.
     */
    fun showAccountSearchDialog(fragmentActivity: FragmentActivity, onAccountSelectedListener: OnAccountSelectedListener) {
        val dialogFragment = AccountSearchDialogFragment()
        dialogFragment.itemClickListener = { account -> onAccountSelectedListener.onAccountSelected(account) }
        dialogFragment.closeListener = { }
        dialogFragment.show(fragmentActivity.getSupportFragmentManager(), "accountSearchDialog")
    }

    fun onScanSuccess(activity: MyDataActivity, scannedData: String) {
        // Stops silently when spc is not available, so nothing is disposed, tracked or shown.
        spAppManager.spcManager ?: return

        // Disposes the previous session before handle is replaced, so no old session is left open.
        if (handle != 0L) contactlessSessionDispose(handle)
        trackElapsedTimeInSeconds(5107, scanStartTime)
        autofillPopupStartTime = System.currentTimeMillis()

        try {
            // Stored in the field, so that the login handling and the placeholder title lookup use
            // this session.
            handle = contactlessSessionStart(scannedData)

            // When authorization is needed, the URL is not read here. The authorized dialog later
            // starts a new scan instead.
            if (contactlessIsAgentAuthRequired(handle)) {
                showAuthorizationRequestDialog(activity, handle)
                return
            }

            val initialUrl = contactlessGetUrl(handle)
            track(5112, contactlessGetBrowser(handle))
            track(5113, contactlessGetPlatform(handle))

            // An empty URL with no target item means the user must first choose an account. An
            // empty URL with a target item goes to the selector below, which then uses only that
            // item.
            if (initialUrl.isEmpty() && currentSpItem == null) {
                showAccountSearchDialog(activity, object : OnAccountSelectedListener {
                    override fun onAccountSelected(selectedAccount: AccountBase) {
                        currentSpItem = selectedAccount;
                        val sortedLogins = (spAppManager.spdbManager.getLoginsForAccount(selectedAccount.id) ?: listOf()).sortedBy { it.username }
                        val onLoginSelectedListener = object : OnLoginSelectedListener {
                            override fun onLoginSelected(selectedAccount: AccountBase, selectedLogin: AccountLogin) {
                                handleSelectedLogin(initialUrl, selectedAccount, selectedLogin, activity)
                            }
                        }
                        showLoginSelectorDialog(activity, selectedAccount, sortedLogins, onLoginSelectedListener, false)
                    }
                })
            } else {
                showLoginSelectorDialog(activity, initialUrl, object : OnLoginSelectedListener {
                    override fun onLoginSelected(selectedAccount: AccountBase, selectedLogin: AccountLogin) {
                        handleSelectedLogin(initialUrl, selectedAccount, selectedLogin, activity)
                    }
                })
            }
        } catch (e: SpcException) {
            // SpcException from starting the session or reading its data becomes a toast. Other
            // exceptions are only logged.
            showError(activity, e.spcRet, e.lastSpcCode)
        } catch (e: Exception) {
            SpLog.logError("Unexpected Contactless spc error: " + e.message)
        }

    }

    fun onScanCancel() {
        trackingManager.sendTracks()
    }

    /**
     * Picks the message from the return value and the last spc code. For example, spcRet 4 with
     * spcErr 1001 gives the different-user message, spcRet 10 gives the invalid-format message
     * whatever spcErr is, and spcRet 4 with spcErr 8002 falls to the generic message.
     */
    fun showError(activity: MyDataActivity, spcRet: Int, spcErr: Int) {
        val errorMessage = if (spcRet == 10) {
            activity.getString(R.string.contactless_autofill_invalid_format)
        } else if (spcRet == 4 && spcErr == 8003) {
            activity.getString(R.string.contactless_autofill_expired_qr_error)
        } else if (spcRet == 4 && (spcErr == 8001 || spcErr == 1001)) {
            activity.getString(R.string.contactless_autofill_qr_extension_authorized_different_user_error)
        } else {
            activity.getString(R.string.contactless_autofill_error)
        }

        val showToastRunnable = Runnable { SpDialogs.showToast(activity, errorMessage, false, SpDialogs.ToastStyle.ERROR) }
        // Shows the toast at once when the window has focus or has no decor view. Otherwise it
        // waits for the window to regain focus.
        if (activity.hasWindowFocus()) {
            showToastRunnable.run()
        } else {
            val window = activity.window
            val decorView: View? = window?.decorView

            if (decorView == null) {
                showToastRunnable.run()
            } else {
                // Defer the toast until the window gets focus, showing it only once
                val didShow = AtomicBoolean(false)
                decorView.viewTreeObserver.addOnWindowFocusChangeListener(object :
                    ViewTreeObserver.OnWindowFocusChangeListener {
                    override fun onWindowFocusChanged(hasFocus: Boolean) {
                        if (hasFocus && didShow.compareAndSet(false, true)) {
                            try {
                                // The observer is fetched again at removal time, because a
                                // ViewTreeObserver obtained earlier may no longer be alive.
                                val vto = decorView.viewTreeObserver
                                vto.removeOnWindowFocusChangeListener(this)
                            } catch (e: Throwable) {
                                // ignored, the toast is shown anyway
                            }
                            showToastRunnable.run()
                        }
                    }
                })
            }
        }
    }

    /**
     * When the setting is off, the method returns before the dialog, and no tracks are sent here.
     * Each grade is tracked, and grades 1 to 3 also open a feedback email. The second callback
     * flushes the tracks, and the third turns the setting off so the dialog is not offered again.
     */
    fun showFeedbackDialog(fragmentActivity: FragmentActivity) {
        if (!settingsPref.isEnabledContactlessAutofillFeedback) return

        val message = activity.getString(R.string.contactless_autofill)
        feedbackManager.showFeedbackDialog(fragmentActivity, message, { grade ->
            track(5111, grade)
            if (grade in 1..3) {
                CrashReportHandler.composeFeedbackEmail(activity)
            }
        }, {
            trackingManager.sendTracks()
        }, {
            settingsPref.isEnabledContactlessAutofillFeedback = false
        })
    }

    /**
     * The handle parameter hides the field of the same name. Approving starts the approval in the
     * background and shows the authorized dialog at once, without waiting; a failure still comes
     * back as a toast on the UI thread. The other two callbacks do nothing.
     */
    fun showAuthorizationRequestDialog(fragmentActivity: FragmentActivity, handle: Long) {
        val dialogFragment = AuthorizationRequestDialogFragment()
        dialogFragment.setParams({
            if (handle != 0L) {
                contactlessAgentAuthApprove(handle) { spcRet, spcErr ->
                    activity.runOnUiThread {
                        showError(activity, spcRet, spcErr)
                    }
                }
                showAuthorizedDialog(fragmentActivity)
            }
        }, {

        }, {

        })
        dialogFragment.show(fragmentActivity.supportFragmentManager, "authorizationRequestDialog")
    }

    /**
     * The first callback starts a new scan for the same item, using the session that was just
     * approved.
     */
    fun showAuthorizedDialog(fragmentActivity: FragmentActivity) {
        val dialogFragment = AuthorizedDialogFragment()
        dialogFragment.setParams({
            scanQRCode()
        }, {

        })
        dialogFragment.show(fragmentActivity.supportFragmentManager, "showAuthorizedDialog")
    }

    /**
     * Called with the account picked in the account search dialog.
     */
    interface OnAccountSelectedListener {
        fun onAccountSelected(selectedAccount: AccountBase)
    }

    /**
     * Called with the account and login picked in the login selector.
     */
    interface OnLoginSelectedListener {
        fun onLoginSelected(selectedAccount: AccountBase, selectedLogin: AccountLogin)
    }
}
