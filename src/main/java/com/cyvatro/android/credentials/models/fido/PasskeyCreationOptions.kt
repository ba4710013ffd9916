/*
 * Gson model for passkey creation options. Each property maps to its JSON key through
 * @SerializedName on the backing field. Nested classes model the relying party, the user, the
 * algorithm choices, the excluded credentials and the authenticator selection criteria. Ids and
 * the challenge stay as plain strings and are not decoded here.
 */
package com.cyvatro.android.credentials.models.fido

import com.google.gson.annotations.SerializedName

/**
 * Only excludeCredentials and extensions are nullable, and extensions defaults to null when the
 * object is built from Kotlin.
 */
data class PasskeyCreationOptions(
    @field:SerializedName("rp") val rp: RpEntity,
    @field:SerializedName("user") val user: UserEntity,
    @field:SerializedName("challenge") val challenge: String,
    @field:SerializedName("pubKeyCredParams") val pubKeyCredParams: List<CredentialParameters>,
    @field:SerializedName("timeout") val timeout: Long,
    @field:SerializedName("excludeCredentials") val excludeCredentials: List<CredentialDescriptor>?,
    @field:SerializedName("authenticatorSelection") val authenticatorSelection: AuthenticatorSelectionCriteria,
    @field:SerializedName("attestation") val attestation: String,
    @field:SerializedName("extensions") val extensions: Map<String, Any>? = null
) {
    data class RpEntity(
        @field:SerializedName("id") val id: String,
        @field:SerializedName("name") val name: String
    )

    data class UserEntity(
        @field:SerializedName("id") val id: String,
        @field:SerializedName("name") val name: String,
        @field:SerializedName("displayName") val displayName: String
    )

    /**
     * alg holds the numeric algorithm identifier as a Long.
     */
    data class CredentialParameters(
        @field:SerializedName("type") val type: String,
        @field:SerializedName("alg") val alg: Long
    )

    data class CredentialDescriptor(
        @field:SerializedName("id") val id: String,
        @field:SerializedName("type") val type: String,
        @field:SerializedName("transports") val transports: List<String>
    )

    data class AuthenticatorSelectionCriteria(
        @field:SerializedName("authenticatorAttachment") val authenticatorAttachment: String,
        @field:SerializedName("residentKey") val residentKey: String,
        @field:SerializedName("requireResidentKey") val requireResidentKey: Boolean,
        @field:SerializedName("userVerification") val userVerification: String
    )
}
