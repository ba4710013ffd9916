/*
 * Enum of variance kinds, each with a source label and an allowsOutPosition flag; IN_VARIANCE is
 * the only one with the flag false. toString returns the label.
 */
package unnamed;

public enum Variance {
    INVARIANT(true, ""),
    IN_VARIANCE(false, "in"),
    OUT_VARIANCE(true, "out");

    public final String label;
    public final boolean allowsOutPosition;

    /**
     * Takes the flag first and the label second, the reverse of the field order above.
     */
    Variance(boolean allowsOutPosition, String label) {
        this.label = label;
        this.allowsOutPosition = allowsOutPosition;
    }

    @Override // java.lang.Enum
    public final String toString() {
        return this.label;
    }
}
