package com.cyvatro.android.credentials.models.fido

import unnamed.w04

/**
 * Options for a passkey request.
 */
data class PasskeyRequestOptions(
    /**
     * Challenge sent by the server.
     */
    @w04("challenge")
    val challenge: String,

    /**
     * List of allowed credentials for the request.
     */
    @w04("allowCredentials")
    val allowCredentials: List<AllowCredentials>?,

    /**
     * Timeout value for the request.
     */
    @w04("timeout")
    val timeout: Long,

    /**
     * User verification preference.
     */
    @w04("userVerification")
    val userVerification: String,

    /**
     * Relying party ID.
     */
    @w04("rpId")
    val rpId: String,
) {
    /**
     * Represents a credential allowed for a request.
     */
    data class AllowCredentials(
        /**
         * ID of the credential.
         */
        @w04("id")
        val id: String,

        /**
         * List of transports supported by the credential.
         */
        @w04("transports")
        val transports: List<String>,

        /**
         * Type of the credential.
         */
        @w04("type")
        val type: String,
    )
}
