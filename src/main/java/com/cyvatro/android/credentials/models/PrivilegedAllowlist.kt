/*
 * Gson model of a JSON allowlist. It has an "apps" array, and each entry has a "type" and an
 * "info" object naming a package and its list of signatures.
 */
package com.cyvatro.android.credentials.models

import com.google.gson.annotations.SerializedName

data class PrivilegedAllowlist(
    @SerializedName("apps") val apps: List<PrivilegedAllowlistType>,
) {
    data class PrivilegedAllowlistType(
        @SerializedName("type") val type: String,
        @SerializedName("info") val info: PrivilegedAllowlistApp,
    )

    data class PrivilegedAllowlistApp(
        @SerializedName("package_name") val packageName: String,
        @SerializedName("signatures") val signatures: List<PrivilegedAllowlistSignature>,
    )

    /**
     * Each signature pairs a "build" label with the "cert_fingerprint_sha256" value, which is kept
     * as a plain string with no format check here.
     */
    data class PrivilegedAllowlistSignature(
        @SerializedName("build") val build: String,
        @SerializedName("cert_fingerprint_sha256") val sha256: String,
    )
}
