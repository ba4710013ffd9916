package com.cyvatro.android.credentials.models.fido

import com.google.gson.annotations.SerializedName

/**
 * Options for a passkey request.
 */
data class PasskeyRequestOptions(
    /**
     * Challenge sent by the server.
     */
    @SerializedName("challenge")
    val challenge: String,

    /**
     * List of allowed credentials for the request.
     */
    @SerializedName("allowCredentials")
    val allowCredentials: List<AllowCredentials>?,

    /**
     * Timeout value for the request.
     */
    @SerializedName("timeout")
    val timeout: Long,

    /**
     * User verification preference.
     */
    @SerializedName("userVerification")
    val userVerification: String,

    /**
     * Relying party ID.
     */
    @SerializedName("rpId")
    val rpId: String,
) {
    /**
     * Represents a credential allowed for a request.
     */
    data class AllowCredentials(
        /**
         * ID of the credential.
         */
        @SerializedName("id")
        val id: String,

        /**
         * List of transports supported by the credential.
         */
        @SerializedName("transports")
        val transports: List<String>,

        /**
         * Type of the credential.
         */
        @SerializedName("type")
        val type: String,
    )
}
