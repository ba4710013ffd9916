/*
 * Holds a window over a read-only view of the given list. startIndex and endIndex bound an
 * inclusive sub-range, and the constructor counts the items in that range whose weight is exactly
 * 0.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ItemWindow {
    public final float offset;
    public final List items;
    public int zeroWeightCount;
    public final int startIndex;
    public final int endIndex;
    public final int totalCount;

    public ItemWindow(float offset, ArrayList list, int startIndex, int endIndex, int totalCount) {
        this.offset = offset;
        this.items = Collections.unmodifiableList(list);
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        // Example: weights [1, 0, 2, 0] with start 1 and end 3 give a count of 2. A start above
        // the end gives 0, and indices past the list throw.
        while (startIndex <= endIndex) {
            if (((WindowItem) list.get(startIndex)).weight == 0.0f) {
                this.zeroWeightCount++;
            }
            startIndex++;
        }
        this.totalCount = totalCount;
    }

    public final WindowItem getStartItem() {
        return (WindowItem) this.items.get(this.startIndex);
    }

    public final WindowItem getFirstItem() {
        return (WindowItem) this.items.get(0);
    }

    public final WindowItem getEndItem() {
        return (WindowItem) this.items.get(this.endIndex);
    }

    public final WindowItem getLastItem() {
        List list = this.items;
        return (WindowItem) list.get(list.size() - 1);
    }
}
