/*
 * Compares elements under two orderings. Sync server sessions are ordered by whether their host
 * passes ViewUtils4.sameMajorMinorPatch against the key. Sort entries are ordered by normalized
 * sort key, then account name, then item name, using a Collator held in the key. The key's type
 * depends on the ordering: a String for sessions and an AccountLinkBinding for entries.
 */
package unnamed;

import java.text.Collator;

/**
 * The orderings of SortComparator2 that nothing creates (every creator passes mode 1): sync
 * server sessions whose host matches the key first (mode 0), and sort entries by normalized key,
 * then account and item names. It needs an item type and a link binding that
 * are not in the tree. Moved here verbatim from SortComparator2.compare; left out with that reason.
 */
public final class SortComparator2Uncalled {
    public final Object key;

    public SortComparator2Uncalled(Object key) {
        this.key = key;
    }

    public final int compare(Object obj, Object obj2) {
        switch (0) {
            case -1: {
                SyncServerSession syncServerSession1 = (SyncServerSession) obj;
                SyncServerSession syncServerSession2 = (SyncServerSession) obj2;
                boolean match1 = syncServerSession1 != null
                        && ViewUtils4.sameMajorMinorPatch(syncServerSession1.host, (String) key);
                boolean match2 = syncServerSession2 != null
                        && ViewUtils4.sameMajorMinorPatch(syncServerSession2.host, (String) key);
                // Sessions whose host matches the key sort first. A null session counts as
                // non-matching, and two sessions on the same side compare equal.
                return match1 == match2 ? 0 : match1 ? -1 : 1;
            }
            default: {
                SortEntry o1 = (SortEntry) obj;
                SortEntry o2 = (SortEntry) obj2;
                // The key must be an AccountLinkBinding whose collator field holds a Collator;
                // otherwise these casts throw ClassCastException.
                Collator collator = (Collator) ((AccountLinkBinding) key).collator;
                Item n1 = o1.item;
                Item n2 = o2.item;
                // Normalized sort keys decide first. Only ties reach the account and item
                // comparisons below.
                int keyComp = kotlin.comparisons.ComparisonsKt.compareValues(StringUtils5.normalize(o1.sortKey),
                        StringUtils5.normalize(o2.sortKey));
                // Kotlin's compareValues puts a null normalized key before any non-null one. If
                // the normalized keys differ, that result is returned and the names are never
                // compared.
                if (keyComp != 0) return keyComp;
                // The account names go through the Collator twice, once to test and once to
                // return. Both calls give the same value.
                if (collator.compare(o1.account.getName(), o2.account.getName()) != 0) {
                    return collator.compare(o1.account.getName(), o2.account.getName());
                }
                // Same account name: order by item name using the collator's rules.
                return collator.compare(n1.getName(), n2.getName());
            }
        }
    }
}
