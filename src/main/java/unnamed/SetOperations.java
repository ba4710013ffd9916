/*
 * Static set helpers that build a new set instead of changing the one passed in; the LinkedHashSet
 * results keep the receiver's order and put added elements after it.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class SetOperations extends CompatUtils {
    public static Set minus(Set set, Iterable iterable) {
        Set result;
        set.getClass();
        iterable.getClass();
        // A bare Iterable is first turned into a list so it can be checked for emptiness and
        // passed on.
        Collection collection = iterable instanceof Collection ? (Collection) iterable : CollectionUtils.toList(iterable);
        if (collection.isEmpty()) {
            return CollectionUtils.toSet(set);
        }
        // A Set argument is probed once per receiver element; any other collection goes through
        // removeAll on a copy, so {a, b, c} minus [b] gives {a, c}.
        if (collection instanceof Set) {
            result = new LinkedHashSet();
            for (Object obj : set) {
                if (!((Set) collection).contains(obj)) {
                    result.add(obj);
                }
            }
        } else {
            result = new LinkedHashSet(set);
            result.removeAll(collection);
        }
        return result;
    }

    public static LinkedHashSet plusAll(Set set, Iterable elements) {
        Number valueOf;
        set.getClass();
        elements.getClass();
        if (elements instanceof Collection) {
            valueOf = Integer.valueOf(((Collection) elements).size());
        } else {
            valueOf = null;
        }
        // When the size is known there is room for both, so 3 elements plus a 4-element list give
        // mapCapacity(7); when it is unknown the capacity falls back to twice the receiver, which
        // is mapCapacity(6).
        int capacity = MapFactory.mapCapacity(valueOf != null ? valueOf.intValue() + set.size() : set.size() * 2);
        LinkedHashSet linkedHashSet = new LinkedHashSet(capacity);
        linkedHashSet.addAll(set);
        MutableCollections.addAll(linkedHashSet, elements);
        return linkedHashSet;
    }

    public static LinkedHashSet plusElement(Set set, Object obj) {
        set.getClass();
        LinkedHashSet linkedHashSet = new LinkedHashSet(MapFactory.mapCapacity(set.size() + 1));
        linkedHashSet.addAll(set);
        linkedHashSet.add(obj);
        return linkedHashSet;
    }
}
