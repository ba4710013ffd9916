/*
 * Value object holding a diff outcome along with its title and details. Equality compares all
 * three fields, and hashing and toString combine them in the same order.
 */
package unnamed;

public final class DiffResult {
    public final boolean isMatch;
    public final String title;
    public final String details;

    public DiffResult(String title, String details, boolean isMatch) {
        this.isMatch = isMatch;
        this.title = title;
        this.details = details;
    }

    @Override
    public final boolean equals(Object obj) {
        // Title and details must be non-null, because equals and hashCode call methods on them
        // directly.
        if (this != obj) {
            if (obj instanceof DiffResult) {
                DiffResult other = (DiffResult) obj;
                if (this.isMatch != other.isMatch || !this.title.equals(other.title) || !this.details.equals(other.details)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash starts from the match flag times 31, folds in the title through combineHash,
        // and then adds the details hash.
        return this.details.hashCode() + StringUtils5.combineHash(Boolean.hashCode(this.isMatch) * 31, 31, this.title);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("DiffResult(isMatch=");
        sb.append(this.isMatch);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", details=");
        return StringUtils5.finishWith(sb, this.details, ")");
    }
}
