/*
 * Immutable pair of an item list and a set of prioritized entries; equality, hash code and text
 * form are all built from both fields.
 */
package unnamed;

import java.util.List;
import java.util.Set;

public final class ManualSelection {

    public final List items;
    public final Set prioritized;

    public ManualSelection(List items, Set prioritized) {
        this.items = items;
        this.prioritized = prioritized;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ManualSelection) {
                ManualSelection manualSelection = (ManualSelection) obj;
                if (this.items.equals(manualSelection.items) && this.prioritized.equals(manualSelection.prioritized)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Adds the set's hash to the items' hash times 31, which matches equals, since equals
        // compares the same two fields.
        return this.prioritized.hashCode() + (this.items.hashCode() * 31);
    }

    public final String toString() {
        return "ManualSelection(items=" + this.items + ", prioritized=" + this.prioritized + ")";
    }
}
