/*
 * ArrayList with an enabled flag, whose markModified bumps modCount without touching any element,
 * so iterators already open then fail fast.
 */
package unnamed;

import java.util.ArrayList;

public final class ModTrackingList extends ArrayList {
    public boolean enabled = true;

    public ModTrackingList(int initialCapacity) {
        super(initialCapacity);
    }

    public final void markModified() {
        this.modCount++;
    }
}
