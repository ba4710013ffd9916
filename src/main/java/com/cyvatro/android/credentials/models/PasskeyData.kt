/*
 * Holds one stored passkey's metadata. getCredentialDisplayName picks a label for it, and equals
 * and hashCode are written by hand because credentialId is a ByteArray.
 */
package com.cyvatro.android.credentials.models

data class PasskeyData(
    val domain: String,
    val username: String,
    val displayName: String = "",
    val credentialId: ByteArray,
    val counter: Long = 0,
    val createdAt: Long,
    val lastUsedAt: Long = 0L,
) {
    /**
     * Falls back from displayName to username to domain, skipping empty strings. For example,
     * displayName "" with username "bob" gives "bob", and both empty gives the domain.
     */
    fun getCredentialDisplayName(): String {
        return when {
            displayName.isNotEmpty() -> displayName
            username.isNotEmpty() -> username
            else -> domain
        }
    }

    /**
     * The generated data-class equals would compare credentialId by reference. This version
     * compares the array contents, so two instances holding the same bytes are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PasskeyData

        if (domain != other.domain) return false
        if (username != other.username) return false
        if (displayName != other.displayName) return false
        if (!credentialId.contentEquals(other.credentialId)) return false
        if (counter != other.counter) return false
        if (createdAt != other.createdAt) return false
        return lastUsedAt == other.lastUsedAt
    }

    /**
     * Uses the same fields as equals, with contentHashCode for the array, so objects that are
     * equal also hash alike.
     */
    override fun hashCode(): Int {
        var result = domain.hashCode()
        result = 31 * result + username.hashCode()
        result = 31 * result + displayName.hashCode()
        result = 31 * result + credentialId.contentHashCode()
        result = 31 * result + counter.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + lastUsedAt.hashCode()
        return result
    }
}
