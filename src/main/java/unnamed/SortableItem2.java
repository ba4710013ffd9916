/*
 * Orderable entry that points into a GlyphSet by kind and rank. Entries sort first by kind and
 * then by rank. toString prints the kind's name followed by the rank, or, when a source is
 * present, by the value stored at that rank.
 */
package unnamed;

public final class SortableItem2 implements Comparable {
    public final GlyphSet source;
    public final int kind;
    public final int group;
    public final int rank;
    public final int offset;

    public SortableItem2(GlyphSet glyphSet, int kind, int group, int rank, int offset) {
        this.source = glyphSet;
        this.kind = kind;
        this.group = group;
        this.rank = rank;
        this.offset = offset;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        SortableItem2 other = (SortableItem2) obj;
        int otherKind = other.kind;
        int kind = this.kind;
        if (kind != otherKind) {
            return StringUtils5.compareInts(kind, otherKind);
        }
        // Ties on kind fall to the rank comparison, and group and offset play no part in the
        // ordering.
        return ViewUtils4.compareUnsigned(this.rank, other.rank);
    }

    @Override
    public final String toString() {
        int rank = this.rank;
        GlyphSet source = this.source;
        int kind = this.kind;
        if (source == null) {
            return Strings.handleTypeName(kind) + " " + rank;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(Strings.handleTypeName(kind));
        sb.append(" ");
        // Any category other than 0 to 3 reads secondaryValues instead. In either list the rank is
        // the index, so it must be within the list's size.
        int category = StringUtils5.categoryOf(kind);
        // Categories 0 to 3 take their value from the primary list
        return sb.append(category != 0 && category != 1 && category != 2 && category != 3
                ? (Comparable) source.secondaryValues.get(rank)
                : (Comparable) source.primaryValues.get(rank)).toString();
    }
}
