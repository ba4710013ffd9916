/*
 * Handles a Credential Manager request to save a password: it reads the CreatePasswordRequest from
 * the launching intent and makes sure the app is unlocked, launching CredentialUnlockActivity and
 * waiting on its completion observable if it is not. When the app is already unlocked it may ask
 * for biometric confirmation, then passes the id, password and caller package to
 * CredentialManager.savePasswordCredential. The save callback sets RESULT_OK with a
 * CreatePasswordResponse, or RESULT_CANCELED on failure, posts a delayed sync and finishes. Two
 * flags, saveSubmitted and resultDelivered, stop a second save or a second result when unlock,
 * biometric or save callbacks arrive late.
 */
package com.cyvatro.android.credentials.activity

import android.content.Intent
import android.os.Bundle

import androidx.activity.result.contract.ActivityResultContracts
import androidx.credentials.CreatePasswordRequest
import androidx.credentials.CreatePasswordResponse
import androidx.credentials.provider.CallingAppInfo
import androidx.credentials.provider.PendingIntentHandler
import androidx.credentials.provider.ProviderCreateCredentialRequest
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.cyvatro.android.core.SpAppManager
import com.cyvatro.android.credentials.CredentialManager
import com.cyvatro.android.credentials.utils.BiometricHelper
import com.cyvatro.android.di.getAppInjector
import com.cyvatro.android.logging.SpLog
import com.cyvatro.android.sync.SyncManager

import java.lang.ref.WeakReference
import java.util.Objects

import io.reactivex.disposables.Disposable
import javax.inject.Inject

import kotlinx.coroutines.launch

import com.cyvatro.android.model.acc.AccountBase
import unnamed.StringResourceIds

/**
 * Activity for creating passwords in response to CreatePasswordRequest.
 *
 * This activity is launched by Credential Manager when the user wants to save
 * a new password credential.
 */
class PasswordCreateActivity : FragmentActivity() {

  @Inject
  lateinit var credentialManager: CredentialManager

  @Inject
  lateinit var syncManager: SyncManager

  @Inject
  lateinit var spAppManager: SpAppManager

  private var username = ""
  private var password = ""
  private var packageName = ""
  private var callingAppInfo: CallingAppInfo? = null
  private var unlockEventSubscription: Disposable? = null
  /**
   * Set once createPassword starts a save; each entry point checks it, so a repeated unlock or
   * biometric callback cannot submit a second save.
   */
  internal var saveSubmitted = false
  /**
   * Set by completePasswordSave and by onDestroy; once true, save completions, unlock results and
   * prompt results are ignored.
   */
  internal var resultDelivered = false
  private lateinit var biometricHelper: BiometricHelper

  /**
   * The launcher is registered at construction because result launchers must exist before the
   * activity starts. The callback only receives the result code; the request is continued from the
   * unlock observable.
   */
  private val unlockLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
      handleUnlockResult(result.resultCode)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    getAppInjector().inject(this)
    biometricHelper = BiometricHelper(spAppManager)
    // While locked the request is not parsed here; after unlock, resolveUnlockResult reads it
    // again from the intent and continues with afterUnlock set to true.
    if (!spAppManager.isUnlocked()) {
        val intent = Intent(this, CredentialUnlockActivity::class.java)
        unlockLauncher.launch(intent)
    } else {
        val callingPackage = getCallingPackage()

        // Retrieve the Credential Manager request from the launching intent
        val intent = getIntent()
        val request: ProviderCreateCredentialRequest? = PendingIntentHandler.retrieveProviderCreateCredentialRequest(intent)
        Objects.toString(request)
        if (request != null) {
            val callingRequest = request.callingRequest
            val callerInfo = request.callingAppInfo
            val packageName = callerInfo.packageName
            if (request.callingRequest is CreatePasswordRequest) {
                handleStandardCredentialManagerRequest(request, false)
            } else {
                val unknownType = request.callingRequest
                // Request types other than CreatePasswordRequest are declined.
                setResult(RESULT_CANCELED)
                finish()
            }
        } else {
            // An intent with no provider create request gets a cancel result.
            setResult(RESULT_CANCELED)
            finish()
        }
    }
  }

  override fun onDestroy() {
    // Marking the result delivered here turns a save completion that arrives after destruction
    // into a no-op.
    resultDelivered = true
    super.onDestroy()
  }

  override fun onStop() {
    // An unlock event emitted while the activity is stopped is not received; handleUnlockResult
    // subscribes again only while this field is null.
    unlockEventSubscription?.dispose()
    unlockEventSubscription = null
    super.onStop()
  }

  /**
   * Completes the password save operation and sends appropriate response
   */
  private fun completePasswordSave(
      savedAccount: AccountBase?,
      error: Exception?
  ) {
    // When a result was already delivered or the activity is ending, this returns without setting
    // any result.
    if (resultDelivered || isFinishing || isDestroyed) return
    resultDelivered = true

    // A thrown or reported error and a null account both count as failure; the error is logged
    // only when one is present.
    if (error != null || savedAccount == null) {
      error?.let {
        SpLog.logError("PasswordCreateActivity: Password save failed", it)
      }
      setResult(RESULT_CANCELED)
      super.finish()
      return
    }

    try {
      // Create success response
      val response = CreatePasswordResponse()
      val resultIntent = Intent()
      // The response is placed into the result intent, and that intent is returned to Credential
      // Manager through setResult.
      PendingIntentHandler.setCreateCredentialResponse(resultIntent, response)
      setResult(RESULT_OK, resultIntent)
    } catch (e: Exception) {
      SpLog.logError("PasswordCreateActivity: Could not create password response", e)
      setResult(RESULT_CANCELED)
      super.finish()
      return
    }

    try {
      val syncManager = this.syncManager
      // The sync is posted on the UI thread; a failure here is only logged and leaves the
      // RESULT_OK already set in place.
      runOnUiThread { syncManager.postSyncDelayed(this) }
    } catch (e: Exception) {
      SpLog.logError(
        "PasswordCreateActivity: Could not start sync after password save",
        e
      )
    }

    super.finish()
  }

  /**
   * Saves the password through the credential manager
   */
  internal fun createPassword() {
    if (saveSubmitted || resultDelivered || isFinishing || isDestroyed) return
    saveSubmitted = true
    
    // The fields are copied into locals and the activity is held through a WeakReference, so the
    // callback does not keep the activity alive; if it has been collected, the completion is
    // dropped.
    val packageName = this.packageName
    val username = this.username
    val password = this.password
    val activityRef = WeakReference(this)

    try {
      // mainExecutor makes the completion, and therefore completePasswordSave, run on the main
      // thread.
      credentialManager.savePasswordCredential(
        packageName = packageName,
        username = username,
        password = password,
        completionExecutor = mainExecutor,
        completion =
          { savedAccount, error -> 
            activityRef.get()?.completePasswordSave(savedAccount, error)
          }
      )
    } catch (e: Exception) {
      // An exception thrown synchronously takes the same failure path and ends with
      // RESULT_CANCELED.
      completePasswordSave(null, e)
    }
  }

  private fun handleStandardCredentialManagerRequest(
      request: ProviderCreateCredentialRequest,
      afterUnlock: Boolean = false
  ) {
    if (saveSubmitted || resultDelivered) return

    val callingRequest = request.callingRequest
    // The cast relies on the callers, since onCreate and resolveUnlockResult both check for
    // CreatePasswordRequest before calling.
    val createRequest = callingRequest as CreatePasswordRequest
    username = createRequest.id
    password = createRequest.password
    callingAppInfo = request.callingAppInfo
    // When caller info has no package name, an empty string is saved.
    packageName = callingAppInfo?.packageName ?: ""

    // Unlock first if needed, then optionally confirm with biometrics
    if (!spAppManager.isUnlocked()) {
      val intent = Intent(this, CredentialUnlockActivity::class.java)
      unlockLauncher.launch(intent)
    } else {
        // On the post-unlock path the biometric prompt is skipped. Trace: locked at launch, unlock
        // completes, resolveUnlockResult calls this with true, and createPassword runs directly.
        if (afterUnlock) {
            createPassword()
        } else if (biometricHelper.isBiometricAvailable(this)) {
            showBiometricPrompt()
        } else {
            createPassword()
        }
    }
  }

  private fun handleUnlockResult(resultCode: Int) {
      if (saveSubmitted || resultDelivered) return

      spAppManager.isUnlocked()
      if (resultCode == RESULT_OK) {
          // RESULT_OK alone does not continue the save; the request is resumed only when
          // unlockCompletedObservable emits, and only one subscription is created.
          if (unlockEventSubscription == null) {
              unlockEventSubscription = CredentialUnlockActivity.unlockCompletedObservable.subscribe(
                  { resolveUnlockResult(it) },
                  { handleUnlockError(it) }
              )
          }
      } else {
          // Any result code other than RESULT_OK cancels the request.
          setResult(RESULT_CANCELED)
          finish()
      }
  }

  /**
   * Each emission checks the lock state again, and a still-locked app cancels the request.
   */
  private fun resolveUnlockResult(unlocked: Unit) {
      if (!spAppManager.isUnlocked()) {
          setResult(RESULT_CANCELED)
          finish()
      } else {
        val intent = getIntent()
        val request = PendingIntentHandler.retrieveProviderCreateCredentialRequest(intent)
        if (
          request == null ||
            request.callingRequest !is CreatePasswordRequest
        ) {
          return
        }
        handleStandardCredentialManagerRequest(request, true)
      }
  }

  private fun handleUnlockError(throwable: Throwable) {
      SpLog.logError("PasswordCreateActivity: Error in unlock subscription", throwable)
      setResult(RESULT_CANCELED)
      finish()
  }

  /**
   * Shows biometric authentication prompt
   */
  private fun showBiometricPrompt() {
    // The prompt flow is collected in lifecycleScope, so collection ends when the activity is
    // destroyed.
    lifecycleScope.launch {
      biometricHelper
        .startHardwareAuthentication(
          context = this@PasswordCreateActivity,
          title = getString(StringResourceIds.biometric_save_password_title),
          description = getString(StringResourceIds.biometric_save_password_subtitle),
          cancel = getString(StringResourceIds.cancel)
        )
        .collect { result ->
          if (saveSubmitted || resultDelivered || isFinishing || isDestroyed) return@collect
          // Only Success goes on to the save. Every other outcome cancels and finishes, and Error,
          // AuthenticationFailure and BiometricNotEnrolled are also logged.
          when (result) {
            is BiometricHelper.BiometricResult.Success -> {
              createPassword()
            }

            is BiometricHelper.BiometricResult.Error -> {
              SpLog.logError(
                "PasswordCreateActivity: Biometric authentication error: ${result.error}",
                Exception(result.error.message)
              )
              setResult(RESULT_CANCELED)
              finish()
            }

            is BiometricHelper.BiometricResult.Canceled -> {
              setResult(RESULT_CANCELED)
              finish()
            }

            is BiometricHelper.BiometricResult.AuthenticationFailure -> {
              SpLog.logError(
                  "PasswordCreateActivity: Biometric authentication failed",
                  Exception("Authentication failed")
              )
              setResult(RESULT_CANCELED)
              finish()
            }

            is BiometricHelper.BiometricResult.BiometricEnrolled -> {
              setResult(RESULT_CANCELED)
              finish()
            }

            is BiometricHelper.BiometricResult.BiometricNotEnrolled -> {
              SpLog.logError(
                "PasswordCreateActivity: Biometric not enrolled",
                Exception("Biometric not enrolled")
              )
              setResult(RESULT_CANCELED)
              finish()
            }

            is BiometricHelper.BiometricResult.DeviceNotSecure -> {
              setResult(RESULT_CANCELED)
              finish()
            }
          }
        }
    }
  }

  companion object {
    private const val TAG = "PasswordCreateActivity"
  }
}
