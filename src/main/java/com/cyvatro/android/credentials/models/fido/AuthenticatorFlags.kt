/*
 * Single-bit masks for testing individual bits of an authenticator flags byte.
 */
package com.cyvatro.android.credentials.models.fido

object AuthenticatorFlags {
    const val USER_PRESENT = 0x01
    const val USER_VERIFIED = 0x04
    const val BACKUP_ELIGIBILITY = 0x08
    const val BACKUP_STATE = 0x10
}
