/*
 * Orders SPItems for display: groups come first, then the other items, and each part is sorted by
 * collator name with the id as tie-breaker.
 */
package com.cyvatro.android.misc;

import com.cyvatro.android.model.SPItem;
import com.cyvatro.android.model.SPItemsGroup;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SpItemSortUtils {

    /**
     * Returns a new list and leaves the input untouched. For example, group "b" id 2, item "a" id
     * 1 and group "a" id 3 come out as group a/3, group b/2, item a/1. Empty input gives an empty
     * list.
     */
    public static <T extends SPItem> List<T> sortSPItemsByName(Collection<T> spItemList) {
        if (spItemList.isEmpty()) {
            return new ArrayList<>();
        }
        List<T> groupItems = new ArrayList<>();
        List<T> nonGroupItems = new ArrayList<>();
        List<T> retList = new ArrayList<>();
        for (T item : spItemList) {
            if (item instanceof SPItemsGroup) {
                groupItems.add(item);
            } else {
                nonGroupItems.add(item);
            }
        }
        Collections.sort(nonGroupItems, new SPItemsComparatorByName());
        Collections.sort(groupItems, new SPItemsComparatorByName());
        retList.addAll(groupItems);
        retList.addAll(nonGroupItems);
        return retList;
    }

    public static class SPItemsComparatorByName implements Comparator<SPItem> {
        public final Collator collator = SortKt.getCollator();

        private SPItemsComparatorByName() {
        }

        @Override
        public int compare(SPItem item1, SPItem item2) {
            // Names that are equal under the collator fall back to ascending id, so items with the
            // same name still get a fixed order.
            int compare = collator.compare(item1.getName(), item2.getName());
            if (compare == 0) {
                return ((Long)item1.getId()).compareTo(item2.getId());
            }
            return compare;
        }
    }
}
