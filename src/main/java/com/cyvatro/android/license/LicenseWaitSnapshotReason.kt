/*
 * Tags each snapshot with its trigger: a poll after a sync, or a state change.
 */
package com.cyvatro.android.license

/**
 * Why PostPurchaseLicenseWaitCoordinator's licence wait changed, as its LicenseWaitSnapshot tells
 * observers.
 */
enum class LicenseWaitSnapshotReason {
    POLL_AFTER_SYNC,
    WAIT_STATE_CHANGED
}
