/*
 * Splits an input into the ranges that lie between successive matches, computing each range
 * lazily. The source supplies the input, an optional limit and a function that finds the next
 * match from an index. hasNext and next both call advance only when state is -1, so repeated
 * hasNext calls do not skip ranges.
 */
package unnamed;

import java.util.Iterator;

public final class MatchRangeIterator implements Iterator, IterableMarker {
    public IndexRange nextRange;
    public int matchCount;
    public final MatchSource source;
    /**
     * -1 means the next range is not yet computed, 1 means nextRange is ready, and 0 means
     * iteration is over.
     */
    public int state;
    public int rangeStart;
    /**
     * Index from which the next match is searched; -1 means the final range has already been
     * produced.
     */
    public int searchIndex;

    public MatchRangeIterator(MatchSource source) {
        this.source = source;
        this.state = -1;
        this.searchIndex = this.rangeStart = Preconditions3.clampIndex(0, source.input.length());
    }

    // Computes the next range between matches; state becomes 1 when a range is ready, 0 when done.
    public final void advance() {
        MatchSource source = this.source;
        CharSequence input = source.input;
        int searchIndex = this.searchIndex;
        if (searchIndex < 0) {
            this.state = 0;
            this.nextRange = null;
            return;
        }

        int limit = source.limit;
        // matchCount is only incremented when a limit is set, and at most limit ranges are
        // produced: with limit 2, the second call takes the rest of the input as its range.
        if (limit > 0 && ++this.matchCount >= limit || searchIndex > input.length()) {
            Object companion = IndexRange.COMPANION;
            int start = this.rangeStart;
            // The tail range ends at the last index of the input, so an input of length 5 with
            // rangeStart 2 yields the range 2..4.
            int end = input.length() - 1;
            this.nextRange = new IndexRange(start, end, 1);
            this.searchIndex = -1;
        } else {
            CurrencyEntry match = (CurrencyEntry) source.getNextMatch.invoke(input, this.searchIndex);
            if (match == null) {
                Object companion = IndexRange.COMPANION;
                int start = this.rangeStart;
                int end = input.length() - 1;
                this.nextRange = new IndexRange(start, end, 1);
                this.searchIndex = -1;
            } else {
                int index = ((Number) match.first).intValue();
                int length = ((Number) match.second).intValue();
                // Range up to, but not including, the match: with input "a,b" and a match at 1 of
                // length 1, this yields 0..0, and the next range starts at 2.
                this.nextRange = Preconditions3.rangeUntil(this.rangeStart, index);
                this.rangeStart = index + length;
                // After an empty match the search moves one index further, or the same empty match
                // would be found forever.
                this.searchIndex = this.rangeStart + (length == 0 ? 1 : 0);
            }
        }
        this.state = 1;
    }

    @Override
    public final boolean hasNext() {
        if (this.state == -1) {
            advance();
        }

        return this.state == 1;
    }

    @Override
    public final Object next() {
        if (this.state == -1) {
            advance();
        }

        // Resets state to -1 so that the following hasNext or next computes a fresh range.
        if (this.state != 0) {
            IndexRange range = this.nextRange;
            this.nextRange = null;
            this.state = -1;
            return range;
        }

        ErrorHandler.failNoSuchElement();
        return null;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
