/*
 * Handles a Credential Manager request to create a passkey: it makes sure the app is unlocked,
 * parses the relying party's JSON creation options, may run a biometric or device-credential
 * check, and then asks the CredentialManager to create the credential. Control enters at onCreate,
 * or at onActivityResult plus an unlock-completed event after an unlock round trip. It goes
 * through handleStandardCredentialManagerRequest, then either showBiometricPrompt or straight to
 * createPasskeyAfterAuth, and ends in completePasskeySave. The saveSubmitted and resultDelivered
 * flags, with isFinishing and isDestroyed, are checked at each entry so creation starts at most
 * once and completePasskeySave delivers at most once. On success the credential JSON goes back in
 * a CreatePublicKeyCredentialResponse and a sync task is posted before finishing.
 */
package com.cyvatro.android.credentials.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.credentials.CreatePublicKeyCredentialRequest
import androidx.credentials.CreatePublicKeyCredentialResponse
import androidx.credentials.provider.CallingAppInfo
import androidx.credentials.provider.PendingIntentHandler
import androidx.credentials.provider.ProviderCreateCredentialRequest
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.cyvatro.android.core.SpAppManager
import com.cyvatro.android.credentials.CredentialManager
import com.cyvatro.android.credentials.models.fido.PasskeyCreationOptions
import com.cyvatro.android.credentials.utils.BiometricHelper
import com.cyvatro.android.credentials.utils.BiometricHelper.BiometricResult
import com.cyvatro.android.logging.SpLog
import com.cyvatro.android.sync.SyncManager
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.launch
import unnamed.AppComponents
import io.reactivex.disposables.Disposable
import unnamed.JsonSerializer
import com.cyvatro.android.model.acc.AccountWeb
import unnamed.StringResourceIds
import unnamed.TaskRunnable

/**
 * Activity for passkey creation ceremony.
 * This activity verifies and unlocks the app if needed, then creates a passkey credential
 * through the Credential Manager API.
 */
class PasskeyCreateActivity : FragmentActivity() {
    companion object {
        private const val TAG = "PasskeyCreateActivity"
        /**
         * Passed to startActivityForResult for CredentialUnlockActivity and matched in
         * onActivityResult; other request codes are ignored there.
         */
        private const val REQUEST_CODE_UNLOCK = 1001
    }

    // Injected dependencies
    @Inject
    lateinit var spAppManager: SpAppManager
    
    @Inject
    lateinit var credentialManager: com.cyvatro.android.credentials.CredentialManager
    
    @Inject
    lateinit var syncManager: SyncManager

    @Inject
    lateinit var spItemManager: com.cyvatro.android.core.data.SpItemManager

    /**
     * Kept from the request so createPasskeyAfterAuth can still pass them to createPasskey when it
     * runs later from the biometric flow.
     */
    private var clientDataHash: ByteArray? = null
    private var creationOptions: PasskeyCreationOptions? = null
    private var callingAppInfo: CallingAppInfo? = null

    /**
     * Filled from rp.id, user.name and user.displayName; each must be non-empty or the request is
     * canceled, and domain also feeds the biometric subtitle and createPasskey.
     */
    private var domain = ""
    private var username = ""
    private var displayUserName = ""
    // Raw request JSON of the current request
    private var requestJson = ""

    /**
     * Created at most once in onActivityResult and disposed and cleared in onStop.
     */
    private var unlockEventSubscription: Disposable? = null
    
    // Biometric helper
    private lateinit var biometricHelper: BiometricHelper

    /**
     * Set by completePasskeySave and by onDestroy; once true, every guarded entry point returns
     * without doing anything.
     */
    private var resultDelivered: Boolean = false
    /**
     * Set just before createPasskey is called, so a second biometric success or a late unlock
     * event cannot start a second creation.
     */
    private var saveSubmitted: Boolean = false
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inject dependencies
        val component = AppComponents.from(this)
        // Injection must finish before BiometricHelper is built from spAppManager, because reading
        // an unset lateinit field throws.
        PasskeyCreateActivity_MembersInjector.injectCredentialManager(this, component.credentialManagerProvider.get())
        PasskeyCreateActivity_MembersInjector.injectSpAppManager(this, component.spAppManagerProvider.get())
        PasskeyCreateActivity_MembersInjector.injectSyncManager(this, component.syncManagerProvider.get())
        
        // Initialize biometric helper
        biometricHelper = BiometricHelper(spAppManager)

        SpLog.logDebug("$TAG: $TAG onCreate called")

        // If app is locked, launch unlock screen
        if (!spAppManager.isUnlocked) {
            SpLog.logVerbose("$TAG: App is locked, launching CredentialUnlockActivity")
            // When locked, the request is not parsed here; after the unlock completes,
            // onActivityResult reads it again from getIntent().
            val intent = Intent(this, CredentialUnlockActivity::class.java)
            intent.putExtra("UNLOCK_REASON", "PASSKEY_CREATE")
            startActivityForResult(intent, REQUEST_CODE_UNLOCK)
            return
        }

        // Extract the request data from the intent
        val intent = intent

        // Check if this is a standard Credential Manager API request
        val request = PendingIntentHandler.retrieveProviderCreateCredentialRequest(
            intent
        )
        // Only public-key create requests go on; a missing request or any other request type is
        // canceled below.
        if (request != null && request.callingRequest is CreatePublicKeyCredentialRequest) {
            SpLog.logVerbose("$TAG: Using standard Credential Manager API")
            handleStandardCredentialManagerRequest(request, false)
            return
        }

        // No valid request, fail
        SpLog.logVerbose("$TAG: Falling back to custom intent handling")
        setResult(RESULT_CANCELED)
        finish()
    }

    private fun handleStandardCredentialManagerRequest(request: ProviderCreateCredentialRequest, afterUnlock: Boolean = false) {
        // Stops repeat handling once creation was submitted, a result was delivered or the
        // activity is going away.
        if (saveSubmitted || resultDelivered || isFinishing || isDestroyed) {
            return
        }

        // Extract the raw request JSON
        val callingRequest = request.callingRequest
        // The cast sits outside the try, and both callers test the type before calling.
        val publicKeyRequest =
            callingRequest as CreatePublicKeyCredentialRequest
        val rawRequestJson = publicKeyRequest.requestJson
        val callingAppInfo = request.callingAppInfo
        val clientDataHash = publicKeyRequest.clientDataHash
        val appOrigin = callingAppInfo.packageName


        try {
            this.requestJson = rawRequestJson

            // Parse the actual creation options from JSON
            val creationOptions = JsonSerializer().fromJson(
                PasskeyCreationOptions::class.java,
                rawRequestJson
            )
            // Null or a thrown parse error both end in RESULT_CANCELED, the latter through the
            // catch at the bottom.
            this.creationOptions = creationOptions

            if (this.creationOptions != null) {
                // Example: rp.id "example.com", user.name "alice" and an empty displayName pass
                // the first two checks and are canceled by the displayName check.
                this.domain = this.creationOptions?.rp?.id ?: ""
                this.username = this.creationOptions?.user?.name ?: ""
                this.displayUserName = this.creationOptions?.user?.displayName ?: ""

                SpLog.logVerbose("$TAG: Parsed creation options: domain=$domain, username=$username, displayName=$displayUserName")
            } else {
                Log.e("SpLog", "$TAG: Error getting creation options")
                setResult(RESULT_CANCELED)
                finish()
                return
            }

            // Basic validation
            if (this.domain.isEmpty()) {
                Log.e("SpLog", "$TAG: Error getting domain")
                setResult(RESULT_CANCELED)
                finish()
                return
            }
            if (this.username.isEmpty()) {
                Log.e("SpLog", "$TAG: Error getting username")
                setResult(RESULT_CANCELED)
                finish()
                return
            }
            if (this.displayUserName.isEmpty()) {
                Log.e("SpLog", "$TAG: Error getting displayUserName")
                setResult(RESULT_CANCELED)
                finish()
                return
            }

            // Stored only after validation passes, so a rejected request leaves these fields
            // unset.
            this.callingAppInfo = callingAppInfo
            this.clientDataHash = clientDataHash

            // Check if app is unlocked
            if (!spAppManager.isUnlocked) {
                // Checked again because this method also runs from the unlock event; if still
                // locked, another unlock round trip starts with the same request code.
                SpLog.logVerbose("$TAG: App is still locked, launching CredentialUnlockActivity")
                val intent = Intent(this, CredentialUnlockActivity::class.java)
                intent.putExtra("UNLOCK_REASON", "PASSKEY_CREATE")
                startActivityForResult(intent, REQUEST_CODE_UNLOCK)
                return
            }

            // Check if verification is required by the relying party
            val isDeviceSecure = biometricHelper.isDeviceSecure(this)
            // Derived from authenticatorSelection.userVerification; isDeviceSecure above is only
            // logged.
            val verificationRequired = credentialManager.isVerificationRequired(
                this.creationOptions?.authenticatorSelection?.userVerification
            )

            // Coming back from the unlock activity, the unlock itself verified the user
            if (afterUnlock) {
                // The unlock already verified the user, so no biometric prompt is shown even if
                // verification is required.
                createPasskeyAfterAuth()
                return
            } else if (verificationRequired) {
                // Verification is required
                SpLog.logVerbose("$TAG: Verification required, deviceSecure=$isDeviceSecure")
                // Creation continues, if at all, from the Success branch of the prompt's result
                // flow.
                showBiometricPrompt()
                return
            }

            // Create the passkey without additional verification
            SpLog.logVerbose("$TAG: Verification not required, creating passkey without authentication")
            createPasskeyAfterAuth()

        } catch (exc: Exception) {
            // Also catches exceptions from the steps after parsing, such as launching the unlock
            // activity.
            SpLog.logError("$TAG: Error parsing creation options", exc)
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    private fun showBiometricPrompt() {
        SpLog.logDebug("$TAG: showBiometricPrompt: starting biometric authentication")
        
        // The coroutine is tied to the activity lifecycle, so collection stops when the activity
        // is destroyed.
        lifecycleScope.launch {
            val title = getString(StringResourceIds.biometric_create_passkey_title)
            val subtitle = getString(
                StringResourceIds.biometric_create_passkey_subtitle,
                domain
            )
            val cancel = getString(StringResourceIds.cancel)
            
            // Each emitted result is checked against the guard flags first, so a result arriving
            // after completion or teardown is dropped.
            biometricHelper.startHardwareAuthentication(
                this@PasskeyCreateActivity,
                title,
                subtitle,
                cancel,
                "PASSKEY_CREATE"
            ).collect { result ->
                if (saveSubmitted || resultDelivered || isFinishing || isDestroyed) {
                    return@collect
                }
                // Only Success leads to creation; each other result sets RESULT_CANCELED and
                // finishes.
                when (result) {
                    is BiometricResult.Success -> {
                        SpLog.logVerbose("$TAG: Biometric authentication succeeded - calling createPasskeyAfterAuth")
                        // Create the passkey after successful biometric auth
                        createPasskeyAfterAuth()
                    }
                    is BiometricResult.Error -> {
                        Log.e("SpLog", "$TAG: Biometric authentication error: ${result.error}")
                        setResult(RESULT_CANCELED)
                        finish()
                    }
                    is BiometricResult.Canceled -> {
                        SpLog.logVerbose("$TAG: Biometric authentication canceled")
                        setResult(RESULT_CANCELED)
                        finish()
                    }
                    is BiometricResult.AuthenticationFailure -> {
                        Log.e("SpLog", "$TAG: Biometric authentication failed")
                        setResult(RESULT_CANCELED)
                        finish()
                    }
                    is BiometricResult.BiometricEnrolled -> {
                        SpLog.logVerbose("$TAG: Biometric enrolled - this should not happen in this context")
                        setResult(RESULT_CANCELED)
                        finish()
                    }
                    is BiometricResult.BiometricNotEnrolled -> {
                        Log.e("SpLog", "$TAG: Biometric not enrolled")
                        setResult(RESULT_CANCELED)
                        finish()
                    }
                    is BiometricResult.DeviceNotSecure -> {
                        // Without a secure lock screen the verification cannot run, so the
                        // request ends with RESULT_CANCELED.
                        SpLog.logVerbose("$TAG: Device not secure - handled by app unlock")
                        setResult(RESULT_CANCELED)
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Creates the passkey through the [CredentialManager] once the user is verified.
     */
    private fun createPasskeyAfterAuth() {
        // Same guard as the other entry points; the biometric flow and the unlock path can both
        // reach this method.
        if (saveSubmitted || resultDelivered || isFinishing || isDestroyed) {
            return
        }
        if (creationOptions == null) {
            // Routed through completePasskeySave so the failure is delivered once and marked with
            // resultDelivered.
            completePasskeySave(null, null, "Missing passkey creation options")
            return
        }

        // Set before the call, so even a callback that arrives during createPasskey cannot trigger
        // a second creation.
        saveSubmitted = true
        // The callbacks hold only a weak reference; if the activity is gone, get() returns null
        // and the outcome is dropped.
        val activityReference = WeakReference(this)
        SpLog.logDebug("$TAG: Creating passkey using CredentialManager...")
        try {
            credentialManager.createPasskey(
                domain,
                creationOptions!!,
                callingAppInfo,
                clientDataHash,
                mainExecutor,
                { credentialJson, passkey ->
                    activityReference.get()?.completePasskeySave(credentialJson, passkey, null)
                    // The callback must return Unit.
                    Unit
                },
                { errorMessage ->
                    activityReference.get()?.completePasskeySave(null, null, errorMessage)
                    Unit
                }
            )
        } catch (exception: Exception) {
            // An exception thrown while starting creation goes through the same completion path as
            // an error callback; saveSubmitted stays true.
            completePasskeySave(null, null, exception.message ?: "Could not schedule passkey creation")
        }
    }

    private fun completePasskeySave(
        credentialJson: String?,
        passkey: AccountWeb?,
        errorMessage: String?
    ) {
        // saveSubmitted is not checked here because it is already true on the normal path into
        // this method.
        if (resultDelivered || isFinishing || isDestroyed) {
            return
        }
        resultDelivered = true

        // Any missing piece counts as failure, for example credentialJson present but passkey
        // null, with errorMessage null in the log.
        if (errorMessage != null || credentialJson == null || passkey == null) {
            Log.e("SpLog", "$TAG: Error creating WebAuthn credential: $errorMessage")
            setResult(RESULT_CANCELED)
            finish()
            return
        }

        try {
            val intent = Intent()
            // The credential JSON is wrapped in the response and attached to the result intent by
            // PendingIntentHandler, so the calling app gets it through Credential Manager.
            val response = CreatePublicKeyCredentialResponse(credentialJson)
            PendingIntentHandler.setCreateCredentialResponse(intent, response)
            setResult(RESULT_OK, intent)
        } catch (exception: Exception) {
            SpLog.logError("$TAG: Could not create passkey response", exception)
            setResult(RESULT_CANCELED)
            finish()
            return
        }

        try {
            // A failure to post the sync task is only logged; RESULT_OK has already been set and
            // still stands.
            runOnUiThread(TaskRunnable(13, syncManager, this))
        } catch (exception: Exception) {
            SpLog.logError("$TAG: Could not start sync after passkey creation", exception)
        }
        // Finishing returns the RESULT_OK intent set above to the caller.
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Ignores results that arrive after creation started, after delivery, or during teardown.
        if (saveSubmitted || resultDelivered || isFinishing || isDestroyed) {
            return
        }

        val isUnlocked = spAppManager.isUnlocked
        SpLog.logDebug("$TAG: onActivityResult called, requestCode=$requestCode, resultCode=$resultCode, isUnlocked=$isUnlocked")
        
        if (requestCode == REQUEST_CODE_UNLOCK) {
            if (resultCode == RESULT_OK) {
                SpLog.logVerbose("$TAG: Unlock activity returned OK, waiting for unlock completed event")

                // If a subscription already exists, this returns and relies on that one.
                if (unlockEventSubscription == null) {
                    SpLog.logVerbose("$TAG: Subscribing to unlock completed observable")
                    // Uses a shared observable on CredentialUnlockActivity; an unlock event with
                    // the app still locked cancels the request.
                    unlockEventSubscription = CredentialUnlockActivity.unlockCompletedObservable.subscribe(
                        { _: Unit ->
                            SpLog.logVerbose("$TAG: Unlock completed event received, app is now unlocked")
                            if (!spAppManager.isUnlocked) {
                                SpLog.logVerbose("$TAG: App is still locked after unlock event, canceling")
                                setResult(RESULT_CANCELED)
                                finish()
                            } else {
                                // Reads the original intent again, because onCreate returned
                                // before parsing while the app was locked.
                                val intent = getIntent()
                                val request = PendingIntentHandler.retrieveProviderCreateCredentialRequest(intent)
                                if (request != null && request.callingRequest is CreatePublicKeyCredentialRequest) {
                                    // afterUnlock true makes
                                    // handleStandardCredentialManagerRequest skip the biometric
                                    // prompt.
                                    handleStandardCredentialManagerRequest(request, true)
                                }
                            }
                        },
                        { throwable: Throwable ->
                            SpLog.logError("$TAG: Error in unlock subscription", throwable)
                            setResult(RESULT_CANCELED)
                            finish()
                        }
                    )
                    return
                }
                return
            }

            // Any unlock result other than RESULT_OK cancels the whole request.
            SpLog.logVerbose("$TAG: Unlock canceled or failed, resultCode=$resultCode")
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    override fun onDestroy() {
        // Marks the result as delivered so late callbacks or flow results do nothing on a
        // destroyed activity.
        resultDelivered = true
        super.onDestroy()
    }

    override fun onStop() {
        // Disposing on stop means an unlock event after onStop is not received; clearing the field
        // lets onActivityResult subscribe again.
        if (unlockEventSubscription != null) {
            unlockEventSubscription!!.dispose()
            unlockEventSubscription = null
        }
        super.onStop()
    }
}
