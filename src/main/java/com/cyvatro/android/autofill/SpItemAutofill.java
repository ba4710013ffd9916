/*
 * Holds SPItem objects in a HashSet, so duplicates collapse by SPItem equality, and a null list
 * gives an empty holder. One element is picked as the base item, whose id stands for the group.
 */
package com.cyvatro.android.autofill;

import com.cyvatro.android.model.SPItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SpItemAutofill {

    public Set<SPItem> allItems = new HashSet<>();

    public SpItemAutofill() {
        this(new ArrayList<SPItem>());
    }

    public SpItemAutofill(List<SPItem> allItems) {
        if (allItems != null) {
            this.allItems.addAll(allItems);
        }
    }

    public SpItemAutofill(SPItem item) {
        this(Collections.singletonList(item));
    }

    public List<SPItem> getAllItems() {
        return new ArrayList<>(allItems);
    }

    /**
     * The set has no order, so the base item is whichever element the HashSet yields first, not
     * necessarily the first one passed in. With no items it returns null, and getId then returns
     * -1.
     */
    public SPItem getBaseItem() {
        List<SPItem> items = getAllItems();

        if (items.size() > 0) {
            return items.get(0);
        }

        return null;
    }

    public long getId() {
        SPItem baseItem = getBaseItem();
        if (baseItem != null) {
            return baseItem.getId();
        }

        return -1;
    }

}
