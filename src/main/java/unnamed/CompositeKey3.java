/*
 * Mutable key made of two strings and a list, compared and hashed field by field so it can key
 * hash-based collections.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

public final class CompositeKey3 {
    public String first;
    public String second;
    public List items;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || !(obj instanceof CompositeKey3)) {
            return false;
        }

        CompositeKey3 tupleKey = (CompositeKey3) obj;
        // Objects.equals treats two null fields as equal. The list is compared with its own
        // equals.
        return Objects.equals(this.first, tupleKey.first) &&
                Objects.equals(this.second, tupleKey.second) &&
                Objects.equals(this.items, tupleKey.items);
    }

    @Override
    public final int hashCode() {
        // Uses the same three fields as equals, so equal keys hash alike. Changing a field after
        // the key is put in a map changes its hash.
        return Objects.hash(this.first, this.second, this.items);
    }
}
