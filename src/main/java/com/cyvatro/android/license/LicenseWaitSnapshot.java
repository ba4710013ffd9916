/*
 * Holds one reason in a final field and derives equality, hash code and text from that reason
 * alone.
 */
package com.cyvatro.android.license;

public final class LicenseWaitSnapshot {

    public final LicenseWaitSnapshotReason reason;

    public LicenseWaitSnapshot(LicenseWaitSnapshotReason reason) {
        this.reason = reason;
    }

    public final LicenseWaitSnapshotReason getReason() {
        return reason;
    }

    @Override
    public final boolean equals(Object o) {
        // Equal when both reasons are the same instance.
        if (this != o) {
            if (o instanceof LicenseWaitSnapshot) {
                LicenseWaitSnapshot other = (LicenseWaitSnapshot) o;
                // Reasons are compared by reference, so two snapshots with null reasons also count
                // as equal.
                if (this.reason == other.reason) {
                    return true;
                }
            }
            // Null and objects of any other type fall through to here.
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Unlike equals, this needs a non-null reason.
        return this.reason.hashCode();
    }

    @Override
    public final String toString() {
        // A null reason prints as reason=null through string concatenation.
        return "LicenseWaitSnapshot(reason=" + this.reason + ")";
    }
}
