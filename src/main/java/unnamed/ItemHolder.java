/*
 * List entry that wraps one SPItem; its equality, hash and string form all come from that item.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import com.cyvatro.android.model.SPItem;
public final class ItemHolder extends ListEntry {
    public final SPItem spItem;

    public ItemHolder(SPItem spItem) {
        super();
        // getClass() throws NullPointerException on a null item, so spItem is never null and
        // hashCode can call it directly.
        spItem.getClass();
        this.spItem = spItem;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ItemHolder)) {
            return false;
        }
        ItemHolder itemHolder = (ItemHolder) obj;
        // Two holders are equal exactly when their items are equal.
        if (!Intrinsics.areEqual(this.spItem, itemHolder.spItem)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.spItem.hashCode();
    }

    @Override
    public final String toString() {
        return "Item(spItem=" + this.spItem + ")";
    }
}
