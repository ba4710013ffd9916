/*
 * Carries a main URL together with an optional verifier, which may be null.
 */
package com.cyvatro.android.autofill.urls

data class UrlInfo(
        val mainUrl: String,
        val urlSecurityVerifier: UrlSecurityVerifier?
)
