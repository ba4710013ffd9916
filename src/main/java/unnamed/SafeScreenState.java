/*
 * Immutable pair of two flags with value equality: equals compares both flags, hashCode combines
 * them, and toString prints both plus an empty title entry.
 */
package unnamed;

public final class SafeScreenState {
    public final boolean dataAtRisk;
    public final boolean checkInProgress;

    public SafeScreenState(boolean dataAtRisk, boolean checkInProgress) {
        this.dataAtRisk = dataAtRisk;
        this.checkInProgress = checkInProgress;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SafeScreenState)) {
            return false;
        }
        SafeScreenState other = (SafeScreenState) obj;
        return this.dataAtRisk == other.dataAtRisk && this.checkInProgress == other.checkInProgress;
    }

    public final int hashCode() {
        // Equal states give the same inputs to HashCodes.combine, so equal objects get equal
        // hashes.
        return HashCodes.combine(Boolean.hashCode(this.dataAtRisk) * 31, 31, this.checkInProgress);
    }

    public final String toString() {
        return "IsSafeScreen(dataAtRisk=" + this.dataAtRisk + ", checkInProgress=" + this.checkInProgress + ", title=)";
    }
}
