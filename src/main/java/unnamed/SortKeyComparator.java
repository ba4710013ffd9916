/*
 * Comparator whose kind picks what is compared. Kind 0 orders OrderedItems by order, kind 1 orders
 * NamedColumns by nullable name, and kinds 2 and 3 order Scopes by their b values. Any other kind
 * orders map entries by their keys. SCOPE_ORDER is the shared kind-2 instance.
 */
package unnamed;

import com.google.android.gms.common.api.Scope;

import java.util.Comparator;
import java.util.Map;
import java.util.Objects;

public final class SortKeyComparator implements Comparator {
    public static final SortKeyComparator SCOPE_ORDER = new SortKeyComparator(2);
    public final int kind;

    public SortKeyComparator(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                OrderedItem first = (OrderedItem) obj;
                OrderedItem second = (OrderedItem) obj2;
                // Difference of the orders: 3 and 5 give -2, so the first item sorts before the
                // second.
                return first.order - second.order;
            case 1:
                NamedColumn column1 = (NamedColumn) obj;
                NamedColumn column2 = (NamedColumn) obj2;
                return CompatUtils.compareNullable(column1.name, column2.name);
            case 2:
                return ((Scope) obj).b.compareTo(((Scope) obj2).b);
            case 3:
                return ((Scope) obj).b.compareTo(((Scope) obj2).b);
            default:
                Map.Entry entry1 = (Map.Entry) obj;
                Map.Entry entry = (Map.Entry) obj2;
                Objects.requireNonNull(entry1);
                Objects.requireNonNull(entry);
                Object key1 = entry1.getKey();
                Object key2 = entry.getKey();
                // Keys are cast to Comparable, so a non-Comparable key throws ClassCastException;
                // the getClass() calls below throw NullPointerException for a null key.
                Comparable comparabkey1 = (Comparable) key1;
                Comparable comparabkey2 = (Comparable) key2;
                comparabkey1.getClass();
                comparabkey2.getClass();
                return comparabkey1.compareTo(comparabkey2);
        }
    }
}
