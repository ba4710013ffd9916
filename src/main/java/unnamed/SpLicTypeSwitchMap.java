/*
 * Maps the ordinal of each SpLicType constant to a fixed case number from 1 to 6, in the order
 * FREE, TRIAL, PROMO, PRO, OEM, NFR. Switches can use these numbers even if the enum's constants
 * are reordered. The array is sized from values(), so every ordinal has a slot, and any unlisted
 * constant keeps 0.
 */
package unnamed;

import com.cyvatro.android.spc.account.SpLicType;

public abstract class SpLicTypeSwitchMap {
    public static final int[] $SwitchMap$com$cyvatro$android$spc$account$SpLicType = new int[SpLicType.values().length];

    static {
        try {
            // A constant missing from the enum at run time raises NoSuchFieldError. That error is
            // ignored so the remaining entries still get filled.
            $SwitchMap$com$cyvatro$android$spc$account$SpLicType[SpLicType.FREE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$cyvatro$android$spc$account$SpLicType[SpLicType.TRIAL.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$cyvatro$android$spc$account$SpLicType[SpLicType.PROMO.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$cyvatro$android$spc$account$SpLicType[SpLicType.PRO.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$cyvatro$android$spc$account$SpLicType[SpLicType.OEM.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$cyvatro$android$spc$account$SpLicType[SpLicType.NFR.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
