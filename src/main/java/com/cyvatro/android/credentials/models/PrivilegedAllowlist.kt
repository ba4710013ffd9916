package com.cyvatro.android.credentials.models

import unnamed.JsonField

data class PrivilegedAllowlist(
    @JsonField("apps") val apps: List<PrivilegedAllowlistType>,
) {
    data class PrivilegedAllowlistType(
        @JsonField("type") val type: String,
        @JsonField("info") val info: PrivilegedAllowlistApp,
    )

    data class PrivilegedAllowlistApp(
        @JsonField("package_name") val packageName: String,
        @JsonField("signatures") val signatures: List<PrivilegedAllowlistSignature>,
    )

    data class PrivilegedAllowlistSignature(
        @JsonField("build") val build: String,
        @JsonField("cert_fingerprint_sha256") val sha256: String,
    )
}
