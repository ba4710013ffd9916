/*
 * Maps each SPDBBankAccountType ordinal to a case number from 1 to 4 for switches over that enum.
 * A constant that is missing at runtime throws NoSuchFieldError, which is caught, so its slot
 * stays 0.
 */
package unnamed;

import com.selvalix.spdb.iface.enums.SPDBBankAccountType;

public abstract class BankAccountTypeSwitchMap {
    public static final int[] $SwitchMap$com$lwi$spdb$iface$enums$SPDBBankAccountType;

    static {
        // The array is sized from values(), so every ordinal indexes in range. Unmapped slots keep
        // 0, which matches none of the case numbers.
        int[] map = new int[SPDBBankAccountType.values().length];
        try {
            map[SPDBBankAccountType.spdb_batChecking.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[SPDBBankAccountType.spdb_batMoneyManager.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[SPDBBankAccountType.spdb_batSavings.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[SPDBBankAccountType.spdb_batUnknown.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$lwi$spdb$iface$enums$SPDBBankAccountType = map;
    }
}
