/*
 * Pairs a value reference with an optional glyph key and a priority byte. Ordering uses only the
 * value, and toString prints the priority followed by the cursor's current item, or that item's
 * name when a key is present.
 */
package unnamed;

public final class RankedEntry implements Comparable {
    public final GlyphSet key;
    public final ValueRef value;
    public final byte priority;

    public RankedEntry(GlyphSet key, byte priority, ValueRef value) {
        this.key = key;
        this.priority = priority;
        this.value = value;
    }

    @Override
    public final int compareTo(Object obj) {
        // Priority and key play no part, so entries with different priorities but equal values
        // compare as equal.
        return this.value.compareTo(((RankedEntry) obj).value);
    }

    @Override
    public final String toString() {
        ValueRef value = this.value;
        GlyphSet key = this.key;
        byte priority = this.priority;
        // Without a key the raw current element is printed; with a key, its name looked up in the
        // key's map is printed.
        if (key == null) {
            ValueCursor cursor = new ValueCursor(value, 29);
            cursor.advance();
            return ((int) priority) + " " + cursor.current;
        }
        GlyphMap names = key.names;
        ValueCursor cursor2 = new ValueCursor(value, 29);
        cursor2.advance();
        return ((int) priority) + " " + ((String) names.get(cursor2.current));
    }
}
