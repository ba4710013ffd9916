/*
 * Pairs an account login with its credential, and records when the pair was added and when it was
 * last verified.
 */
package com.cyvatro.android.securitydashboard

import com.cyvatro.android.model.acc.AccountLogin
import com.cyvatro.android.spph.api.ifc.Credential

/**
 * addedTime defaults to the wall-clock millis at construction, and lastVerificationTime starts at
 * 0. Because lastVerificationTime is a var inside a data class, changing it also changes equals
 * and hashCode.
 */
data class PasswordVerificationItem(
    val accountLogin: AccountLogin,
    val credential: Credential,
    val addedTime: Long = System.currentTimeMillis(),
    var lastVerificationTime: Long = 0
)
