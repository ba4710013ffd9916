package unnamed;

import com.cyvatro.android.model.acc.AccountBase;

/**
 * One row of a sorted login list: the item, the account it belongs to and the key the list is
 * sorted by first (SortComparator2's default ordering).
 */
public final class SortEntry {
    public final Item item;
    public final AccountBase account;
    public final String sortKey;

    public SortEntry(Item item, AccountBase account, String sortKey) {
        this.item = item;
        this.account = account;
        this.sortKey = sortKey;
    }
}
