package com.cyvatro.android.license

/**
 * What PostPurchaseLicenseWaitCoordinator emits to its observers: why the licence wait changed.
 */
data class LicenseWaitSnapshot(val reason: LicenseWaitSnapshotReason)

enum class LicenseWaitSnapshotReason {
    POLL_AFTER_SYNC,
    WAIT_STATE_CHANGED
}
