/*
 * Immutable value of a popup's gravity, vertical offset and showAbove flag, with field-by-field
 * equality and hashing.
 */
package unnamed;

public final class PopupPosition {
    public final boolean showAbove;
    public final int gravity;
    public final int yOffset;

    /**
     * Parameter order (gravity, yOffset, showAbove) differs from the field order.
     */
    public PopupPosition(int gravity, int yOffset, boolean showAbove) {
        this.showAbove = showAbove;
        this.gravity = gravity;
        this.yOffset = yOffset;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PopupPosition)) return false;

        PopupPosition that = (PopupPosition) o;

        if (showAbove != that.showAbove) return false;
        if (gravity != that.gravity) return false;
        return yOffset == that.yOffset;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination: showAbove false (1237), gravity 0 and yOffset 0 give
        // 1237 × 31 × 31 = 1188757.
        int result = Boolean.hashCode(showAbove);
        result = 31 * result + Integer.hashCode(gravity);
        result = 31 * result + Integer.hashCode(yOffset);
        return result;
    }

    @Override
    public String toString() {
        return "PopupPosition(showAbove=" + showAbove + ", gravity=" + gravity + ", yOffset=" + yOffset + ")";
    }
}
