/*
 * One Comparator class whose type field picks the ordering at construction: named values by value
 * descending, backups newest first, ignored fields by label then id, field entries by order, byte
 * arrays by length then bytes, and strings longest first.
 */
package unnamed;

import com.selvalix.spdb.iface.data.WBackupInfo;
import com.cyvatro.android.activity.preferences.ignoredField.IgnoredFieldEntry;

import java.util.Comparator;

public final class SwitchingComparator implements Comparator {
    public final int type;

    public SwitchingComparator(int type) {
        this.type = type;
    }

    @Override
    public final int compare(final Object o, final Object o2) {
        switch (this.type) {
            // Any type outside 0 to 4 treats both arguments as NamedValue and compares o2 to o,
            // giving descending value order.
            default: {
                final NamedValue namedValue = (NamedValue)o;
                final NamedValue namedValue2 = (NamedValue)o2;
                return namedValue2.value.compareTo(namedValue.value);
            }
            case 4: {
                // The arguments are swapped so later timestamps sort first: 200 comes before 100.
                return Long.compare(((WBackupInfo)o2).getTimestamp().getUnixValueOrNull(), ((WBackupInfo)o).getTimestamp().getUnixValueOrNull());
            }
            case 3: {
                final IgnoredFieldEntry nameEntry = (IgnoredFieldEntry)o;
                final IgnoredFieldEntry nameEntry2 = (IgnoredFieldEntry)o2;
                // App label decides, then field id, both ignoring case.
                final int compareToIgnoreCase = nameEntry.appLabel.compareToIgnoreCase(nameEntry2.appLabel);
                int order;
                if ((order = compareToIgnoreCase) == 0) {
                    order = nameEntry.fieldId.compareToIgnoreCase(nameEntry2.fieldId);
                }
                return order;
            }
            case 2: {
                return Integer.compare(((FieldEntry)o).order, ((FieldEntry)o2).order);
            }
            case 1: {
                final byte[] array = (byte[])o;
                final byte[] array2 = (byte[])o2;
                // Shorter arrays sort first regardless of content. Equal lengths compare byte by
                // byte as signed values, so a byte of -1 sorts before 1.
                if (array.length != array2.length) {
                    return array.length - array2.length;
                }
                for (int i = 0; i < array.length; ++i) {
                    final byte b = array[i];
                    final byte b2 = array2[i];
                    if (b != b2) {
                        return b - b2;
                    }
                }
                return 0;
            }
            case 0: {
                // Longer strings come first: "abc" sorts before "ab", since 2 - 3 is negative.
                return ((String)o2).length() - ((String)o).length();
            }
        }
    }
}
