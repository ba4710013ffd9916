package unnamed;

import com.cyvatro.android.model.id.Identity;
import com.cyvatro.android.model.id.IdentityBankAccount;
import com.cyvatro.android.model.acc.AccountLogin;
import com.cyvatro.android.model.id.IdentityCreditCard;
import android.text.TextUtils;

import java.util.Comparator;
import java.util.HashMap;

/**
 * Mode 0 orders string keys by the Integer mapped to each key, with ties broken by natural string
 * order. Any other mode orders keys by entry rank, then name, then kind.
 */
public final class EntryComparator implements Comparator {
    public final int mode;
    public final HashMap order;

    public EntryComparator(HashMap hashMap, int i) {
        this.mode = i;
        this.order = hashMap;
    }

    /**
     * Login items rank first, then profiles, bank cards and bank accounts. Anything else, or a
     * missing entry, ranks last.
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
    public final int compare(Object obj, Object obj2) {
        int i = this.mode;
        HashMap hashMap = this.order;
        switch (i) {
            case 0:
                String str = (String) obj;
                String str2 = (String) obj2;
                // Every compared key must be present in the map. A missing key fails when the null
                // Integer is unboxed.
                int compare = Integer.compare(((Integer) hashMap.get(str)).intValue(), ((Integer) hashMap.get(str2)).intValue());
                if (compare == 0) {
                    return str.compareTo(str2);
                }
                return compare;
            default:
                String str3 = (String) obj;
                String str4 = (String) obj2;
                RequestSet filteredEntry = (RequestSet) hashMap.get(str3);
                RequestSet filteredEntry2 = (RequestSet) hashMap.get(str4);
                int sortRank = getSortRank(filteredEntry);
                int sortRank2 = getSortRank(filteredEntry2);
                if (sortRank != sortRank2) {
                    return Integer.compare(sortRank, sortRank2);
                }
                String obj4 = (filteredEntry == null || filteredEntry.getFirst() == null || TextUtils.isEmpty(filteredEntry.getFirst().getName())) ? null : filteredEntry.getFirst().getName().toString();
                String obj5 =
                        (filteredEntry2 == null || filteredEntry2.getFirst() == null || TextUtils.isEmpty(filteredEntry2.getFirst().getName())) ? null
                                : filteredEntry2.getFirst().getName().toString();
                // Entries without a name sort after named ones. Two nameless entries compare equal
                // whatever their kinds.
                if (TextUtils.isEmpty(obj4) && TextUtils.isEmpty(obj5)) {
                    return 0;
                }
                if (TextUtils.isEmpty(obj4)) {
                    return 1;
                }
                if (TextUtils.isEmpty(obj5)) {
                    return -1;
                }
                // Names are compared ignoring case. Names that differ only by case fall through to
                // the kind comparison.
                int compare2 = String.CASE_INSENSITIVE_ORDER.compare(obj4, obj5);
                if (compare2 != 0) {
                    return compare2;
                }
                return Long.compare(filteredEntry == null ? -1 : filteredEntry.getFirst().spType, filteredEntry2 == null ? -1 : filteredEntry2.getFirst().spType);
        }
    }
}
