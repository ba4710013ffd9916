/*
 * Answers another app's Credential Manager request for a saved password, returning the stored
 * username and password through the activity result. onCreate reads the provider request from the
 * launching intent and the account id from an extra. handleStandardCredentialManagerRequest
 * accepts only a password option and then either goes straight to the lookup or first runs a
 * biometric prompt. processPasswordRequest loads the login by id, and
 * processPasswordAuthentication wraps it in a GetCredentialResponse on the result intent. Every
 * failure or cancel path sets RESULT_CANCELED and finishes the activity, so the request does not
 * stay open.
 */
package com.cyvatro.android.credentials.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.credentials.GetCredentialResponse
import androidx.credentials.GetPasswordOption
import androidx.credentials.PasswordCredential
import androidx.credentials.provider.PendingIntentHandler
import androidx.credentials.provider.ProviderGetCredentialRequest
import androidx.fragment.app.FragmentActivity
import com.cyvatro.android.core.SpAppManager
import com.cyvatro.android.credentials.CredentialManager
import com.cyvatro.android.credentials.utils.BiometricHelper
import com.cyvatro.android.di.getAppInjector
import com.cyvatro.android.logging.SpLog
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.cyvatro.android.model.acc.AccountLogin
import unnamed.StringResourceIds

class PasswordGetActivity : FragmentActivity() {

    private var packageName: String = ""

    /**
     * Comes from the launching intent's "key_account_id" extra and stays null when that extra is
     * absent, which makes processPasswordRequest cancel the request.
     */
    private var savedLoginId: String? = null

    @Inject
    lateinit var credentialManager: CredentialManager

    @Inject
    lateinit var spAppManager: SpAppManager

    companion object {
        private const val TAG = "PasswordGetActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to run first because credentialManager and spAppManager are lateinit, and
        // reading either one before this would throw UninitializedPropertyAccessException.
        getAppInjector().inject(this)

        callingPackage
        savedLoginId = intent.getStringExtra("key_account_id")

        // Clearing both the window background and the decor view leaves the activity with no
        // visible surface of its own behind the biometric prompt.
        window.setBackgroundDrawableResource(android.R.color.transparent)
        window.decorView.setBackgroundColor(Color.TRANSPARENT)

        // retrieveProviderGetCredentialRequest returns null when the intent carries no provider
        // request. A request with an empty options list is handled the same way and ends with
        // RESULT_CANCELED.
        val request = PendingIntentHandler.retrieveProviderGetCredentialRequest(intent)
        if (request != null && request.credentialOptions.isNotEmpty()) {
            handleStandardCredentialManagerRequest(request)
        } else {
            SpLog.logError(TAG + ": No valid request found", Exception("Invalid request"))
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    private fun handleStandardCredentialManagerRequest(request: ProviderGetCredentialRequest) {
        // Only the first option is checked, and any further options in the request are ignored.
        val option = request.credentialOptions.first()

        if (option !is GetPasswordOption) {
            SpLog.logError(TAG + ": Expected GetPasswordOption, got: ${option::class.simpleName}", Exception("Invalid option type"))
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }

        packageName = request.callingAppInfo.packageName
        val biometricHelper = BiometricHelper(spAppManager)
        if (biometricHelper.isDeviceSecure(this) && !biometricHelper.isBiometricAvailable(this)) {
            processPasswordRequest(savedLoginId)
            return
        }
        // In this path the stored login is looked up only after the prompt reports Success.
        showBiometricPrompt(savedLoginId, biometricHelper)
    }

    private fun processPasswordAuthentication(login: AccountLogin) {
        try {
            // A null username or password becomes an empty string, so the constructor always gets
            // non-null values. Any exception thrown while building the credential or the response
            // is caught below and ends in RESULT_CANCELED.
            val passwordCredential = PasswordCredential(
                login.username ?: "",
                login.password ?: ""
            )

            val credentialResponse = GetCredentialResponse(
                credential = passwordCredential
            )

            val result = Intent()
            // Writes the response into the result intent in the form the Credential Manager
            // framework reads back when this activity finishes.
            PendingIntentHandler.setGetCredentialResponse(result, credentialResponse)

            setResult(Activity.RESULT_OK, result)
            finish()
        } catch (e: Exception) {
            SpLog.logError("$TAG: Error in processPasswordAuthentication", e)
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    private fun processPasswordRequest(loginId: String? = null) {
        try {
            // A missing id and an id with no stored login both cancel the request, and each is
            // logged with its own message so the two cases can be told apart.
            if (loginId == null) {
                SpLog.logError("$TAG: No loginId provided", Exception("LoginId is required"))
                setResult(Activity.RESULT_CANCELED)
                finish()
                return
            }

            // getLoginById returns null when no login matches, and the check below handles that
            // case.
            val login = credentialManager.getLoginById(loginId)
            if (login == null) {
                SpLog.logError("$TAG: No login found for loginId: $loginId", Exception("Login not found"))
                setResult(Activity.RESULT_CANCELED)
                finish()
                return
            }

            processPasswordAuthentication(login)
        } catch (e: Exception) {
            SpLog.logError("$TAG: Error processing password request", e)
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    private fun showBiometricPrompt(loginId: String? = null, biometricHelper: BiometricHelper) {
        // Collection runs on the main thread because the prompt is shown against this activity and
        // the collector calls setResult and finish directly.
        CoroutineScope(Dispatchers.Main).launch {
            biometricHelper.startHardwareAuthentication(
                this@PasswordGetActivity,
                getString(StringResourceIds.biometric_authenticate_password_title),
                getString(StringResourceIds.biometric_authenticate_password_subtitle),
                getString(StringResourceIds.cancel)
            ).collect { biometricResult ->
                when (biometricResult) {
                    is BiometricHelper.BiometricResult.Success -> {
                        // Success is the only result that goes on to the login lookup. Every other
                        // result below cancels the request.
                        processPasswordRequest(loginId)
                    }

                    is BiometricHelper.BiometricResult.Error -> {
                        val exception = Exception(biometricResult.error.message)
                        SpLog.logError("$TAG: Biometric authentication error: ${biometricResult.error}", exception)
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                    }

                    is BiometricHelper.BiometricResult.Canceled -> {
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                    }

                    is BiometricHelper.BiometricResult.AuthenticationFailure -> {
                        SpLog.logError("$TAG: Biometric authentication failed", Exception("Authentication failed"))
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                    }

                    is BiometricHelper.BiometricResult.BiometricEnrolled -> {
                        // BiometricEnrolled is treated like a user cancel and writes no log entry.
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                    }

                    is BiometricHelper.BiometricResult.BiometricNotEnrolled -> {
                        // BiometricNotEnrolled, unlike Canceled, is logged as an error before the
                        // request is canceled.
                        SpLog.logError("$TAG: Biometric not enrolled", Exception("Biometric not enrolled"))
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                    }

                    // An unsecured device cannot verify, so the request is canceled
                    is BiometricHelper.BiometricResult.DeviceNotSecure -> {
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                    }
                }
            }
        }
    }
}
