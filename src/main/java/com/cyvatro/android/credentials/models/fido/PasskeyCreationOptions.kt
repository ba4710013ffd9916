package com.cyvatro.android.credentials.models.fido

import unnamed.w04

/**
 * Mirrors WebAuthn PublicKeyCredentialCreationOptions, with each field's annotation naming its
 * exact JSON key. excludeCredentials may be null, and extensions defaults to null when not
 * supplied.
 */
data class PasskeyCreationOptions(
    @field:w04("rp") val rp: RpEntity,
    @field:w04("user") val user: UserEntity,
    @field:w04("challenge") val challenge: String,
    @field:w04("pubKeyCredParams") val pubKeyCredParams: List<CredentialParameters>,
    @field:w04("timeout") val timeout: Long,
    @field:w04("excludeCredentials") val excludeCredentials: List<CredentialDescriptor>?,
    @field:w04("authenticatorSelection") val authenticatorSelection: AuthenticatorSelectionCriteria,
    @field:w04("attestation") val attestation: String,
    @field:w04("extensions") val extensions: Map<String, Any>? = null
) {
    data class RpEntity(
        @field:w04("id") val id: String,
        @field:w04("name") val name: String
    )

    data class UserEntity(
        @field:w04("id") val id: String,
        @field:w04("name") val name: String,
        @field:w04("displayName") val displayName: String
    )

    /**
     * alg is a COSE algorithm identifier, for example -7 for ES256.
     */
    data class CredentialParameters(
        @field:w04("type") val type: String,
        @field:w04("alg") val alg: Long
    )

    data class CredentialDescriptor(
        @field:w04("id") val id: String,
        @field:w04("type") val type: String,
        @field:w04("transports") val transports: List<String>
    )

    data class AuthenticatorSelectionCriteria(
        @field:w04("authenticatorAttachment") val authenticatorAttachment: String,
        @field:w04("residentKey") val residentKey: String,
        @field:w04("requireResidentKey") val requireResidentKey: Boolean,
        @field:w04("userVerification") val userVerification: String
    )
}
