package unnamed;

import com.cyvatro.android.spc.api.model.SpphState;
import com.cyvatro.android.spph.api.ifc.Provider;

/**
 * Both entry lists are built once, when the class is first loaded.
 */
public abstract class SpphEnumHolder {
    public static final EnumEntryList spphStates = nx1.r(SpphState.values());
    public static final EnumEntryList providers = nx1.r(Provider.values());
}
