/*
 * Pairs a code string with the Instant recorded for it, as one immutable value.
 */
package com.cyvatro.android.autofill.otp

import org.threeten.bp.Instant

data class OtpCode(
    val code: String,
    val timestamp: Instant
)
