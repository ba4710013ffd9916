/*
 * Item collection with three behaviours chosen by a kind number: kind 0 wraps a plain list of
 * items, kind 1 combines a list of child collections, and kind 2 holds a single key. Each method
 * switches on the kind and casts the stored value to match, so the value's type must fit the kind
 * the constructor set.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class MatcherSet implements ItemCollection {
    public final Object value;
    public final int kind;

    public MatcherSet(we1 key) {
        this.kind = 2;
        // getClass throws NullPointerException for a null key, so a null key is rejected before it
        // is stored.
        key.getClass();
        this.value = key;
    }

    @Override
    public final Iterator iterator() {
        int i = this.kind;
        switch (i) {
            case 0:
                return ((List) this.value).iterator();
            case 1:
                // Kind 1 does not return the child list's own iterator; it wraps the children's
                // sequence with two function objects and walks the result.
                return new SequenceIterator(new PairedIterable(CollectionUtils.sequence((List) this.value), SharedFunction.TO_ITERATOR, IteratorFunction.INSTANCE));
            default:
                // A single-key set yields no items when iterated, even though find can match its
                // key.
                return EmptyItemIterator.INSTANCE;
        }
    }

    @Override
    public final boolean isEmpty() {
        int i = this.kind;
        boolean z = true;
        Object obj = this.value;
        switch (i) {
            case 0:
                if (!((List) obj).isEmpty()) {
                    z = false;
                }
                return z;
            case 1:
                List list = (List) obj;
                // An empty child list counts as empty; otherwise the set is empty only when every
                // child is, e.g. children [empty, empty] give true and [empty, nonEmpty] give
                // false.
                if (list != null && list.isEmpty()) {
                    return true;
                }
                for (Object collection : list) {
                    if (!((ItemCollection) collection).isEmpty()) {
                        return false;
                    }
                }
                return true;
            default:
                // A single-key set is never empty.
                return false;
        }
    }

    @Override
    public final CollectionItem find(we1 key) {
        CollectionItem item;
        int i = this.kind;
        Object obj = this.value;
        CollectionItem found = null;
        switch (i) {
            case 0:
                return ItemCollectionDefaults.find(this, key);
            case 1:
                key.getClass();
                // Runs a per-child lookup for the key over the children and returns only the first
                // result the sequence yields, or null when it yields none.
                SequenceIterator it = new SequenceIterator(SequenceUtils.mapFiltered(CollectionUtils.sequence((List) obj), new LookupFunction(key, 0)));
                if (it.hasNext()) {
                    found = (CollectionItem) it.next();
                }
                return found;
            default:
                key.getClass();
                // Only an equal key matches and gets the shared matched-item instance; any other
                // key gives null.
                if (key.equals((we1) obj)) {
                    item = MatchedItem.INSTANCE;
                } else {
                    item = null;
                }
                return item;
        }
    }

    @Override
    public final boolean contains(we1 key) {
        int i = this.kind;
        Object obj = this.value;
        switch (i) {
            case 0:
                return ItemCollectionDefaults.contains(this, key);
            case 1:
                key.getClass();
                // Checks children in list order and stops at the first one that contains the key.
                Iterator it = ((Iterable) CollectionUtils.sequence((List) obj).source).iterator();
                while (it.hasNext()) {
                    if (((ItemCollection) it.next()).contains(key)) {
                        return true;
                    }
                }
                return false;
            default:
                return ItemCollectionDefaults.contains(this, key);
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                return ((List) this.value).toString();
            default:
                return super.toString();
        }
    }

    /**
     * Builds a kind-1 set from an array of child collections, converted to a list.
     */
    public MatcherSet(ItemCollection[] collections) {
        this.kind = 1;
        this.value = ListUtils2.toList(collections);
    }

    /**
     * Stores the kind and list as given, with no check that they agree.
     */
    public MatcherSet(int i, List list) {
        this.kind = i;
        this.value = list;
    }
}
