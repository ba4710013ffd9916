package com.cyvatro.android.credentials

import android.content.Context
import androidx.credentials.provider.BeginCreateCredentialRequest
import androidx.credentials.provider.BeginCreateCredentialResponse
import androidx.credentials.provider.BeginGetCredentialRequest
import androidx.credentials.provider.CredentialEntry
import java.util.concurrent.Executor

/**
 * Create requests are answered synchronously. Get requests are answered later through onSuccess or
 * onError, which the implementation calls on completionExecutor.
 */
interface CredentialManagerHandler {
    /**
     * Throws on an unsupported request type instead of returning an empty response.
     */
    fun handleCreateCredential(context: Context, request: BeginCreateCredentialRequest): BeginCreateCredentialResponse
    
    /**
     * Handle get credentials request asynchronously with vault access.
     * 
     * @param onSuccess Success callback with List<CredentialEntry>
     * @param onError Error callback with error message
     */
    fun handleGetCredentials(
        context: Context,
        request: BeginGetCredentialRequest,
        completionExecutor: Executor,
        onSuccess: (List<CredentialEntry>) -> Unit,
        onError: (String) -> Unit
    )
}
