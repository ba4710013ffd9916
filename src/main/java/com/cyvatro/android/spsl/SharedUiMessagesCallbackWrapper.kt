/*
 * Answers the native layer's UI questions by handing each one to an app-side wrapper. Conflict
 * descriptions go to the accept wrapper and new-account info goes to the synchronize wrapper. Each
 * wrapper is built once per instance from the application.
 */
package com.cyvatro.android.spsl

import android.app.Application
import com.cyvatro.android.spsl.api.ifc.SpslException
import com.cyvatro.android.spsl.api.ifc.SpslJniApi

/**
 * [SpslJniApi.SpslUiMessageCallback] that forwards UI messages to the synchronize and accept callback wrappers.
 */
class SharedUiMessagesCallbackWrapper constructor(application: Application) :
    SpslJniApi.SpslUiMessageCallback {
    private val synchronizeCallback = SharedSynchronizeCallbackWrapper(
        SharedSynchronizeCallback(application)
    )
    private val acceptCallback = SharedItemAcceptCallbackWrapper(
        SharedItemAcceptCallback(application)
    )

    override fun onGetConflictingItemDescription(
        sharedItemId: String?,
        description: String?,
        login: String?,
        owner: String?
    ): String {
        // The interface requires a non-null String, so a null from the wrapper throws
        // NullPointerException here.
        return acceptCallback.onGetConflictingItemDescription(
            sharedItemId,
            description,
            login,
            owner
        )!!
    }

    @Throws(SpslException::class)
    override fun onGetNewAccountInfo(oldAccountId: Long, newAccountId: Long): String {
        return synchronizeCallback.onGetNewAccountInfo(oldAccountId, newAccountId)!!
    }
}
