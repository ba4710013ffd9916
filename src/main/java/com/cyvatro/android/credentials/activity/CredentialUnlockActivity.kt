package com.cyvatro.android.credentials.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.credentials.provider.BeginGetCredentialRequest
import androidx.credentials.provider.BeginGetCredentialResponse
import androidx.credentials.provider.CredentialEntry
import androidx.credentials.provider.PendingIntentHandler
import com.cyvatro.android.activity.base.SettingsPrefBinder
import com.cyvatro.android.activity.unlock.UnlockActivity
import com.cyvatro.android.core.SpAppManager
import com.cyvatro.android.credentials.CredentialManager
import com.cyvatro.android.credentials.CredentialManagerHandlerImpl
import com.cyvatro.android.logging.SpLog
import io.reactivex.Observable
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import unnamed.Injector
import java.lang.ref.WeakReference
import javax.inject.Inject

/**
 * CredentialUnlockActivity unlocks the app for credential operations.
 *
 * After unlock completes it either processes a pending GET credential request found in the intent,
 * or emits an unlock completed event (used for credential creation).
 *
 * **Intent Extras:**
 * - `EXTRA_FORCE_UNLOCK`: Forces unlock screen to be shown
 * - `EXTRA_UNLOCK_REASON`: Provides context about why unlock is needed
 */
class CredentialUnlockActivity : UnlockActivity() {
    @Inject
    lateinit var credentialManager: CredentialManager
    @Inject
    lateinit var spAppManager: SpAppManager
    /**
     * Created at the end of onCreate, so it must not be used before that.
     */
    private lateinit var credentialManagerHandler: CredentialManagerHandlerImpl
    /**
     * One-shot guards, one per stage. Each stage runs at most once per activity instance.
     */
    private var unlockCompletionHandled: Boolean = false
    private var getRequestSubmitted: Boolean = false
    private var getResultDelivered: Boolean = false

    /**
     * Called when app should navigate back.
     * Repurposed to handle unlock cancellation for credential/passkey operations.
     * Returns RESULT_CANCELED as no credential was provided.
     */
    override fun onNavigateBack() {
        SpLog.logInfo("CredentialUnlockActivity: Back pressed, canceling unlock")
        val result: Intent = Intent()
        // Back press cancels with an empty intent, so no credential is returned.
        setResult(Activity.RESULT_CANCELED, result)
        this.finish()
    }

    /**
     * Called when onCreate.
     * Injects dependencies, locks the app if a forced unlock is requested and prepares the credential manager handler.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inject dependencies for credential operations
        val component = Injector.from(this)
        SettingsPrefBinder.bindSettingsPref(this, component.settingsPrefProvider.get())
        unlockController = component.unlockControllerProvider.get()
        // Injection must finish before spAppManager is read below and before the handler is built
        // from these fields.
        CredentialUnlockActivity_MembersInjector.injectSpAppManager(this, component.spAppManagerProvider.get())
        CredentialUnlockActivity_MembersInjector.injectCredentialManager(this, component.credentialManagerProvider.get())
        SpLog.logInfo("CredentialUnlockActivity: onCreate called")
        SpLog.logInfo("CredentialUnlockActivity: isUnlocked=" + spAppManager.isUnlocked())
        // Check if we should force unlock
        val forceUnlock: Boolean = this.intent.getBooleanExtra(CredentialUnlockActivity.Companion.EXTRA_FORCE_UNLOCK, false)
        // Locking only when already unlocked makes the unlock screen appear. Without the extra,
        // the default is false and the current state is kept.
        if (forceUnlock && spAppManager.isUnlocked()) {
            SpLog.logInfo("CredentialUnlockActivity: Force unlock requested, temporarily locking app to show unlock screen")
            spAppManager.lock()
        }

        // Initialize credential manager handler for processing GET requests
        this.credentialManagerHandler = CredentialManagerHandlerImpl(this.credentialManager, this.spAppManager)
    }

    /**
     * Called when unlock completes successfully.
     * Repurposed to process the pending credential request after unlock succeeds.
     */
    override fun unlockedThis() {
        this.processCredentialRequestAfterUnlock()
    }

    /**
     * Processes a pending get credential request, or signals unlock completion when there is none.
     */
    private fun processCredentialRequestAfterUnlock() {
        // unlockedThis may run more than once, and this may be reached after finish() has been
        // requested. Only the first call on a live activity proceeds.
        if (this.unlockCompletionHandled || this.isFinishing || this.isDestroyed) {
            return
        }
        // Set before any work, so a repeated call during processing returns at the check above.
        this.unlockCompletionHandled = true
        SpLog.logInfo("CredentialUnlockActivity: Processing credential request after unlock, isStillUnlocked=" + this.spAppManager.isUnlocked())
        // Try to extract the GET credential request from the intent
        var beginGetRequest: BeginGetCredentialRequest? = null
        try {
            // First try PendingIntentHandler (official way)
            beginGetRequest = PendingIntentHandler.retrieveBeginGetCredentialRequest(getIntent())
            // Fallback: try to read from bundle if PendingIntentHandler doesn't work
            if (beginGetRequest == null) {
                // Used only when PendingIntentHandler finds no request in the intent.
                val bundle: Bundle? = getIntent().getBundleExtra("EXTRA_JETPACK_BEGIN_REQUEST")
                if (bundle != null) {
                    beginGetRequest = BeginGetCredentialRequest.fromBundle(bundle)
                }
            }
        } catch (e: Exception) {
            SpLog.logError("CredentialUnlockActivity: Could not read credential request", e)
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }
        if (beginGetRequest != null) {
            // We have a pending GET request - process it now
            SpLog.logInfo("CredentialUnlockActivity: Found pending GET request in CredentialManager, processing it")
            processGetCredentialRequest(beginGetRequest)
        } else {
            // No pending GET request - this is likely a CREATE credential request (passkey creation)
            // Emit the unlock completion event
            SpLog.logInfo("CredentialUnlockActivity: No pending GET request found - emitting unlock completed event for CREATE request")
            // The relay lives in the companion object, so this event goes to all subscribers, not
            // just those tied to this instance.
            unlockCompletedRelay.accept(Unit)
            SpLog.logInfo("CredentialUnlockActivity: Unlock completed event emitted")

            // An OK result with an empty intent signals unlock only. No credential data is
            // returned here.
            setResult(Activity.RESULT_OK, Intent())
            finish()
        }
    }

    /**
     * Processes the GET credential request using CredentialManagerHandler.
     */
    private fun processGetCredentialRequest(request: BeginGetCredentialRequest) {
        if (this.getRequestSubmitted || this.isFinishing || this.isDestroyed) {
            return
        }
        this.getRequestSubmitted = true
        SpLog.logInfo("CredentialUnlockActivity: Processing GET credential request")
        SpLog.logInfo("CredentialUnlockActivity: Request has " + request.beginGetCredentialOptions.size + " options")

        // Verify app is still unlocked
        if (!spAppManager.isUnlocked()) {
            SpLog.logInfo("CredentialUnlockActivity: App is still locked, cannot process GET request - restoring it")
            setResult(Activity.RESULT_CANCELED, Intent())
            finish()
            return
        }

        // Use shared utility to handle credential request
        try {
            // The lookup finishes asynchronously. The weak reference keeps a pending lookup from
            // holding a finished activity, and if the activity has been collected the result is
            // dropped.
            val activityWeakRef = WeakReference(this)
            credentialManagerHandler.handleGetCredentials(applicationContext, request, mainExecutor,
                { credentialEntries: List<CredentialEntry> ->
                    val activity: CredentialUnlockActivity? = activityWeakRef.get()
                    activity?.completeGetCredentialRequest(credentialEntries, null)
                },
                { failureMessage: String ->
                    val activity: CredentialUnlockActivity? = activityWeakRef.get()
                    activity?.completeGetCredentialRequest(null, failureMessage)
                },
            )
        } catch (e: Exception) {
            // If scheduling the lookup throws, the request goes through the failure path. The
            // getResultDelivered flag then makes any later callback a no-op.
            completeGetCredentialRequest(null, e.message ?: "Could not schedule credential lookup")
        }
    }

    /**
     * Completes the get credential flow with success or failure result.
     */
    private fun completeGetCredentialRequest(credentialEntries: List<CredentialEntry>?, errorMessage: String?) {
        // Success, failure and a scheduling exception can each reach here. Only the first result
        // is delivered, and later ones are ignored.
        if (this.getResultDelivered || this.isFinishing || this.isDestroyed) {
            return
        }
        this.getResultDelivered = true
        // An error message wins over any entries, and a null list with no message is also treated
        // as a failure.
        if (errorMessage != null || credentialEntries == null) {
            Log.e("SpLog", "CredentialUnlockActivity: Credential lookup failed: " + errorMessage)
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }
        // With no entries the caller gets RESULT_CANCELED rather than an empty OK response.
        if (credentialEntries.isEmpty()) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }
        try {
            val response: BeginGetCredentialResponse =
                BeginGetCredentialResponse.Builder().setCredentialEntries(credentialEntries).build()
            val resultIntent: Intent = Intent()
            PendingIntentHandler.setBeginGetCredentialResponse(resultIntent, response)
            setResult(Activity.RESULT_OK, resultIntent)
        } catch (e: Exception) {
            SpLog.logError("CredentialUnlockActivity: Could not create credential response", e)
            setResult(Activity.RESULT_CANCELED)
        }
        finish()
    }

    companion object {
        private val TAG: String = "CredentialUnlockActivity"

        /**
         * Intent extra to force showing unlock screen.
         * When true and the app is unlocked, the app is locked first so that the unlock screen is shown.
         */
        const val EXTRA_FORCE_UNLOCK: String = "FORCE_UNLOCK"

        /**
         * Intent extra to indicate why unlock is needed.
         * Values: "PASSKEY_USE" or "PASSKEY_CREATE"
         */
        const val EXTRA_UNLOCK_REASON: String = "UNLOCK_REASON"
        const val UNLOCK_REASON_PASSKEY_USE = "PASSKEY_USE"
        const val UNLOCK_REASON_PASSKEY_CREATE = "PASSKEY_CREATE"

        /**
         * Held in the companion object, so it is shared by every instance of this activity.
         */
        private val unlockCompletedRelay: Relay<Unit> = PublishRelay.create<Unit>().toSerialized()

        /**
         * Observable that emits when unlock completes without a pending GET credential request.
         */
        val unlockCompletedObservable: Observable<Unit>
            get() = unlockCompletedRelay.hide()
    }
}
