/*
 * Holds the EnumEntries lists of all SpphState and all Provider constants, built once when the
 * class is first initialized.
 */
package unnamed;

import com.cyvatro.android.spc.api.model.SpphState;
import com.cyvatro.android.spph.api.ifc.Provider;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public abstract class SpphEnumHolder {
    public static final EnumEntries spphStates = EnumEntriesKt.enumEntries(SpphState.values());
    public static final EnumEntries providers = EnumEntriesKt.enumEntries(Provider.values());
}
