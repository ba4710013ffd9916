/*
 * Presents a regex Matcher's groups, taken from Context2, as a collection of RegexGroupMatch
 * values. It counts group 0, the whole match, plus each capturing group. Iteration maps indices 0
 * to size-1 to elements through a DispatchingCallback. A group that did not take part in the match
 * comes back as null.
 */
package unnamed;

import java.util.Iterator;
import java.util.Objects;
import java.util.regex.Matcher;

public final class MatchGroupCollection extends BaseCollection {

    public final Context2 matchResult;

    public MatchGroupCollection(Context2 matchResult) {
        super();
        this.matchResult = matchResult;
    }

    @Override
    public final int getSize() {
        // The +1 counts group 0, which groupCount excludes.
        return ((Matcher) matchResult.content).groupCount() + 1;
    }

    @Override
    public final boolean contains(final Object o) {
        // A non-null object of another type is never contained; null still goes to the base check.
        if (o == null ? false : !(o instanceof RegexGroupMatch)) {
            return false;
        }
        return super.contains((RegexGroupMatch) o);
    }

    public final RegexGroupMatch getMatchGroup(final int groupIndex) {
        final Matcher matcher = (Matcher) matchResult.content;
        // Matcher.start gives -1 for a group that did not take part; a negative range.first then
        // yields null.
        final IndexRange range = BaseKey.rangeUntil(matcher.start(groupIndex), matcher.end(groupIndex));
        if (range.first < 0) return null;

        // requireNonNull turns a missing group text into a NullPointerException instead of storing
        // null.
        return new RegexGroupMatch(Objects.requireNonNull(matcher.group(groupIndex)), range);
    }

    @Override
    public final boolean isEmpty() {
        // Never empty, because group 0 always counts, giving a size of at least 1.
        return false;
    }

    @Override
    public final Iterator iterator() {
        // Covers indices 0 through size-1, one per group, each turned into an element by a
        // callback bound to this collection.
        final IndexRange range = new IndexRange(0, this.size() - 1, 1);
        final WrappingIterable indices = new WrappingIterable(range, 1);
        final DispatchingCallback mapper = new DispatchingCallback(this, 29);
        final MappedIterable mapped = new MappedIterable(indices, mapper);
        return new MappedSequenceIterator(mapped);
    }

}
