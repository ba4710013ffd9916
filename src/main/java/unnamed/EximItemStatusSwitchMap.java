/*
 * Maps each item status ordinal to a fixed case number from 1 to 4, so a switch can branch on a
 * status. The array is sized to the enum when the class loads. Any status not listed keeps 0,
 * which matches no case.
 */
package unnamed;

import com.cyvatro.android.spexim.api.ifc.EximItemStatus;

public abstract class EximItemStatusSwitchMap {
    public static final int[] $SwitchMap$com$cyvatro$android$spexim$api$ifc$EximItemStatus;

    static {
        int[] statusMap = new int[EximItemStatus.values().length];
        // Constants missing from the enum at runtime are skipped.
        try {
            statusMap[EximItemStatus.Succeeded.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[EximItemStatus.Processed.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[EximItemStatus.Failed.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[EximItemStatus.Pending.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$cyvatro$android$spexim$api$ifc$EximItemStatus = statusMap;
    }
}
