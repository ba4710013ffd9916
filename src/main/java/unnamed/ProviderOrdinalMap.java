/*
 * Lookup table from Provider ordinals to the case numbers 1, 2 and 3 used by switch statements.
 * Any constant not set here keeps the default 0.
 */
package unnamed;

import com.cyvatro.android.spph.api.ifc.Provider;

/** Maps {@link Provider} constants to switch case indices. */
public abstract class ProviderOrdinalMap {
    /**
     * The table has one slot per Provider constant, indexed by ordinal.
     */
    public static final int[] $SwitchMap$com$cyvatro$android$spph$api$ifc$Provider = new int[Provider.values().length];

    static {
        // Each assignment has its own try, so a missing constant leaves only its slot at 0 and the
        // others are still filled.
        try {
            $SwitchMap$com$cyvatro$android$spph$api$ifc$Provider[Provider.Arc.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$cyvatro$android$spph$api$ifc$Provider[Provider.HIBP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$cyvatro$android$spph$api$ifc$Provider[Provider.SP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
