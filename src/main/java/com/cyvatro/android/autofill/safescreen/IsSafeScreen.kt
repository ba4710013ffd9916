/*
 * Bundles a title with flags for data at risk and a check in progress.
 */
package com.cyvatro.android.autofill.safescreen

data class IsSafeScreen(
    val dataAtRisk: Boolean,
    val checkInProgress: Boolean,
    val title: String
)
