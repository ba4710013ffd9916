/*
 * An Android credential provider service that answers create, get and clear requests for passwords
 * and passkeys. onCreate pulls CredentialManager and SpAppManager from the app component and only
 * then builds the CredentialManagerHandlerImpl, so every request callback depends on onCreate
 * having run. Create requests are answered synchronously through the handler. Get requests get an
 * unlock response from CredentialManager while SpAppManager reports the app as locked; otherwise
 * entries are loaded asynchronously and delivered on the main executor. Clear requests are always
 * answered with an error.
 */
package com.cyvatro.android.credentials

import android.os.CancellationSignal
import android.os.OutcomeReceiver
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.ClearCredentialUnknownException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.CreateCredentialUnknownException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.GetCredentialUnknownException
import androidx.credentials.provider.BeginCreateCredentialRequest
import androidx.credentials.provider.BeginCreateCredentialResponse
import androidx.credentials.provider.BeginGetCredentialRequest
import androidx.credentials.provider.BeginGetCredentialResponse
import androidx.credentials.provider.CredentialProviderService
import androidx.credentials.provider.ProviderClearCredentialStateRequest
import com.cyvatro.android.core.SpAppManager
import com.cyvatro.android.logging.SpLog
import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl
import unnamed.Injector
import javax.inject.Inject

/**
 * CyvaTro Credential Provider Service
 * 
 * Handles credential requests for both passwords and passkeys using Credential Manager.
 */
class CyvaTroCredentialProviderService : CredentialProviderService() {
    
    /**
     * Filled by the explicit MembersInjector call in onCreate; as a lateinit, reading it before
     * then throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var spAppManager: SpAppManager
    @Inject
    lateinit var credentialManager: CredentialManager
    /**
     * Built in onCreate from both injected fields, so it must be assigned after the two inject
     * calls.
     */
    private lateinit var credentialManagerHandler: CredentialManagerHandler
    
    override fun onCreate() {
        super.onCreate()
        // Both inject calls must complete before the handler is constructed below, because the
        // handler receives these two fields.
        val appComponent: AppComponentImpl = Injector.getComponent(this)
        CyvaTroCredentialProviderService_MembersInjector.injectCredentialManager(
            this,
            appComponent.credentialManagerProvider.get() as CredentialManager
        )
        CyvaTroCredentialProviderService_MembersInjector.injectSpAppManager(
            this,
            appComponent.spAppManagerProvider.get() as SpAppManager
        )
        SpLog.logInfo("SPCredentialProviderService: onCreate called")
        credentialManagerHandler = CredentialManagerHandlerImpl(
            credentialManager = credentialManager,
            spAppManager = spAppManager
        )
    }

    override fun onBeginCreateCredentialRequest(
        request: BeginCreateCredentialRequest,
        cancellationSignal: CancellationSignal,
        callback: OutcomeReceiver<BeginCreateCredentialResponse, CreateCredentialException>
    ) {
        SpLog.logInfo("SPCredentialProviderService: onBeginCreateCredentialRequest called")
        try {
            // Any exception from the handler, including UnsupportedOperationException for an
            // unknown request type, is turned into a CreateCredentialUnknownException that carries
            // no detail.
            val response: BeginCreateCredentialResponse = credentialManagerHandler.handleCreateCredential(this, request)
            SpLog.logInfo("SPCredentialProviderService: onBeginCreateCredentialRequest completed successfully")
            callback.onResult(response)
        } catch (e: Exception) {
            SpLog.logError("SPCredentialProviderService: Error in onBeginCreateCredentialRequest", e)
            callback.onError(CreateCredentialUnknownException())
        }
    }

    /**
     * Called when user wants to get credentials (login).
     */
    override fun onBeginGetCredentialRequest(
        request: BeginGetCredentialRequest,
        cancellationSignal: CancellationSignal,
        callback: OutcomeReceiver<BeginGetCredentialResponse, GetCredentialException>
    ) {
        SpLog.logInfo("SPCredentialProviderService: onBeginGetCredentialRequest called, isUnlocked=${spAppManager.isUnlocked()}")
        
        // A request already cancelled returns without calling the callback at all.
        if (cancellationSignal.isCanceled) {
            return
        }

        // Check unlock state - if locked, return AuthenticationAction
        if (!spAppManager.isUnlocked()) {
            SpLog.logInfo("SPCredentialProviderService: App is locked, saving request and returning AuthenticationAction")
            // When locked, the response comes from CredentialManager instead of the handler, so no
            // vault lookup runs.
            val response = credentialManager.getBeginGetCredentialUnlockResponse(this, request)
            SpLog.logInfo("SPCredentialProviderService: Returning AuthenticationAction, request will be processed after unlock")
            callback.onResult(response)
            return
        }

        // App is unlocked - handle credential request asynchronously
        SpLog.logInfo("SPCredentialProviderService: App is unlocked, processing credential request")
        try {
            // The application context, not the service, is what the handler uses to build the
            // icons and PendingIntents.
            val context = applicationContext
            // With the main executor, onSuccess and onError run on the main thread.
            val executor = ContextCompat.getMainExecutor(this)
            credentialManagerHandler.handleGetCredentials(
                context = context,
                request = request,
                completionExecutor = executor,
                onSuccess = { credentialEntries ->
                    if (!cancellationSignal.isCanceled) {
                        // Cancellation is checked again when the result arrives, because the
                        // lookup finishes later; a request cancelled in the meantime gets no
                        // callback.
                        callback.onResult(
                            BeginGetCredentialResponse.Builder()
                                .setCredentialEntries(credentialEntries)
                                .build()
                        )
                    }
                },
                onError = { error ->
                    Log.e("SpLog", "SPCredentialProviderService: Credential lookup failed: $error")
                    if (!cancellationSignal.isCanceled) {
                        callback.onError(GetCredentialUnknownException())
                    }
                }
            )
        } catch (e: Exception) {
            // This only catches exceptions thrown while starting the lookup; failures inside the
            // vault operation come back through onError.
            SpLog.logError("SPCredentialProviderService: Error in onBeginGetCredentialRequest", e)
            if (!cancellationSignal.isCanceled) {
                callback.onError(GetCredentialUnknownException())
            }
        }
    }

    /**
     * Called when user wants to clear credentials (logout).
     * Clearing is not supported, so an error is reported.
     */
    override fun onClearCredentialStateRequest(
        request: ProviderClearCredentialStateRequest,
        cancellationSignal: CancellationSignal,
        callback: OutcomeReceiver<Void?, ClearCredentialException>
    ) {
        SpLog.logInfo("SPCredentialProviderService: onClearCredentialStateRequest called")
        // Every clear request fails in the same way, whatever it contains.
        callback.onError(ClearCredentialUnknownException())
    }

    companion object {
        private const val TAG = "SPCredentialProviderService"
    }

    override fun onDestroy() {
        SpLog.logInfo("SPCredentialProviderService: onDestroy called")
        super.onDestroy()
    }
}
