/*
 * Serves a passkey sign-in request from the Android Credential Manager and answers with either a
 * public key credential or RESULT_CANCELED. onCreate injects dependencies, reads the chosen
 * credential ID from the launching intent and passes the provider request to
 * handleStandardCredentialManagerRequest, which parses the request JSON and stores the client data
 * hash and calling app. If verification is required, a biometric prompt runs first and only its
 * Success result continues; otherwise processPasskeyRequest starts at once. processPasskeyRequest
 * asks CredentialManager for an assertion, and both of its callbacks end in
 * completePasskeyRequest, which sets the result and finishes. The requestSubmitted and
 * resultDelivered flags stop a second submission and a second delivery.
 */
package com.cyvatro.android.credentials.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log

import androidx.credentials.GetCredentialResponse
import androidx.credentials.GetPublicKeyCredentialOption
import androidx.credentials.PublicKeyCredential
import androidx.credentials.provider.CallingAppInfo
import androidx.credentials.provider.PendingIntentHandler
import androidx.credentials.provider.ProviderGetCredentialRequest
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.cyvatro.android.core.SpAppManager
import com.cyvatro.android.credentials.CredentialManager
import com.cyvatro.android.credentials.models.fido.FidoPublicKeyCredential
import com.cyvatro.android.credentials.models.fido.PasskeyRequestOptions
import com.cyvatro.android.credentials.utils.BiometricHelper
import com.cyvatro.android.logging.SpLog

import java.lang.ref.WeakReference

import javax.inject.Inject

import kotlinx.coroutines.launch

import org.json.JSONObject

import unnamed.AppInjector
import unnamed.JsonSerializer
import unnamed.StringResourceIds

/**
 * Activity that handles a passkey get request from the Credential Manager.
 * Its primary responsibilities are:
 * 1. To handle biometric authentication when user verification is required.
 * 2. To create and return a Public Key Credential for the selected passkey.
 */
class PasskeyGetActivity : FragmentActivity() {
    /**
     * Filled by hand in onCreate through the members injector, so reading it before that injection
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var credentialManager: CredentialManager

    @Inject
    lateinit var spAppManager: SpAppManager

    /**
     * Set only after the request JSON parses; it stays null if parsing throws, and
     * processPasskeyRequest then ends with an error.
     */
    private var requestOptions: PasskeyRequestOptions? = null
    /**
     * Becomes true on the first pass through processPasskeyRequest and is never reset, so any
     * later call, including a second biometric Success, returns at once.
     */
    internal var requestSubmitted = false
    /**
     * Set by the first completePasskeyRequest that reaches the result and by onDestroy, so
     * callbacks that arrive late change nothing.
     */
    internal var resultDelivered = false
    /**
     * Taken from the "key_credential_id" extra and may be null when the extra is absent.
     */
    private var savedCredentialId: ByteArray? = null
    private var clientDataHash: ByteArray? = null
    private var callingAppInfo: CallingAppInfo? = null

    /**
     * Central exit for the assertion path: it is called directly on early failures and from both
     * CredentialManager callbacks.
     */
    private fun completePasskeyRequest(
        credentialId: ByteArray?,
        assertionResponse: JSONObject?,
        error: String?
    ) {
        if (resultDelivered) {
            return
        }
        // Returns without setting resultDelivered, because a finishing or destroyed activity can
        // no longer hand back a result.
        if (isFinishing || isDestroyed) {
            return
        }
        resultDelivered = true
        
        // Any missing piece counts as failure; for example, a success callback that passes a null
        // assertionResponse still ends with RESULT_CANCELED.
        if (error != null || credentialId == null || assertionResponse == null) {
            Log.e("SpLog", "PasskeyGetActivity: Passkey assertion failed: $error")
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        
        try {
            // Wraps the credential ID and assertion JSON; its json() output becomes the
            // PublicKeyCredential that the Credential Manager gets back.
            val fidoCredential = FidoPublicKeyCredential(credentialId, assertionResponse)
            
            // Get Credential Manager authentication result
            val response = GetCredentialResponse(PublicKeyCredential(fidoCredential.json()))
            
            val resultData = Intent()
            PendingIntentHandler.setGetCredentialResponse(resultData, response)
            setResult(RESULT_OK, resultData)
        } catch (e: Exception) {
            // A failure while building the response cancels the request, and finish below still
            // runs on both branches.
            SpLog.logError("PasskeyGetActivity: Could not create passkey response", e)
            setResult(RESULT_CANCELED)
        }
        finish()
    }

    /**
     * Handles standard Credential Manager API requests.
     */
    private fun handleStandardCredentialManagerRequest(request: ProviderGetCredentialRequest) {
        // onCreate only calls here with a non-empty option list, so first() cannot throw; any
        // options after the first are ignored.
        val option = request.credentialOptions.first()
        if (option !is GetPublicKeyCredentialOption) {
            SpLog.logError(
                "PasskeyGetActivity: Expected GetPublicKeyCredentialOption, got: ${option::class.simpleName}",
                Exception("Invalid option type")
            )
            setResult(RESULT_CANCELED)
            finish()
            return
        }

        val requestJson = option.requestJson
        // May be null, as the size log below shows; it is stored and passed on as it is.
        val clientDataHash = option.clientDataHash
        val callingAppInfo = request.callingAppInfo

        SpLog.logDebug("PasskeyGetActivity: Standard request")
        SpLog.logVerbose("PasskeyGetActivity: Standard request - clientDataHash: ${clientDataHash?.size} bytes")
        SpLog.logVerbose("PasskeyGetActivity: Standard request - callingAppInfo: ${callingAppInfo.packageName}")

        try {
            // Parse the request JSON to get PasskeyRequestOptions
            val serializer = JsonSerializer()
            // A parse failure is caught below and cancels the request before any prompt appears.
            requestOptions = serializer.fromJson(PasskeyRequestOptions::class.java, requestJson)
            SpLog.logVerbose("PasskeyGetActivity: Parsed request options: rpId=${requestOptions?.rpId}")

            this.clientDataHash = clientDataHash
            this.callingAppInfo = callingAppInfo

            // The parsed userVerification value alone decides whether the biometric prompt must
            // run before the assertion.
            val verificationRequired = credentialManager.isVerificationRequired(requestOptions?.userVerification)
            
            val biometricHelper = BiometricHelper(spAppManager)
            
            if (verificationRequired) {
                // The coroutine launched there runs outside this try, so its exceptions are not
                // caught by the catch below.
                showBiometricPrompt(biometricHelper)
                return
            }
            
            SpLog.logVerbose("PasskeyGetActivity: Verification not required, processing passkey request without authentication")
            processPasskeyRequest()
        } catch (e: Exception) {
            SpLog.logError("PasskeyGetActivity: Error parsing request options", e)
            setResult(RESULT_CANCELED)
            finish()
            return
        }
    }

    /**
     * Gets passkey credential using the saved credential ID.
     */
    internal fun processPasskeyRequest() {
        // Guards against a repeated Success emission and against work after the result is set or
        // the activity is closing.
        if (requestSubmitted || resultDelivered || isFinishing || isDestroyed) {
            return
        }

        requestSubmitted = true

        val options = requestOptions
        // A copy of the stored ID; it is what is sent to CredentialManager and later wrapped into
        // the response.
        val credentialIdBytes = savedCredentialId?.clone()
        if (options == null || credentialIdBytes == null) {
            completePasskeyRequest(null, null, "Missing passkey request or credential ID")
            return
        }

        // The callbacks hold the activity only weakly, so if it has been collected they do nothing
        // and no result is set.
        val activityRef = WeakReference(this)

        try {
            val hash = clientDataHash
            val callingApp = callingAppInfo
            // The activity's main-thread executor, handed to CredentialManager together with the
            // callbacks.
            val executor = mainExecutor

            credentialManager.createPasskeyAssertionResponse(
                credentialIdBytes,
                options,
                hash,
                callingApp,
                executor,
                { assertionResponse ->
                    activityRef.get()?.completePasskeyRequest(credentialIdBytes, assertionResponse, null)
                },
                { error ->
                    activityRef.get()?.completePasskeyRequest(null, null, error)
                }
            )
        } catch (e: Exception) {
            // requestSubmitted is already true, so a failure to schedule ends the request and
            // cannot be retried.
            completePasskeyRequest(null, null, e.message ?: "Could not schedule passkey assertion")
        }
    }

    /**
     * Show the biometric prompt for passkey authentication.
     */
    private fun showBiometricPrompt(biometricHelper: BiometricHelper) {
        SpLog.logDebug("PasskeyGetActivity: showBiometricPrompt: starting biometric authentication")
        val lifecycleScope = this@PasskeyGetActivity.lifecycleScope
        // Tied to the activity lifecycle, so collection stops when the activity is destroyed.
        lifecycleScope.launch {
            biometricHelper.startHardwareAuthentication(
                context = this@PasskeyGetActivity,
                title = getString(StringResourceIds.biometric_authenticate_passkey_title),
                description = getString(StringResourceIds.biometric_authenticate_passkey_subtitle),
                cancel = getString(StringResourceIds.cancel),
                authReason = "PASSKEY_USE"
            ).collect { result ->
                if (requestSubmitted || resultDelivered || isFinishing || isDestroyed) {
                    return@collect
                }
                
                when (result) {
                    is BiometricHelper.BiometricResult.Success -> {
                        SpLog.logVerbose("PasskeyGetActivity: Biometric authentication succeeded - calling processPasskeyRequest")
                        // Only this branch continues the sign-in; every other result cancels and
                        // finishes.
                        processPasskeyRequest()
                    }
                    is BiometricHelper.BiometricResult.Error -> {
                        SpLog.logError("PasskeyGetActivity: Biometric authentication error: ${result.error}", Exception(result.error.message))
                        setResult(RESULT_CANCELED)
                        finish()
                    }
                    is BiometricHelper.BiometricResult.Canceled -> {
                        SpLog.logVerbose("PasskeyGetActivity: Biometric authentication canceled")
                        setResult(RESULT_CANCELED)
                        finish()
                    }
                    is BiometricHelper.BiometricResult.AuthenticationFailure -> {
                        SpLog.logError("PasskeyGetActivity: Biometric authentication failed", Exception("Authentication failed"))
                        setResult(RESULT_CANCELED)
                        finish()
                    }
                    is BiometricHelper.BiometricResult.BiometricEnrolled -> {
                        // Even this result is treated as a cancellation here.
                        SpLog.logVerbose("PasskeyGetActivity: Biometric enrolled - this should not happen in this context")
                        setResult(RESULT_CANCELED)
                        finish()
                    }
                    is BiometricHelper.BiometricResult.BiometricNotEnrolled -> {
                        SpLog.logError("PasskeyGetActivity: Biometric not enrolled", Exception("Biometric not enrolled"))
                        setResult(RESULT_CANCELED)
                        finish()
                    }
                    is BiometricHelper.BiometricResult.DeviceNotSecure -> {
                        // Without a secure lock screen the verification cannot run, so the
                        // request ends with RESULT_CANCELED.
                        SpLog.logVerbose("PasskeyGetActivity: Device not secure - handled by app unlock")
                        setResult(RESULT_CANCELED)
                        finish()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must finish before the request is handled, since the handler uses both
        // injected managers.
        val component = AppInjector.getComponent(this)
        PasskeyGetActivity_MembersInjector.injectCredentialManager(this, component.credentialManagerProvider.get() as CredentialManager)
        PasskeyGetActivity_MembersInjector.injectSpAppManager(this, component.spAppManagerProvider.get() as SpAppManager)
        SpLog.logDebug("PasskeyGetActivity: PasskeyGetActivity onCreate")
        savedCredentialId = intent.getByteArrayExtra("key_credential_id")

        // With a transparent window, the activity draws nothing of its own and only the biometric
        // prompt is visible over the caller.
        window.setBackgroundDrawableResource(android.R.color.transparent)
        window.decorView.setBackgroundColor(Color.TRANSPARENT)

        val dataIntent = intent

        // Retrieve the Credential Manager request from the intent
        val providerRequest = PendingIntentHandler.retrieveProviderGetCredentialRequest(dataIntent)
        
        // A missing request or an empty option list falls through to the cancel below.
        if (providerRequest != null && providerRequest.credentialOptions.isNotEmpty()) {
            SpLog.logVerbose("PasskeyGetActivity: Using standard Credential Manager API")
            handleStandardCredentialManagerRequest(providerRequest)
            return
        }

        SpLog.logError("PasskeyGetActivity: No valid request found", Exception("Invalid request"))
        setResult(RESULT_CANCELED)
        finish()
    }

    override fun onDestroy() {
        // Marks the result as delivered so that a callback arriving during or after destruction
        // finds the guard set and returns.
        resultDelivered = true
        super.onDestroy()
    }

    companion object {
        private const val TAG = "PasskeyGetActivity"
    }
}
