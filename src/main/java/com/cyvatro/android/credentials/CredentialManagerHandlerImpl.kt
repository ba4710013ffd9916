/*
 * Builds the Credential Manager responses for create and get requests. A create request is
 * dispatched by its subtype to a single "save passkey" or "save password" CreateEntry, whose
 * PendingIntent opens the matching create activity. A get request runs inside a VaultOperation,
 * which supplies a database to loadCredentialEntries. That method walks every option, asks
 * CredentialManager for matching passkeys or logins, and turns each result into an entry with its
 * own PendingIntent to the matching get activity. The list built in the vault body is stored in a
 * local variable, which the completion callback on completionExecutor reads to choose between
 * onSuccess and onError.
 */
package com.cyvatro.android.credentials

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Icon
import androidx.credentials.provider.BeginCreateCredentialRequest
import androidx.credentials.provider.BeginCreateCredentialResponse
import androidx.credentials.provider.BeginCreatePasswordCredentialRequest
import androidx.credentials.provider.BeginCreatePublicKeyCredentialRequest
import androidx.credentials.provider.BeginGetCredentialRequest
import androidx.credentials.provider.BeginGetPasswordOption
import androidx.credentials.provider.BeginGetPublicKeyCredentialOption
import androidx.credentials.provider.CreateEntry
import androidx.credentials.provider.CredentialEntry
import androidx.credentials.provider.PasswordCredentialEntry
import androidx.credentials.provider.PublicKeyCredentialEntry
import com.cyvatro.android.core.SpAppManager
import com.cyvatro.android.core.async.VaultOperation
import com.cyvatro.android.credentials.activity.PasskeyCreateActivity
import com.cyvatro.android.credentials.activity.PasskeyGetActivity
import com.cyvatro.android.credentials.activity.PasswordCreateActivity
import com.cyvatro.android.credentials.activity.PasswordGetActivity
import com.cyvatro.android.credentials.models.fido.PasskeyRequestOptions
import com.cyvatro.android.credentials.utils.PasskeyRequestParser
import com.cyvatro.android.logging.SpLog
import unnamed.DrawableResources
import com.cyvatro.android.SPDBManager
import unnamed.JsonSerializer
import unnamed.StringResourceIds
import unnamed.ThemeUtils
import java.time.Instant
import java.util.Objects
import java.util.concurrent.Executor

/**
 * Keeps no mutable state of its own: CredentialManager supplies the stored credentials, and
 * spAppManager is only handed to each VaultOperation.
 */
class CredentialManagerHandlerImpl(
    private val credentialManager: CredentialManager,
    private val spAppManager: SpAppManager
) : CredentialManagerHandler {

    private fun getAppIcon(context: Context): Icon =
        Icon.createWithResource(context, DrawableResources.ic_logo)

    /**
     * Uses the white passkey drawable when ThemeUtils reports a dark theme and the regular one
     * otherwise.
     */
    private fun getPasskeyIcon(context: Context): Icon =
        Icon.createWithResource(
            context,
            if (ThemeUtils.isDarkTheme(context)) DrawableResources.ic_passkey_white else DrawableResources.ic_passkey
        )

    private fun getPasswordIcon(context: Context): Icon =
        Icon.createWithResource(context, DrawableResources.ic_key)

    /**
     * Offers exactly one create entry whatever the request JSON holds; the parsed metadata is only
     * logged and never placed into the entry.
     */
    private fun handleCreatePasskeyCredential(context: Context, request: BeginCreatePublicKeyCredentialRequest): BeginCreateCredentialResponse {
        // Extract metadata and log it
        val passkeyInfo = PasskeyRequestParser.extractCredentialInfo(request.requestJson)
        // passkeyInfo can be null, so each field is read null-safely and may be logged as "null".
        val domain = passkeyInfo?.domain
        val username = passkeyInfo?.username
        val displayUserName = passkeyInfo?.displayUserName
        SpLog.logVerbose("CredentialManagerHandler: Extracted domain: $domain, username: $username, displayUserName: $displayUserName")

        // Objects.requireNonNull throws if getString yields null; handleCreateCredential logs that
        // exception and rethrows it to the service.
        val passkeyEntry = CreateEntry.Builder(
            Objects.requireNonNull(context.getString(StringResourceIds.credential_manager_save_passkey)),
            pendingIntentForPasskeyCreate(context)
        ).setDescription(context.getString(StringResourceIds.credential_manager_save_passkey_description))
            .setIcon(getPasskeyIcon(context))
            .build()

        // Return passkey entry only
        return BeginCreateCredentialResponse(listOf(passkeyEntry))
    }

    /**
     * Follows the passkey path with password strings, the key icon and PasswordCreateActivity;
     * nothing in the request is read except its class name, for logging.
     */
    private fun handleCreatePasswordCredential(context: Context, request: BeginCreatePasswordCredentialRequest): BeginCreateCredentialResponse {
        SpLog.logDebug("CredentialManagerHandler: Password creation request received")
        SpLog.logVerbose("CredentialManagerHandler: BeginCreatePasswordCredentialRequest details: ${request.javaClass.simpleName}")
        val passwordEntry = CreateEntry.Builder(
            Objects.requireNonNull(context.getString(StringResourceIds.credential_manager_save_password)),
            pendingIntentForPasswordCreate(context)
        ).setDescription(context.getString(StringResourceIds.credential_manager_save_password_description))
            .setIcon(getPasswordIcon(context))
            .build()
        SpLog.logVerbose("CredentialManagerHandler: Created password entry, returning BeginCreateCredentialResponse")
        return BeginCreateCredentialResponse(listOf(passwordEntry))
    }

    /**
     * Parses the option's requestJson into PasskeyRequestOptions and lets CredentialManager pick
     * the stored passkeys for it using the vault database. It then builds one
     * PublicKeyCredentialEntry per passkey, in the order returned.
     */
    private fun handleGetPasskeyCredentials(db: SPDBManager, context: Context, publicKeyOption: BeginGetPublicKeyCredentialOption): List<CredentialEntry> {
        val kompaktEntries = mutableListOf<CredentialEntry>()
        val gson = JsonSerializer()
        // The cast throws if deserialisation does not produce a PasskeyRequestOptions, and that
        // exception leaves the VaultOperation body.
        val request = gson.fromJson(PasskeyRequestOptions::class.java, publicKeyOption.requestJson) as PasskeyRequestOptions
        SpLog.logDebug("CredentialManagerHandler: handleGetCredentials")
        val rpId = request.rpId
        val allowCredentials = request.allowCredentials
        // allowCredentials may be null, and it is then logged with a size of 0.
        SpLog.logVerbose("CredentialManagerHandler: handleGetCredentials: rpId=$rpId, allowCredentials.size=${allowCredentials?.size ?: 0}")
        
        val passkeys = credentialManager.getPasskeyCredentials(db, context, request)
        SpLog.logVerbose("CredentialManagerHandler: handleGetCredentials: found ${passkeys.size} passkeys")
        // The loop position feeds into the PendingIntent request code, so entries for different
        // passkeys do not share one intent.
        for ((index, passkeyData) in passkeys.withIndex()) {
            val displayEntryName = passkeyData.getCredentialDisplayName()
            SpLog.logVerbose("CredentialManagerHandler: handleGetCredentials: creating entry for passkey[$index]: $displayEntryName")

            // Personalized passkey entry; the last used time falls back to createdAt when unset
            val passkeyEntryPersonalized = PublicKeyCredentialEntry.Builder(
                context,
                displayEntryName,
                pendingIntentForPasskeyGet(context, passkeyData.credentialId, index),
                publicKeyOption
            ).setDisplayName(displayEntryName)
                .setIcon(getAppIcon(context))
                .setLastUsedTime(Instant.ofEpochMilli(passkeyData.lastUsedAt.takeIf { it > 0 } ?: passkeyData.createdAt))
                .build()

            // Entries pile up in loop order, and loadCredentialEntries appends them to the entries
            // for the other options.
            kompaktEntries.add(passkeyEntryPersonalized)
        }
        return kompaktEntries
    }

    /**
     * Fetches the logins that match the calling app's package name (which may be null) and the
     * option's allowed user ids, then builds one PasswordCredentialEntry per login.
     */
    private fun handleGetPasswordCredentials(
        context: Context,
        passwordOption: BeginGetPasswordOption,
        packageName: String?
    ): List<CredentialEntry> {
        val kompaktEntries = mutableListOf<CredentialEntry>()
        SpLog.logDebug("CredentialManagerHandler: handleGetCredentials: password request received")
        val passwords = credentialManager.getPasswordCredentials(packageName, passwordOption.allowedUserIds)
        SpLog.logVerbose("CredentialManagerHandler: handleGetCredentials: found ${passwords.size} logins")
        for ((index, loginItem) in passwords.withIndex()) {
            // The id string becomes the key_account_id extra and the hash seed for the request
            // code. For the title below, a username of "" with description "Work" shows "Work",
            // and a null description with no username shows an empty title.
            val uniqueId = loginItem.id.toString()
            // Show the username, or the description when there is no username
            val domain = loginItem.username.takeIf { !it.isNullOrEmpty() } ?: loginItem.description ?: ""
            SpLog.logVerbose("CredentialManagerHandler: handleGetCredentials: creating entry for login[$index]: $uniqueId")

            // The last used time falls back to createdAt when unset
            val passwordEntry = PasswordCredentialEntry.Builder(
                context,
                domain,
                pendingIntentForPasswordGet(context, uniqueId, index),
                passwordOption
            ).setIcon(getAppIcon(context))
                .setLastUsedTime(Instant.ofEpochMilli(loginItem.modified.takeIf { it > 0 } ?: loginItem.created))
                .build()

            kompaktEntries.add(passwordEntry)
        }
        return kompaktEntries
    }

    /**
     * Loads the [CredentialEntry] items for every option of [request]; returns null for
     * an option subtype the provider doesn't understand.
     */
    private fun loadCredentialEntries(
        db: SPDBManager,
        context: Context,
        request: BeginGetCredentialRequest
    ): List<CredentialEntry>? {
        SpLog.logDebug("CredentialManagerHandler: handleGetCredentials: options.size=${request.beginGetCredentialOptions.size}")
        val kompaktEntries = mutableListOf<CredentialEntry>()
        // Options are handled in request order, so passkey entries and password entries end up
        // interleaved by option in one list.
        for (option in request.beginGetCredentialOptions) {
            if (option is BeginGetPublicKeyCredentialOption) {
                kompaktEntries += handleGetPasskeyCredentials(db, context, option)
            } else if (option is BeginGetPasswordOption) {
                kompaktEntries += handleGetPasswordCredentials(context, option, request.callingAppInfo?.packageName)
            } else {
                // A single unrecognised option discards the entries already gathered for earlier
                // options, because null is returned instead of the partial list;
                // handleGetCredentials then reports an error.
                SpLog.logError("Unknown option: $option")
                return null
            }
        }
        return kompaktEntries
    }

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT means each call refers to the same PendingIntent for
     * PasskeyCreateActivity, updated in place. FLAG_MUTABLE lets the system add the request data
     * when the entry is chosen.
     */
    private fun pendingIntentForPasskeyCreate(context: Context): PendingIntent {
        val passkeyCreateIntent = Intent(context, PasskeyCreateActivity::class.java)
        return PendingIntent.getActivity(
            context,
            0,
            passkeyCreateIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
    }

    /**
     * The selected passkey's credential id travels as a byte-array extra, so PasskeyGetActivity
     * can tell which passkey was picked.
     */
    private fun pendingIntentForPasskeyGet(
        context: Context,
        credentialId: ByteArray,
        index: Int
    ): PendingIntent {
        val passkeyGetIntent = Intent(context, PasskeyGetActivity::class.java).apply {
            putExtra("key_credential_id", credentialId)
        }
        // Combine the passkey index with the credential ID hash so each PendingIntent gets its own
        // request code and isn't coalesced by the system (extras don't make intents distinct).
        // The sign bit of the hash is cleared.
        val uniqueId = (index shl 16) or (credentialId.contentHashCode() and 0x7FFFFFFF)
        return PendingIntent.getActivity(
            context,
            uniqueId,
            passkeyGetIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
    }

    /**
     * Like the passkey create intent, it uses request code 0, so every password create entry
     * shares one PendingIntent to PasswordCreateActivity.
     */
    private fun pendingIntentForPasswordCreate(context: Context): PendingIntent {
        val passwordCreateIntent = Intent(context, PasswordCreateActivity::class.java)
        return PendingIntent.getActivity(
            context,
            0,
            passwordCreateIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
    }

    /**
     * The login id is carried as a String extra, so PasswordGetActivity can tell which login was
     * picked.
     */
    private fun pendingIntentForPasswordGet(
        context: Context,
        accountId: String,
        index: Int
    ): PendingIntent {
        val passwordGetIntent = Intent(context, PasswordGetActivity::class.java).apply {
            putExtra("key_account_id", accountId)
        }
        // Combine the login index with the account ID hash so each PendingIntent gets its own
        // request code and isn't coalesced by the system (extras don't make intents distinct).
        // The sign bit of the hash is cleared.
        val uniqueId = (index shl 16) or (accountId.hashCode() and 0x7FFFFFFF)
        return PendingIntent.getActivity(
            context,
            uniqueId,
            passwordGetIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
    }

    /**
     * Runs on the caller's thread. Any subtype other than public-key or password becomes an
     * UnsupportedOperationException, and every exception is logged here and rethrown for the
     * service to map.
     */
    override fun handleCreateCredential(context: Context, request: BeginCreateCredentialRequest): BeginCreateCredentialResponse {
        val response: BeginCreateCredentialResponse
        SpLog.logDebug("CredentialManagerHandler: Processing create credential request")
        SpLog.logVerbose("CredentialManagerHandler: Request type: ${request.javaClass.simpleName}")
        try {
            response = when (request) {
                is BeginCreatePublicKeyCredentialRequest -> handleCreatePasskeyCredential(context, request)
                is BeginCreatePasswordCredentialRequest -> handleCreatePasswordCredential(context, request)
                else -> throw UnsupportedOperationException("Unknown create credential request type: ${request.javaClass.kotlin.simpleName}")
            }
        } catch (e: Exception) {
            SpLog.logError("CredentialManagerHandler: Error processing create credential request", e)
            throw e
        }
        return response
    }

    override fun handleGetCredentials(
        context: Context,
        request: BeginGetCredentialRequest,
        completionExecutor: Executor,
        onSuccess: (List<CredentialEntry>) -> Unit,
        onError: (String) -> Unit
    ) {
        // Load the entries inside a vault operation and report the result through completionExecutor.
        // loadCredentialEntries returns null for an unknown option.
        var entries: List<CredentialEntry>? = null
        // The body receives the vault database and writes the captured local entries; the
        // completion lambda reads that local, so it relies on running after the body has finished.
        VaultOperation(
            spAppManager,
            { db -> entries = loadCredentialEntries(db, context, request) }
        ).execute(completionExecutor) { e ->
            val loadedEntries = entries
            // Both a reported exception and a null list (an unknown option) lead to onError, while
            // an empty list still counts as a success.
            if (e != null || loadedEntries == null) {
                onError(e?.message ?: "Credential lookup returned no result")
            } else {
                onSuccess(loadedEntries)
            }
        }
    }

    companion object {
        private const val TAG = "CredentialManagerHandler"
    }

}
