/*
 * Comparator whose behaviour is chosen by mode; only mode 1 is handled, ordering AbstractType
 * items by the string form of a label computed by the Function1 in key.
 */
package unnamed;

import com.cyvatro.android.model.SPItem;
import java.text.Collator;
import java.util.Comparator;
import kotlin.jvm.functions.Function1;

public final class SortComparator2
        implements Comparator {
    /**
     * Must be a Function1 when mode is 1; it is cast on every comparison.
     */
    public final Object key;
    public final int mode;

    public SortComparator2(Object obj, int i) {
        this.mode = i;
        this.key = obj;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (mode) {
            case 1: {
                AbstractType dealType1 = (AbstractType) obj;
                Function1 callback = (Function1) key;
                String lowerLabel1 = callback.invoke(dealType1).toString();
                AbstractType dealType2 = (AbstractType) obj2;
                String lowerLabel2 = callback.invoke(dealType2).toString();
                // Both labels come from the same function and are ordered by
                // CompatUtils.compareNullable.
                return CompatUtils.compareNullable(lowerLabel1, lowerLabel2);
            }
            default:
                // The other orderings, which nothing creates, stand in SortComparator2Uncalled.
                throw new IllegalArgumentException("mode " + mode);
        }
    }
}
