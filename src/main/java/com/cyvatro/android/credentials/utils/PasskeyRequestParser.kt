package com.cyvatro.android.credentials.utils

import com.cyvatro.android.logging.SpLog
import org.json.JSONObject

/**
 * Utility class for parsing passkey request information.
 */
object PasskeyRequestParser {

    private const val TAG = "PasskeyRequestParser"

    /**
     * Data class representing extracted credential information.
     *
     * @property domain The domain associated with the credential
     * @property username The username associated with the credential
     * @property displayUserName The display username for the credential
     */
    data class CredentialInfo(
        val domain: String,
        val username: String,
        val displayUserName: String
    )

    /**
     * Extracts credential information from a passkey creation request JSON.
     *
     * @param requestJson The JSON string from the create credential request
     * @return Extracted credential information, or null if it cannot be extracted
     */
    fun extractCredentialInfo(requestJson: String): CredentialInfo? {
        /**
         * An empty string is rejected here; any other malformed JSON lands in the catch and also
         * returns null.
         */
        if (requestJson.isEmpty()) {
            SpLog.logError("Request JSON is empty")
            return null
        }

        return try {
            val jsonObject = JSONObject(requestJson)

            // Extract domain from relying party
            val rpObject = jsonObject.optJSONObject("rp")
            // optString returns "" for a missing key, so a missing "rp" and a missing "id" both
            // reach the throw. The catch below then turns that into null.
            val domain = rpObject?.optString("id")
            if (domain.isNullOrEmpty()) {
                throw IllegalStateException("Could not extract rp.id from request")
            }

            // Extract user information
            val userObject = jsonObject.optJSONObject("user")
            // optString never returns null, so the fallbacks apply only when "user" is absent. A
            // present user with no "displayName" gives "" rather than the username.
            val username = userObject?.optString("name") ?: ""
            val displayName = userObject?.optString("displayName") ?: username

            SpLog.logVerbose("PasskeyRequestParser: Extracted domain: $domain, username: $username, displayUserName: $displayName")

            CredentialInfo(
                domain = domain,
                username = username,
                displayUserName = displayName
            )
        } catch (e: Exception) {
            SpLog.logError("PasskeyRequestParser: Error extracting credential info", e)
            SpLog.logError("Failed to parse credential info: ${e.message}")
            null
        }
    }

    /**
     * Returns the number of existing passkeys from the excludeCredentials field.
     *
     * @param requestJson The JSON string from the create credential request
     * @return Number of existing passkeys for the server
     */
    fun getExistingPasskeysCount(requestJson: String?): Int {
        if (requestJson.isNullOrEmpty()) {
            SpLog.logVerbose("PasskeyRequestParser: No request JSON provided, allowing creation")
            return 0
        }

        return try {
            val jsonObject = JSONObject(requestJson)

            // Check excludeCredentials array for existing passkeys
            val excludeCredentials = jsonObject.optJSONArray("excludeCredentials")
            // A missing or non-array excludeCredentials counts as 0, and so do parse errors, which
            // means creation is allowed.
            val count = excludeCredentials?.length() ?: 0

            if (count > 0) {
                SpLog.logVerbose("PasskeyRequestParser: Server has $count existing passkeys, blocking creation")
            } else {
                SpLog.logVerbose("PasskeyRequestParser: Server has no existing passkeys, allowing creation")
            }

            count
        } catch (e: Exception) {
            SpLog.logError("PasskeyRequestParser: Error parsing excludeCredentials count", e)
            0
        }
    }

    /**
     * Checks if there are existing passkeys for the server.
     *
     * @param requestJson The JSON string from the create credential request
     * @return true if server has existing passkeys, false otherwise
     */
    fun hasExistingPasskeys(requestJson: String?): Boolean {
        // True for any count above zero; one excludeCredentials entry is enough.
        return getExistingPasskeysCount(requestJson) > 0
    }
}
