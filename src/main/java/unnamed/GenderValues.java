/*
 * Exposes every SPDBGender constant, in declaration order, as a Kotlin EnumEntries list built
 * once.
 */
package unnamed;

import com.selvalix.spdb.iface.enums.SPDBGender;
import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public abstract class GenderValues {
    public static final EnumEntries all = EnumEntriesKt.enumEntries(SPDBGender.values());
}
