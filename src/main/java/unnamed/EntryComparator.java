/*
 * Orders string keys by what they map to in a shared map, with the mode fixed at construction
 * choosing how. Mode 0 reads the values as integer positions and breaks ties by key text. Every
 * other mode reads them as entries and sorts by kind, then name, then spType. Each value is cast
 * directly, so the map must hold the type the mode expects.
 */
package unnamed;

import com.cyvatro.android.model.id.Identity;
import com.cyvatro.android.model.id.IdentityBankAccount;
import com.cyvatro.android.model.acc.AccountLogin;
import com.cyvatro.android.model.id.IdentityCreditCard;
import android.text.TextUtils;

import java.util.Comparator;
import java.util.HashMap;

public final class EntryComparator implements Comparator {
    public final int mode;
    public final HashMap order;

    public EntryComparator(HashMap order, int mode) {
        this.mode = mode;
        this.order = order;
    }

    /**
     * Ranks an entry by the type of its first element: logins 0; identities, credit cards and bank
     * accounts 1; anything else, including a null entry or a null first element, 2.
     */
    public static int getSortRank(RequestSet filteredEntry) {
        if (filteredEntry != null && filteredEntry.getFirst() != null) {
            if (filteredEntry.getFirst() instanceof AccountLogin) {
                return 0;
            }
            if ((filteredEntry.getFirst() instanceof Identity) || (filteredEntry.getFirst() instanceof IdentityCreditCard) || (filteredEntry.getFirst() instanceof IdentityBankAccount)) {
                return 1;
            }
        }
        return 2;
    }

    @Override
    public final int compare(Object first, Object second) {
        int i = this.mode;
        HashMap hashMap = this.order;
        switch (i) {
            case 0:
                String firstKey = (String) first;
                String secondKey = (String) second;
                // Both keys must be in the map, because a missing one gives null and fails on
                // unboxing; positions 3 and 1 give a positive result, so the second key sorts
                // first.
                int compare = Integer.compare(((Integer) hashMap.get(firstKey)).intValue(), ((Integer) hashMap.get(secondKey)).intValue());
                if (compare == 0) {
                    return firstKey.compareTo(secondKey);
                }
                return compare;
            default:
                String firstEntryKey = (String) first;
                String secondEntryKey = (String) second;
                RequestSet filteredEntry = (RequestSet) hashMap.get(firstEntryKey);
                RequestSet filteredEntry2 = (RequestSet) hashMap.get(secondEntryKey);
                int sortRank = getSortRank(filteredEntry);
                int sortRank2 = getSortRank(filteredEntry2);
                // A login against a credit card compares ranks 0 and 1 and returns negative
                // without looking at names.
                if (sortRank != sortRank2) {
                    return Integer.compare(sortRank, sortRank2);
                }
                String firstName = (filteredEntry == null || filteredEntry.getFirst() == null || TextUtils.isEmpty(filteredEntry.getFirst().getName())) ? null : filteredEntry.getFirst().getName().toString();
                String secondName =
                        (filteredEntry2 == null || filteredEntry2.getFirst() == null || TextUtils.isEmpty(filteredEntry2.getFirst().getName())) ? null
                                : filteredEntry2.getFirst().getName().toString();
                // Named entries sort before unnamed ones, and two unnamed entries of the same rank
                // count as equal.
                if (TextUtils.isEmpty(firstName) && TextUtils.isEmpty(secondName)) {
                    return 0;
                }
                if (TextUtils.isEmpty(firstName)) {
                    return 1;
                }
                if (TextUtils.isEmpty(secondName)) {
                    return -1;
                }
                // Case is ignored, so "bank" and "Bank" tie here and fall through to spType.
                int nameOrder = String.CASE_INSENSITIVE_ORDER.compare(firstName, secondName);
                if (nameOrder != 0) {
                    return nameOrder;
                }
                // Reached only when both names are present, which means both entries and their
                // first elements exist.
                return Long.compare(filteredEntry == null ? -1 : filteredEntry.getFirst().spType, filteredEntry2 == null ? -1 : filteredEntry2.getFirst().spType);
        }
    }
}
