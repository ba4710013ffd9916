/*
 * Named items with an enabled flag that compare by ranks looked up in
 * ChannelPriorities.PRIORITY_MAP; toString always reports getName(), and resolve returns the item
 * itself unless overridden.
 */
package unnamed;

public abstract class SortableItem {
    public final String name;

    public final boolean enabled;

    public SortableItem(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    @Override
    public final String toString() {
        return getName();
    }

    public SortableItem resolve() {
        return this;
    }

    // Difference of the two ranks, or null when either is unranked or both share a rank
    public Integer compareRank(SortableItem other) {
        // A null argument throws NullPointerException here, before any lookup.
        other.getClass();
        if (this == other) {
            return 0;
        }
        Integer rank = (Integer) ChannelPriorities.PRIORITY_MAP.get(this);
        Integer otherRank = (Integer) ChannelPriorities.PRIORITY_MAP.get(other);
        if (rank != null && otherRank != null && !rank.equals(otherRank)) {
            // Ranks 3 and 1 give 2; swapped, they give -2.
            return rank.intValue() - otherRank.intValue();
        }
        return null;
    }
}
