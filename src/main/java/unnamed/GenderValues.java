package unnamed;

import com.selvalix.spdb.iface.enums.SPDBGender;

public abstract class GenderValues {
    /**
     * Built once at class load from every SPDBGender constant, in declaration order.
     */
    public static final EnumEntryList all = EnumHelpers.entriesOf(SPDBGender.values());
}
