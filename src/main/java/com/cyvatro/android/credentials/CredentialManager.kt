/*
 * Connects Android credential-provider requests to the vault. It saves and lists password logins
 * for an app package, creates passkeys and signs passkey assertions through the Spdb calls on
 * SPDBManager, and builds the unlock response for a GET request. The public asynchronous entry
 * points copy their array inputs and run the real work inside a VaultOperation that supplies the
 * SPDBManager. They report through callbacks after that operation completes, using a local
 * variable that the work lambda writes and the completion lambda reads. Passkey flows share one
 * path: discoverPasskeys finds (account, login) pairs for an rpId, getPasskeyInfo loads each
 * login's passkey, and makeClientDataHash builds client data from an origin chosen by
 * getOriginFromCallingApp. Password flows share findPasswordAccounts, and the account and login
 * lookups refuse ambiguous matches.
 */
package com.cyvatro.android.credentials

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.credentials.provider.AuthenticationAction
import androidx.credentials.provider.BeginGetCredentialRequest
import androidx.credentials.provider.BeginGetCredentialResponse
import androidx.credentials.provider.CallingAppInfo
import com.selvalix.spdb.iface.constants.RetVal
import com.selvalix.spdb.iface.data.WClientDataResult
import com.selvalix.spdb.iface.data.WPasskeyInfo
import com.selvalix.spdb.iface.enums.Ceremony
import com.selvalix.spdb.iface.enums.VerificationPreference
import com.cyvatro.android.autofill.apptools.PkgInfoManager
import com.cyvatro.android.core.SpAppManager
import com.cyvatro.android.core.async.VaultOperation
import com.cyvatro.android.core.data.SpItemManager
import com.cyvatro.android.credentials.activity.CredentialUnlockActivity
import com.cyvatro.android.credentials.models.PasskeyData
import com.cyvatro.android.credentials.models.fido.PasskeyCreationOptions
import com.cyvatro.android.credentials.models.fido.PasskeyRequestOptions
import com.cyvatro.android.credentials.utils.base64UrlDecode
import com.cyvatro.android.credentials.utils.base64UrlEncode
import com.cyvatro.android.logging.SpLog
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Arrays
import java.util.HashSet
import java.util.Objects
import java.util.concurrent.Executor
import org.json.JSONArray
import org.json.JSONObject
import unnamed.AccountFilter
import unnamed.JsonSerializer
import unnamed.LoginSaver
import unnamed.ExceptionThrower
import com.cyvatro.android.model.acc.AccountBase
import com.cyvatro.android.SPDBManager
import com.cyvatro.android.model.acc.AccountLogin
import unnamed.StringResourceIds
import com.cyvatro.android.model.acc.AccountWeb

/**
 * Manages credential operations.
 * 
 * This class handles the creation and retrieval of credentials, interacts with the 
 * Spdb SDK for passkey operations, and manages user verification preferences.
 */
class CredentialManager(
    private val spAppManager: SpAppManager,
    private val accountsController: LoginSaver,
    private val pkgInfoManager: PkgInfoManager,
    private val spItemManager: SpItemManager
) {
    /**
     * Callback for the asynchronous savePasswordCredential. The caller receives either the saved
     * account with a null error, or a null account together with whatever error the vault
     * operation reported.
     */
    fun interface PasswordCredentialCompletion {
        /**
         * The error can also be null when the work ended without producing an account, so callers
         * should test the account rather than only the error.
         */
        fun complete(account: AccountBase?, error: Exception?)
    }

    /**
     * Pairs the WebAuthn registration JSON with the AccountWeb re-read after Spdb stored the
     * passkey, so both can leave the vault operation through one captured variable.
     */
    data class PasskeyCreationResult(
        val responseJson: String,
        val account: AccountWeb
    )

    /**
     * Asynchronous entry point for saving a password. It resolves the matching account and login
     * inside a VaultOperation and then hands the result to the overload that takes an SPDBManager.
     */
    fun savePasswordCredential(
        packageName: String,
        username: String,
        password: String,
        completionExecutor: Executor,
        completion: PasswordCredentialCompletion
    ) {
        /**
         * The work lambda writes this and the completion lambda reads it. That works only because
         * execute invokes the completion after the work lambda has run.
         */
        var savedAccount: AccountBase? = null
        /**
         * The lookups and the save all happen inside this lambda, so they use the same SPDBManager
         * the operation provides.
         */
        val task = VaultOperation(spAppManager) { db ->
            if (packageName.isNotEmpty() && username.isNotEmpty() && password.isNotEmpty()) {
                // With a username given, findAccountByPackageName prefers the account that already
                // holds a login with that username. For example, if the second of two matching
                // accounts has the login "alice", the call returns that second account.
                val account = findAccountByPackageName(packageName, username)
                // When no account exists, login stays null and the overload creates a new web
                // account instead of looking for a login.
                val login = if (account != null) findAccountLogin(account, username) else null
                // This resolves to the SPDBManager overload, because the first argument is db and
                // not a String.
                savedAccount = savePasswordCredential(db, account, login, packageName, username, password)
            } else {
                // Blank inputs never reach the lookups; savedAccount then stays null, so the
                // completion takes the failure branch.
                ExceptionThrower.illegalArgument("Password credential is incomplete")
            }
        }
        /**
         * Success requires both no error and a saved account. Any other combination reports a null
         * account.
         */
        task.execute(completionExecutor) { error ->
            if (error == null && savedAccount != null) {
                completion.complete(savedAccount, null)
            } else {
                completion.complete(null, error)
            }
        }
    }

    /**
     * Creates a new passkey credential for the specified domain.
     * This implementation uses the Spdb SDK directly.
     */
    fun createPasskey(
        domain: String,
        creationOptions: PasskeyCreationOptions,
        callingAppInfo: CallingAppInfo? = null,
        clientDataHash: ByteArray? = null,
        completionExecutor: Executor,
        onSuccess: (String, AccountWeb) -> Unit,
        onError: (String) -> Unit
    ) {
        // Copies the hash so that later changes by the caller cannot alter the bytes the vault
        // work reads when it runs.
        val clientDataHashCopy = clientDataHash?.clone()
        // Filled in by the work lambda and read after execute finishes, following the same pattern
        // as savePasswordCredential.
        var result: PasskeyCreationResult? = null
        // All Spdb and item-manager calls for creation run inside this operation through the
        // private overload below.
        val task = VaultOperation(spAppManager) { db ->
            result = createPasskey(
                db,
                domain,
                creationOptions,
                callingAppInfo,
                clientDataHashCopy
            )
        }
        // A null result with no error still goes to onError, with a fixed message, so onSuccess
        // always receives a JSON string and an account.
        task.execute(completionExecutor) { error ->
            val creationResult = result
            if (error == null && creationResult != null) {
                onSuccess(creationResult.responseJson, creationResult.account)
            } else {
                // The message comes from the rethrown exception when there is one. For example, a
                // null Passkey_Create result surfaces here as "Passkey creation returned null
                // result".
                onError(error?.message ?: "Passkey creation returned no result")
            }
        }
    }

    /**
     * Runs inside the vault operation. It converts the creation options into Spdb arguments, calls
     * Passkey_Create, builds the registration JSON, and refreshes the account that now owns the
     * passkey.
     */
    private fun createPasskey(
        db: SPDBManager,
        domain: String,
        creationOptions: PasskeyCreationOptions,
        callingAppInfo: CallingAppInfo?,
        clientDataHash: ByteArray?
    ): PasskeyCreationResult {
        try {
            // Any exception from the steps below is logged by the outer catch and rethrown, so the
            // operation's completion receives it.
            SpLog.logDebug("CredentialManager: Creating passkey")

            // The relying-party id from the options is used as-is for Passkey_Create; the domain
            // parameter is used only for the fallback origin.
            val rpId = creationOptions.rp.id
            SpLog.logVerbose("CredentialManager: creationOptions.rp.id = $rpId")
            
            // The WebAuthn user id arrives base64url-encoded and is decoded to raw bytes before it
            // becomes the Spdb user handle.
            val userHandle = base64UrlDecode(creationOptions.user.id)
            
            // Get excluded credentials
            val excludeIds = creationOptions.excludeCredentials?.map { 
                // Each excluded descriptor id is decoded the same way; a missing list becomes
                // empty rather than null.
                base64UrlDecode(it.id) 
            } ?: emptyList()
            
            // Get user verification requirement
            val userVerification = creationOptions.authenticatorSelection.userVerification
            // An absent or unrecognised value maps to Preferred. See
            // convertUserVerificationToPreference.
            val requiredVerification = convertUserVerificationToPreference(userVerification)
            // Logs both the raw option string and the preference it was mapped to.
            SpLog.logVerbose("CredentialManager: creationOptions.authenticatorSelection.userVerification = $userVerification -> requiredVerification = $requiredVerification")
            
            // Handle extensions
            val extensionInput = creationOptions.extensions?.let {
                // Extensions are serialized to a string only when present; otherwise
                // extensionInput stays null and is passed to Passkey_Create as null.
                val serializer = JsonSerializer()
                // The serialized text is also logged verbatim at verbose level below.
                serializer.serialize(it)
            }
            
            // User presence is always required
            val requireUserPresence = true
            
            // Find if we should use the provided hash directly or create a clientDataHash
            val finalClientDataHash: ByteArray
            // Exactly one of the two branches assigns both vals, so the compiler guarantees each
            // is definitely set before use.
            val clientDataJSON: String
            
            // A hash supplied by the caller takes priority, and no client data is computed locally
            // in that case.
            if (clientDataHash != null) {
                SpLog.logVerbose("CredentialManager: Using provided clientDataHash, setting placeholder for clientDataJSON")
                // The supplied bytes are used unchanged; they were already copied in the public
                // createPasskey.
                finalClientDataHash = clientDataHash
                clientDataJSON = "{\"origin\":\"placeholder\"}" // We don't have the real clientDataJSON in this flow
            } else {
                try {
                    val origin = getOriginFromCallingApp(callingAppInfo, domain)
                    SpLog.logVerbose("CredentialManager: Creating clientDataHash with origin: $origin")
                    // The CREATE ceremony uses the options' challenge string, which
                    // makeClientDataHash base64url-decodes.
                    val clientHash = makeClientDataHash(Ceremony.CREATE, creationOptions.challenge, origin, db)
                    // The hash goes to Spdb and the JSON text goes into the response, so both come
                    // from the same WClientDataResult.
                    finalClientDataHash = clientHash.clientDataHash
                    clientDataJSON = clientHash.clientDataJSON
                } catch (e: Exception) {
                    // The error is logged here as well as by the outer catch, then rethrown
                    // unchanged.
                    SpLog.logError("CredentialManager: Error creating clientDataHash", e)
                    throw e
                }
            }
            
            // These lines log sizes and counts for the byte arrays rather than their contents.
            SpLog.logVerbose("CredentialManager: Calling Passkey_Create with parameters:")
            SpLog.logVerbose("CredentialManager:   requiredVerification = $requiredVerification")
            SpLog.logVerbose("CredentialManager:   clientDataHash = size: ${finalClientDataHash.size}")
            SpLog.logVerbose("CredentialManager:   rpId = $rpId")
            SpLog.logVerbose("CredentialManager:   userHandle = size: ${userHandle.size}")
            SpLog.logVerbose("CredentialManager:   userName = ${creationOptions.user.name}")
            SpLog.logVerbose("CredentialManager:   displayName = ${creationOptions.user.displayName}")
            SpLog.logVerbose("CredentialManager:   excludedCredentialIds = count: ${excludeIds.size}")
            SpLog.logVerbose("CredentialManager:   extensionInput = $extensionInput")
            
            // Create the passkey with Spdb
            val passkeyResult = db.spdb.Passkey_Create(
                db.dbHandle,
                requiredVerification,
                requireUserPresence,
                finalClientDataHash,
                rpId,
                userHandle,
                creationOptions.user.name,
                creationOptions.user.displayName,
                excludeIds.toTypedArray(),
                extensionInput
            ) ?: run {
                // This uses android.util.Log directly with the tag "SpLog", not SpLog.
                Log.e("SpLog", "CredentialManager: Passkey creation returned null result")
                // The throw makes passkeyResult non-null below and ends the creation through the
                // outer catch.
                throw IllegalStateException("Passkey creation returned null result")
            }
            
            // Get result values from the passkeyResult object
            val attestationObject = passkeyResult.attestationObject
            // The credential id is used for both id and rawId in the final JSON.
            val credentialId = passkeyResult.credentialId
            
            // Only sizes are logged here, not the attestation or id bytes.
            SpLog.logVerbose("CredentialManager: AttestationObject size: ${attestationObject.size}")
            SpLog.logVerbose("CredentialManager: CredentialId size: ${credentialId.size}")

            // Create the response JSON according to FIDO2 spec - response section
            val responseJson = JSONObject()
            // clientDataJSON is UTF-8 encoded and then base64url-encoded. In the supplied-hash
            // branch this is the fixed placeholder object.
            responseJson.put("clientDataJSON", base64UrlEncode(clientDataJSON.toByteArray(Charsets.UTF_8)))
            // The attestation bytes from Spdb are base64url-encoded unchanged.
            responseJson.put("attestationObject", base64UrlEncode(attestationObject))
            
            // Add transports array after attestationObject in the response
            responseJson.put("transports", JSONArray(listOf("internal", "hybrid")))
            
            // The public key is copied into the response next to its algorithm value, both taken
            // from the Spdb result.
            val publicKeyField = passkeyResult.publicKey
            // The public key bytes are base64url-encoded like the other binary fields.
            responseJson.put("publicKey", base64UrlEncode(publicKeyField))
            // The algorithm is put as the value Spdb returned, without any conversion.
            responseJson.put("publicKeyAlgorithm", passkeyResult.publicKeyAlgorithm)
            
            // The authenticator data is included too, so the response carries every binary field
            // Spdb produced.
            responseJson.put("authenticatorData", base64UrlEncode(passkeyResult.authenticatorData))

            // Create the full response according to FIDO2 spec
            val json = JSONObject()
            // id and rawId both carry the same base64url text of the credential id.
            json.put("id", base64UrlEncode(credentialId))
            // rawId repeats the encoding used for id.
            json.put("rawId", base64UrlEncode(credentialId))
            // The credential type is the fixed string "public-key".
            json.put("type", "public-key")
            // authenticatorAttachment is always reported as "platform".
            json.put("authenticatorAttachment", "platform")
            // The inner response object built above is nested under "response".
            json.put("response", responseJson)
            // clientExtensionResults is always an empty object, whether or not extension input was
            // sent.
            json.put("clientExtensionResults", JSONObject())
            
            // The outer JSON object is serialized once here, and that string becomes responseJson
            // in the result.
            val resultJson = json.toString()
            
            // Logged before the account refresh, so a failure in updateAccountLogin can still
            // follow this message.
            SpLog.logVerbose("CredentialManager: Passkey resultJson created successfully")
            
            // Spdb reports which account and login hold the new passkey, and the item manager
            // turns those ids into the AccountWeb returned with the JSON.
            val account = spItemManager.updateAccountLogin(db, passkeyResult.accountId, passkeyResult.loginId)
            // Returned to the work lambda, which stores it in the captured result variable.
            return PasskeyCreationResult(resultJson, account)
        } catch (e: Exception) {
            // Every exception passes through here; it is rethrown so that VaultOperation reports
            // it and onError receives its message.
            SpLog.logError("CredentialManager: Error creating passkey", e)
            throw e
        }
    }
    
    /**
     * Creates a passkey assertion response for authentication.
     */
    fun createPasskeyAssertionResponse(
        credentialId: ByteArray,
        requestOptions: PasskeyRequestOptions,
        clientDataHash: ByteArray? = null,
        callingAppInfo: CallingAppInfo? = null,
        completionExecutor: Executor,
        onSuccess: (JSONObject) -> Unit,
        onError: (String) -> Unit
    ) {
        // Both arrays are cloned so that the bytes used inside the vault work cannot change after
        // this call returns.
        val credentialIdCopy = credentialId.clone()
        // A null hash stays null, which selects local client-data creation in the task.
        val clientDataHashCopy = clientDataHash?.clone()
        // executeVault turns a null JSON or an error into onError; otherwise onSuccess gets the
        // assertion object.
        executeVault(completionExecutor, onSuccess, onError,
            { task ->
                createPasskeyAssertionResponseTask(
                    task,
                    requestOptions,
                    credentialIdCopy,
                    clientDataHashCopy,
                    callingAppInfo
                )
            })
    }

    /**
     * Resolves exactly one stored passkey for the given credential id and rpId, builds or reuses
     * the client data hash, and returns the assertion fields from Passkey_Assert as JSON.
     */
    private fun createPasskeyAssertionResponseTask(
        db: SPDBManager,
        options: PasskeyRequestOptions,
        credentialId: ByteArray,
        providedClientDataHash: ByteArray?,
        callingAppInfo: CallingAppInfo?
    ): JSONObject? {
            // The rpId drives discovery, the fallback origin and the Passkey_Assert call.
            val rpId = options.rpId

            // Discovery is restricted to this single credential id and returns one pair per
            // distinct login.
            val passkeyInfoList = discoverPasskeys(
                db,
                rpId,
                listOf(credentialId)
            )

            // Each pair holds the login id and the passkey info loaded for it, in discovery order.
            val filteredInfo = ArrayList<Pair<Long, WPasskeyInfo>>()
            
            // Every discovered login is looked up again, and getPasskeyInfo throws if any lookup
            // returns null.
            for (passkeyInfo in passkeyInfoList) {
                // second is the login id; first, the account id, is not needed on this path.
                val loginId = passkeyInfo.second
                // This loads the stored credential id so that it can be compared byte-wise below.
                val getResult = getPasskeyInfo(db, loginId)
                // The pair records the login id alongside the loaded info for the comparison step.
                filteredInfo.add(Pair(loginId, getResult))
            }
            
            // Only logins whose stored credential id equals the requested one survive.
            val compareResult = ArrayList<Pair<Long, WPasskeyInfo>>()
            // The filter runs over every loaded pair, so every discovered login is checked against
            // the requested id.
            for (passkeyInfo in filteredInfo) {
                // Arrays.equals compares contents, so two separate arrays holding the same bytes
                // count as a match.
                if (Arrays.equals(passkeyInfo.second.credentialId, credentialId)) {
                    // The matching pair keeps its login id, which Passkey_Assert later receives.
                    compareResult.add(passkeyInfo)
                }
            }
            
            // Zero matches and two or more matches both give null. For example, two logins whose
            // stored credential id equals the requested one lead to the "ambiguous" branch.
            val passkey = compareResult.singleOrNull()

            // When one passkey matched, the client data is prepared and the assertion is requested
            // for it.
            if (passkey != null) {
                // The run block yields the assertion JSON, or null on a null Spdb result.
                val buildAssertionResult = run {
                    // Both vals are assigned in either branch of the if that follows.
                    val clientDataHash: ByteArray
                    // Holds the client data text that goes into the assertion JSON.
                    val clientDataJSON: String

                    // Without a supplied hash, the client data is built locally with the GET
                    // ceremony.
                    if (providedClientDataHash == null) {
                        val origin = getOriginFromCallingApp(callingAppInfo, rpId)
                        // The challenge string from the request options is decoded and hashed
                        // together with the chosen origin.
                        val clientHash = makeClientDataHash(
                            Ceremony.GET,
                            options.challenge,
                            origin,
                            db
                        )

                        // The hash is what Passkey_Assert signs over.
                        clientDataHash = clientHash.clientDataHash
                        // The JSON text is returned encoded, so the relying party can recompute
                        // the hash.
                        clientDataJSON = clientHash.clientDataJSON
                    } else {
                        // The supplied bytes are used exactly as provided by the caller.
                        clientDataHash = providedClientDataHash
                        // With a supplied hash, the returned clientDataJSON is this fixed object
                        // and not the JSON the hash came from.
                        clientDataJSON =
                            "{\"origin\":\"placeholder\"}"
                    }

                    // Absent or unknown values again become Preferred.
                    val requiredVerification = convertUserVerificationToPreference(
                        options.userVerification
                    )

                    // passkey.first is the login id of the single match, not the account id.
                    val assertionResult = db.spdb.Passkey_Assert(
                        db.dbHandle,
                        rpId,
                        passkey.first,
                        clientDataHash,
                        requiredVerification,
                        true,
                        null
                    )

                    // A null result goes through ExceptionThrower and then yields null, which
                    // executeVault reports through onError if nothing was thrown.
                    if (assertionResult != null) {
                        // The assertion JSON is flat and holds four base64url fields; it has no id
                        // or type wrapper.
                        val json = JSONObject()
                        // Encoded the same way as in passkey creation: UTF-8 bytes, then
                        // base64url.
                        json.put(
                            "clientDataJSON",
                            base64UrlEncode(clientDataJSON.toByteArray(Charsets.UTF_8))
                        )
                        // The authenticator data comes unchanged from Passkey_Assert.
                        json.put(
                            "authenticatorData",
                            base64UrlEncode(assertionResult.authenticatorData)
                        )
                        // The signature bytes from Spdb are base64url-encoded.
                        json.put(
                            "signature",
                            base64UrlEncode(assertionResult.signature)
                        )
                        // The user handle from the assertion result, not from the request, is
                        // returned.
                        json.put(
                            "userHandle",
                            base64UrlEncode(assertionResult.userHandle)
                        )
                        // This object is the value of the run block.
                        json
                    } else {
                        // The null after this call is what the block yields if the call returns.
                        ExceptionThrower.illegalState("Passkey assertion returned null result")
                        // This null becomes the return value and is reported as "Vault operation
                        // returned no result".
                        null
                    }
                }

                // The return value is null exactly when Passkey_Assert returned null.
                return buildAssertionResult
            } else {
                // Reached when discovery, loading and comparison left no single passkey.
                ExceptionThrower.illegalState("Selected passkey was not found or is ambiguous")
                // A null return makes executeVault call onError.
                return null
            }
    }
    
    /**
     * Asks Spdb for the passkeys of an rpId, optionally limited to allowed credential ids, and
     * returns (accountId, loginId) pairs with each login id kept once.
     */
    private fun discoverPasskeys(
        db: SPDBManager,
        rpId: String,
        allowedCredentialIds: List<ByteArray>
    ): List<Pair<Long, Long>> {
        // The callback appends to this list as Spdb reports entries, so its order is Spdb's
        // reporting order.
        val rawList = ArrayList<Pair<Long, Long>>()
        
        // Spdb takes an array, so the list is converted without changing its order.
        val allowedCredentialIdsArray = allowedCredentialIds.toTypedArray()
        // The third callback argument is ignored; only the account and login ids are recorded.
        val result = db.spdb.Passkey_Discover(
            db.dbHandle,
            rpId,
            allowedCredentialIdsArray,
            { accountId, loginId, _ ->
                rawList.add(Pair(accountId, loginId))
                // The callback returns 0 after each entry it records.
                0
            },
            null
        )
        
        // The result code is checked before the collected list is used.
        RetVal.checkRetValOk(result)
        
        // HashSet.add returns false for a login id that was already seen.
        val seenLoginIds = HashSet<Long>()
        // Collects the pairs whose login id appears for the first time.
        val filteredList = ArrayList<Pair<Long, Long>>()
        
        // The first pair for each login id wins. For example, [(1,10),(2,10),(1,11)] becomes
        // [(1,10),(1,11)].
        for (item in rawList) {
            // Deduplication is by login id only, so two logins under one account both remain.
            val loginId = item.second
            // A pair is added only the first time its login id appears.
            if (seenLoginIds.add(loginId)) {
                // The kept pair preserves its account id as reported first.
                filteredList.add(item)
            }
        }
        
        // The order matches the first appearance of each login.
        return filteredList
    }

    /**
     * Shared runner for vault work that yields a value. A null value or any error becomes onError,
     * and anything else goes to onSuccess.
     */
    private fun <T> executeVault(
        completionExecutor: Executor,
        onSuccess: (T) -> Unit,
        onError: (String) -> Unit,
        work: (SPDBManager) -> T?
    ) {
        // The work lambda writes this and the completion lambda reads it after the operation has
        // run.
        var result: T? = null
        // The work receives the operation's SPDBManager, and its return value is stored here.
        val task = VaultOperation(spAppManager) { db ->
            result = work(db)
        }
        // The completion chooses between the two callbacks according to the error and the stored
        // value.
        task.execute(completionExecutor) { error ->
            val value = result
            // Both conditions must hold. For example, no error and a null value still leads to
            // onError.
            if (error == null && value != null) {
                // At this point value is smart-cast to T, and onSuccess receives it.
                onSuccess(value)
            } else {
                // Without an exception message, the fixed text is used. For example, a task
                // returning null gives "Vault operation returned no result".
                onError(error?.message ?: "Vault operation returned no result")
            }
        }
    }

    /**
     * Picks the single account for a package. A username match across all candidate accounts wins
     * first; otherwise the package must have zero or one account.
     */
    fun findAccountByPackageName(packageName: String, username: String? = null): AccountBase? {
        // The candidates are web accounts sorted by id, followed by enabled app accounts sorted by
        // id.
        val accounts = findPasswordAccounts(packageName)
        // A null username skips the login search entirely and goes straight to the count check.
        if (username != null) {
            // Every (account, login) pair whose username equals the requested one, across all
            // candidate accounts.
            val matchingLogins = ArrayList<Pair<AccountBase, AccountLogin>>()
            // Each candidate account contributes its matching logins to the pairs.
            for (account in accounts) {
                // Logins are fetched per account from the item manager.
                val logins = spItemManager.getAccountLogins(account)
                // Comparison uses the username property exactly and is case-sensitive.
                val matchingForAccount = logins.filter { 
                    it.username == username 
                }
                // Each matching login is paired with its account.
                for (login in matchingForAccount) {
                    // The pair keeps the account so it can be returned later.
                    matchingLogins.add(Pair(account, login))
                }
            }
            
            // Login ids are compared so that the same login reached twice does not count as
            // ambiguous.
            val loginIds = matchingLogins.map { it.second.id }
            // The same login id listed under two accounts counts once.
            val distinctIds = loginIds.distinct()
            
            // Two different logins with this username make the choice ambiguous.
            if (distinctIds.size > 1) {
                // The null after this call is returned if the call returns.
                ExceptionThrower.illegalState("Multiple saved logins match this application and username")
                // An ambiguous match yields null.
                return null
            }
            
            // With one distinct login, the account of the first pair is returned, following the
            // candidate order.
            if (matchingLogins.isNotEmpty()) {
                // first is the account and second is the login.
                return matchingLogins.first().first
            }
        }
        
        // Zero accounts give null and one account gives that account, even if it has no login for
        // the username.
        if (accounts.size <= 1) {
            // singleOrNull is safe here because the list has at most one element.
            return accounts.singleOrNull()
        }
        
        // Two or more accounts with no single username match cannot be resolved here.
        ExceptionThrower.illegalState("Multiple accounts match this application; an account must be selected")
        // This null is returned if the call before it returns.
        return null
    }

    /**
     * Returns the one login of an account whose username matches exactly, or null when none or
     * several match.
     */
    fun findAccountLogin(account: AccountBase, username: String): AccountLogin? {
        // An empty username never matches, so null is returned before any lookup.
        if (username.isEmpty()) {
            // No login lookup happens for an empty username.
            return null
        }

        // The logins are fetched fresh from the item manager for each call.
        val logins = spItemManager.getAccountLogins(account)

        // This uses getUsername() for the comparison, which is exact and case-sensitive.
        val matches = logins.filter { it.getUsername() == username }
        
        // Duplicates of the same login id collapse, so they are not treated as ambiguous.
        val distinct = matches.distinctBy { it.id }

        // Two distinct logins with the same username are reported as a conflict.
        if (distinct.size > 1) {
            // The null after this call is returned if the call returns.
            ExceptionThrower.illegalState("Multiple saved logins have this username")
            // A conflict yields null.
            return null
        }

        // An empty list gives null; otherwise this returns the single match.
        return distinct.singleOrNull()
    }

    /**
     * Builds a GET response that carries only an authentication action. The action launches
     * CredentialUnlockActivity with the original request bundled inside.
     */
    fun getBeginGetCredentialUnlockResponse(
        context: Context,
        request: BeginGetCredentialRequest
    ): BeginGetCredentialResponse {
        // Logged at info level each time an unlock response is built.
        SpLog.logInfo("CredentialManager: Creating unlock PendingIntent for CredentialUnlockActivity (GET)")

        // The request is stored under EXTRA_JETPACK_BEGIN_REQUEST so the activity can read it back
        // after unlocking.
        val intent = Intent(context, CredentialUnlockActivity::class.java).apply {
            // BeginGetCredentialRequest.asBundle converts the request into a Bundle for the intent
            // extra.
            putExtra(
                EXTRA_JETPACK_BEGIN_REQUEST,
                BeginGetCredentialRequest.asBundle(request)
            )
        }

        // The request code is drawn from 0 to Int.MAX_VALUE - 1. PendingIntents with different
        // request codes stay distinct, so FLAG_UPDATE_CURRENT does not overwrite an earlier one's
        // extras.
        val requestCode = SecureRandom().nextInt(Int.MAX_VALUE)

        // FLAG_MUTABLE allows fill-in extras to be added when the intent is sent, and
        // FLAG_UPDATE_CURRENT refreshes extras if an equal PendingIntent already exists.
        val flags = PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT

        // getActivity creates a PendingIntent that starts CredentialUnlockActivity.
        val pendingIntent = PendingIntent.getActivity(
            context,
            requestCode,
            intent,
            flags
        )
        // The action is titled with the app name string. requireNonNull throws a
        // NullPointerException if either argument were null.
        val authenticationAction = AuthenticationAction.Builder(
            Objects.requireNonNull<String?>(context.getString(StringResourceIds.app_name)),
            Objects.requireNonNull<PendingIntent?>(pendingIntent)
        ).build()

        // No credential entries are added, so the only option offered is the unlock action.
        return BeginGetCredentialResponse.Builder()
            .addAuthenticationAction(authenticationAction)
            .build()
    }

    /**
     * Gets account login by ID.
     */
    fun getLoginById(loginId: String): AccountLogin? {
        // Any exception from the lookup is logged and turned into null.
        try {
            // Only a plain decimal long parses. For example, "42" gives 42, while "4x" or " 42"
            // give null.
            val loginIdLong = loginId.toLongOrNull()
            // A non-numeric id returns null before the item manager is called.
            if (loginIdLong == null) {
                // The invalid text is logged with the "SpLog" tag through android.util.Log.
                Log.e("SpLog", "CredentialManager: getLoginById: invalid loginId format: $loginId")
                return null
            }
            
            // The result of the item manager lookup is returned as-is and may be null.
            return spItemManager.getAccountLoginById(loginIdLong)
        } catch (e: Exception) {
            // Errors are logged and never rethrown.
            SpLog.logError("CredentialManager: Error in getLoginById", e)
            // null covers both a bad id and a failed lookup.
            return null
        }
    }

    /**
     * Gets passkey credentials matching the request options.
     */
    fun getPasskeyCredentials(
        db: SPDBManager,
        context: Context,
        passkeyRequestOptions: PasskeyRequestOptions
    ): List<PasskeyData> {

        // Each allowed descriptor id is base64url-decoded; a missing list becomes an empty list.
        val allowedCredentialIds = passkeyRequestOptions.allowCredentials?.map { descriptor ->
            base64UrlDecode(descriptor.id)
        } ?: emptyList()

        // Returns one entry per distinct login for the rpId, in Spdb order.
        val discoveredEntries = discoverPasskeys(
            db,
            passkeyRequestOptions.rpId,
            allowedCredentialIds
        )

        // Each discovered pair becomes one PasskeyData, so the output order follows discovery.
        return discoveredEntries.map { item ->
            val accountId = item.first
            // The login id is needed for both the passkey info and the login lookup.
            val loginId = item.second

            // This throws if Spdb has no info for the login, which ends the whole listing.
            val passkeyInfo = getPasskeyInfo(db, loginId)
            // A missing login gives null here, and the fallbacks below handle that case.
            val login = spItemManager.getAccountLogin(accountId, loginId)

            // A missing login or username falls back to the localized "unknown" string.
            val displayName = login?.getUsername() ?: context.getString(StringResourceIds.unknown)

            // username takes the login's description when present and displayName otherwise.
            // lastUsedAt is always 0L, and the credential id is cloned from the info.
            PasskeyData(
                domain = passkeyRequestOptions.rpId,
                displayName = displayName,
                username = login?.description ?: displayName,
                credentialId = passkeyInfo.credentialId.clone(),
                createdAt = passkeyInfo.created,
                lastUsedAt = 0L
            )
        }
    }

    /**
     * Shared by assertion and listing. It returns Spdb's passkey info for a login or throws.
     */
    private fun getPasskeyInfo(
        db: SPDBManager,
        loginId: Long
    ): WPasskeyInfo {
        // Only the login id is needed to look up the stored passkey.
        val result = db.spdb.Passkey_GetInfo(
            db.dbHandle,
            loginId
        )

        // A non-null result is returned directly.
        if (result != null) {
            return result
        } else {
            // error() throws, since no value follows it in a function that returns WPasskeyInfo.
            error("Passkey info returned null result")
        }
    }

    /**
     * Asynchronously gets passkey info for a specific loginId.
     */
    fun getPasskeyInfo(
        loginId: Long,
        completionExecutor: Executor,
        onSuccess: (WPasskeyInfo) -> Unit,
        onError: (String) -> Unit
    ) = executeVault(completionExecutor, onSuccess, onError) { db ->
        getPasskeyInfo(db, loginId)
    }

    /**
     * Removes the passkey of a login in a vault operation; onSuccess gets Passkey_Remove's result
     * code and both callbacks run on the operation's completion thread.
     */
    fun removePasskey(
        loginId: Long,
        onSuccess: (Int) -> Unit,
        onError: (String) -> Unit
    ) = executeVault(Executor { it.run() }, onSuccess, onError) { db ->
        val result = db.spdb.Passkey_Remove(db.dbHandle, loginId)
        // Only codes that pass this check get returned. An Int result is never null, so onSuccess
        // runs whenever the task reports no error.
        RetVal.checkRetValOk(result)
        // The lambda's last expression is the value handed to onSuccess.
        result
    }

    /**
     * Lists saved logins for a package that have a password, optionally restricted to login ids
     * given as strings, with each login id kept once.
     */
    fun getPasswordCredentials(
        packageName: String?,
        allowedUserIds: Set<String>? = null
    ): List<AccountLogin> {
        // A null or empty package yields an empty list without touching the vault data.
        if (packageName == null || packageName.isEmpty()) {
            return emptyList()
        }

        // Any exception is logged, and the method then returns an empty list.
        try {
            // Uses the same candidate order as findAccountByPackageName: web accounts first, then
            // app accounts.
            val accounts = findPasswordAccounts(packageName)
            // Collects every login of every candidate account before filtering.
            val rawCredentials: MutableList<AccountLogin> = ArrayList()
            for (account in accounts) {
                // Logins are read per account from the item manager.
                val logins = spItemManager.getAccountLogins(account)
                // All logins of the account are added, in the order the item manager returns them.
                rawCredentials.addAll(logins)
            }

                // A null or empty set means no restriction. Otherwise ids compare as strings; for
                // example, {"7"} keeps only the login with id 7.
                val validCredentials = rawCredentials.filter { item ->
                    !item.password.isNullOrEmpty() && 
                    (allowedUserIds == null || allowedUserIds.isEmpty() || allowedUserIds.contains(item.id.toString()))
                }
                
                // Tracks the login ids already added, so a login shared by two accounts appears
                // once.
                val seenLoginIds = HashSet<Long>()
                // Holds the first occurrence of each login id, in candidate order.
                val distinctCredentials = ArrayList<AccountLogin>()
                
                // Walks the filtered logins in the order they were collected.
                for (item in validCredentials) {
                    // Deduplication is keyed on the numeric login id.
                    val loginId = item.id
                    // HashSet.add returns false for a repeated id, which drops later copies.
                    if (seenLoginIds.add(loginId)) {
                        // The first copy of each login is the one returned.
                        distinctCredentials.add(item)
                    }
                }
                
                // Logins without a password never appear in the result.
                return distinctCredentials
        } catch (e: Exception) {
            // Errors are logged rather than reported to the caller.
            SpLog.logError("CredentialManager: Error getting password credentials", e)
            // An error gives the same result as having no logins.
            return emptyList()
        }
    }

    /**
     * Checks if user verification is required based on the verification preference.
     */
    fun isVerificationRequired(userVerification: String?): Boolean {
        // For example, "required" gives true, while "preferred", "Required" or null give false.
        val requiredVerification = convertUserVerificationToPreference(userVerification)
        return requiredVerification == VerificationPreference.Required
    }

    /**
     * Saves a password inside an existing vault operation. With no account it creates a web
     * account for the package; otherwise it updates or adds a login on that account.
     */
    fun savePasswordCredential(
        db: SPDBManager,
        account: AccountBase?,
        login: AccountLogin?,
        packageName: String,
        username: String,
        password: String
    ): AccountBase? {
        // Repeats the completeness check so that direct callers of this overload are covered too.
        if (packageName.isEmpty() || username.isEmpty() || password.isEmpty()) {
            // The null after this call is returned if the call returns.
            ExceptionThrower.illegalArgument("Password credential is incomplete")
            // Incomplete input yields null.
            return null
        }

        // A null account means nothing matched the package, so a new web account is created.
        if (account == null) {
            // The URL comes from pkgInfoManager for the package, and type is set to 1.
            val newAccount = AccountWeb().apply {
                // The new account is tied to the package whose password is being saved.
                setPackageName(packageName)
                // pkgInfoManager supplies the URL stored on the new account.
                setUrl(pkgInfoManager.getUrlForPackageName(packageName))
                // type is set to 1 on every account created here.
                type = 1
            }
            // The single new login carries the given username and password.
            val newLogin = AccountLogin().apply {
                // The username is stored on the new login.
                setUsername(username)
                // The password is stored on the new login.
                setPassword(password)
            }
            // The account and its one login are saved together through the controller.
            val saved = accountsController.saveAccountWeb(db, newAccount, listOf(newLogin))
            // A null save result is reported through ExceptionThrower and then yields null.
            return saved ?: run {
                // The null after this call is returned if the call returns.
                ExceptionThrower.illegalState("Password account was not saved")
                null
            }
        }

        // A null login means the account has no login with this username, so a new one is bound to
        // the account id.
        val updatedLogin = if (login == null) {
            AccountLogin().apply {
                // accountID links the new login to the existing account.
                accountID = account.id
                // The username is set now; the password is set after this block.
                setUsername(username)
            }
        } else {
            // Edits the object cloneLogin returns rather than the login passed in.
            login.cloneLogin()
        }
        // Covers a null return from cloneLogin.
        if (updatedLogin == null) {
            // The null after this call is returned if the call returns.
            ExceptionThrower.illegalState("Could not prepare password credential")
            return null
        }
        // The password is set the same way for a new login and a cloned one.
        updatedLogin.setPassword(password)
        // Only the single login is saved, against the existing account.
        accountsController.saveLoginSingle(db, updatedLogin, account)
        // The caller's account object is returned as passed; it is not re-read after the save.
        return account
    }

    /**
     * Builds the candidate account list for a package. Web accounts matched by AccountFilter come
     * first, sorted by id, followed by enabled app accounts with exactly this package name, sorted
     * by id.
     */
    private fun findPasswordAccounts(packageName: String): List<AccountBase> {
        // An empty package returns an empty list before any lookup.
        if (packageName.isEmpty()) {
            // No accounts are looked up for an empty package.
            return emptyList()
        }

        // The filter receives both the package name and the URL derived from it. For example, web
        // ids [5,2] and app ids [9,3] come out as [2,5,3,9].
        return AccountFilter.filterForPkg(
            spItemManager.getWebAccounts(),
            packageName,
            pkgInfoManager.getUrlForPackageName(packageName)
        )
            .sortedBy { it.id }
            .let { webAccounts ->
                webAccounts + spItemManager.getAppAccounts()
                    .filter { it.isEnabled() && it.packageName == packageName }
                    .sortedBy { it.id }
            }
    }
    
    /**
     * Gets the origin URL from the calling app info.
     * If app info is provided and can be used to create an android:apk-key-hash origin, it will be used.
     * Otherwise, falls back to the https://domain origin.
     * 
     * @param callingAppInfo The calling app info, if available
     * @param domain The domain to use for fallback origin
     * @return The origin URL to use for clientDataHash creation
     */
    private fun getOriginFromCallingApp(callingAppInfo: CallingAppInfo?, domain: String): String {
        // Without calling-app info, the method goes straight to the https fallback.
        if (callingAppInfo != null) {
            // Logs that calling-app details follow.
            SpLog.logVerbose("CredentialManager: Calling app info:")
            // Only the package name of the caller is logged.
            SpLog.logVerbose("CredentialManager:   packageName: ${callingAppInfo.packageName}")
            
            // Try to create android:apk-key-hash origin
            try {
                // Any exception here, such as an empty signer array, falls through to the https
                // fallback.
                val androidOrigin = appInfoToOrigin(callingAppInfo)
                // The derived origin is logged before it is returned.
                SpLog.logVerbose("CredentialManager: Created origin: $androidOrigin")
                // A successfully derived origin is returned without trying the fallback.
                return androidOrigin
            } catch (e: Exception) {
                // Logged as an error, yet the method still returns the fallback origin rather than
                // throwing.
                SpLog.logError("CredentialManager: Error creating android:apk-key-hash origin", e)
                // The fallback origin follows this log line.
                SpLog.logVerbose("CredentialManager: Using fallback origin")
            }
        } else {
            // Logged when callingAppInfo is null.
            SpLog.logVerbose("CredentialManager: No calling app info, using fallback origin")
        }
        
        // Fallback to https://domain
        return "https://$domain"
    }

    /**
     * Creates a client data hash for FIDO2 authentication.
     * 
     * @param ceremony The WebAuthn ceremony type (CREATE or GET)
     * @param challenge The server-provided challenge
     * @param origin The origin of the request
     * @param db The database handle
     * @return The client data JSON together with its hash
     */
    private fun makeClientDataHash(
        ceremony: Ceremony,
        challenge: String,
        origin: String,
        db: SPDBManager
    ): WClientDataResult {
        // The label is used only in log messages and in the error text.
        val operationType = when (ceremony) {
            // CREATE is labelled "creation" in logs.
            Ceremony.CREATE -> "creation"
            // GET is labelled "assertion" in logs.
            Ceremony.GET -> "assertion"
        }
        
        // Logged before the challenge is decoded.
        SpLog.logVerbose("CredentialManager: Creating clientDataHash for passkey $operationType from challenge and origin")

        // The challenge arrives base64url-encoded and is passed to Spdb as raw bytes.
        val challengeBytes = base64UrlDecode(challenge)
        // Spdb builds both the client data JSON and its hash from the ceremony, challenge and
        // origin, with false and an empty string as the last two arguments.
        val result = db.spdb.Passkey_MakeClientDataHash(
            ceremony,
            challengeBytes,
            origin,
            false,
            ""
        )

        // A null result becomes a thrown Exception, so callers never receive null.
        if (result != null) {
            // The hash size is logged for verification.
            SpLog.logVerbose("CredentialManager: Created clientDataHash for $operationType, size: ${result.clientDataHash.size}")
            // The result carries both the JSON text and its hash.
            return result
        } else {
            // The message names the ceremony. For example, a failed GET gives "Failed to create
            // clientDataHash for assertion".
            val message = "Failed to create clientDataHash for $operationType"
            // The message is logged with the "SpLog" tag before the throw.
            Log.e("SpLog", "CredentialManager: $message")
            // A plain Exception is thrown, and its message reaches onError through the vault
            // operation.
            throw Exception(message)
        }
    }

    /**
     * Converts a calling app info to an origin URL using the android:apk-key-hash scheme.
     * 
     * @param info The CallingAppInfo of the requesting app
     * @return The origin URL in the format "android:apk-key-hash:<base64url-encoded-hash>"
     */
    fun appInfoToOrigin(info: CallingAppInfo): String {
        // Only the first signer in apkContentsSigners is used; an empty array throws.
        val cert: ByteArray = info
            .signingInfo
            .apkContentsSigners[0]
            .toByteArray()

        // SHA-256 turns the certificate bytes into a 32-byte digest.
        val hash: ByteArray = MessageDigest
            .getInstance("SHA-256")
            .digest(cert)

        // The digest is base64url-encoded after the fixed prefix.
        return "android:apk-key-hash:${base64UrlEncode(hash)}"
    }

    /**
     * Converts WebAuthn user verification requirement to Spdb verification preference.
     * 
     * @param userVerification The user verification requirement string from WebAuthn API
     * @return The corresponding Spdb VerificationPreference enum value
     */
    private fun convertUserVerificationToPreference(userVerification: String?): VerificationPreference {
        // A null input skips the when and falls to the elvis branch, which gives Preferred.
        return userVerification?.let {
            // Matching is exact and case-sensitive. For example, "required" gives Required, while
            // "REQUIRED" or "always" give Preferred.
            when (it) {
                "required" -> VerificationPreference.Required
                "preferred" -> VerificationPreference.Preferred
                "discouraged" -> VerificationPreference.Discouraged
                else -> VerificationPreference.Preferred
            }
        } ?: VerificationPreference.Preferred
    }

    /**
     * Shared keys and constants used by this class and its callers.
     */
    companion object {
        const val KEY_CREDENTIAL_ID = "key_credential_id"
        const val KEY_ACCOUNT_ID = "key_account_id"
        /**
         * The extra key under which getBeginGetCredentialUnlockResponse stores the bundled
         * request.
         */
        const val EXTRA_JETPACK_BEGIN_REQUEST = "EXTRA_JETPACK_BEGIN_REQUEST"
        private const val TAG = "CredentialManager"
    }
}
