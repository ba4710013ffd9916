/*
 * Wraps the androidx BiometricPrompt in a callbackFlow. Each collection of
 * startHardwareAuthentication checks the device state, shows one prompt and emits its results,
 * closing the flow on a final outcome. A rejected attempt emits AuthenticationFailure without
 * closing, so a collector may see several before Success, Canceled or Error. Cancelling the
 * collection takes the prompt down through awaitClose. isDeviceSecure and isBiometricAvailable
 * answer their questions without showing anything.
 */
package com.cyvatro.android.credentials.utils

import android.app.KeyguardManager
import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.cyvatro.android.core.SpAppManager
import com.cyvatro.android.logging.SpLog
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Asks the user to confirm a credential request with the system biometric prompt. The prompt's
 * outcome arrives as a flow of [BiometricResult]; the flow ends once the prompt is gone.
 */
class BiometricHelper(private val spAppManager: SpAppManager) {

    sealed class BiometricResult {
        object Success : BiometricResult()
        data class Error(val error: Exception) : BiometricResult()
        object Canceled : BiometricResult()
        object AuthenticationFailure : BiometricResult()
        object BiometricEnrolled : BiometricResult()
        object BiometricNotEnrolled : BiometricResult()
        object DeviceNotSecure : BiometricResult()
    }

    fun isDeviceSecure(context: Context): Boolean {
        val keyguardManager = context.getSystemService(KeyguardManager::class.java)
        // A missing KeyguardManager counts as not secure.
        return keyguardManager != null && keyguardManager.isDeviceSecure
    }

    fun isBiometricAvailable(context: Context): Boolean {
        // Any status other than BIOMETRIC_SUCCESS, such as no hardware or nothing enrolled, gives
        // false.
        return BiometricManager.from(context)
            .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS
    }

    /**
     * Shows the prompt on [context]. An unsecured device gives DeviceNotSecure and no biometric
     * enrolment gives BiometricNotEnrolled, both without a prompt. A rejected attempt gives
     * AuthenticationFailure; the negative button or a dismissal gives Canceled.
     */
    fun startHardwareAuthentication(
        context: FragmentActivity,
        title: String,
        description: String,
        cancel: String,
        authReason: String? = null
    ): Flow<BiometricResult> = callbackFlow {
        SpLog.logVerbose("BiometricHelper: authentication for $authReason, unlocked=${spAppManager.isUnlocked}")
        if (!isDeviceSecure(context)) {
            trySend(BiometricResult.DeviceNotSecure)
            close()
            // The early return skips awaitClose; the flow still ends because close() was called.
            return@callbackFlow
        }
        val status = BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)
        // Only the no-enrolment status stops here; other non-success statuses still go on to the
        // prompt.
        if (status == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED) {
            trySend(BiometricResult.BiometricNotEnrolled)
            close()
            return@callbackFlow
        }
        // Callbacks run on the main executor, and trySend never suspends, so they can emit from
        // there.
        val prompt = BiometricPrompt(context, ContextCompat.getMainExecutor(context),
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    trySend(BiometricResult.Success)
                    close()
                }

                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    // The three cancel codes map to Canceled; every other code becomes an Error
                    // whose message joins the code and the platform's text.
                    if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON
                        || errorCode == BiometricPrompt.ERROR_USER_CANCELED
                        || errorCode == BiometricPrompt.ERROR_CANCELED) {
                        trySend(BiometricResult.Canceled)
                    } else {
                        trySend(BiometricResult.Error(Exception("$errorCode: $errString")))
                    }
                    close()
                }

                // A rejected attempt leaves the prompt up, so the flow stays open for another try.
                override fun onAuthenticationFailed() {
                    trySend(BiometricResult.AuthenticationFailure)
                }
            })
        // The authenticator set matches the canAuthenticate check above, and without device
        // credential the negative button text is required by the builder.
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(title)
            .setSubtitle(description)
            .setNegativeButtonText(cancel)
            .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK)
            .build()
        prompt.authenticate(promptInfo)
        // Runs whenever the channel closes, after a final callback as well as when the collector
        // cancels first, which is when it takes the prompt down.
        awaitClose { prompt.cancelAuthentication() }
    }
}
