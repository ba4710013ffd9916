/*
 * Indexes a MemberSource's members by key at construction. Grouped members that pass keyResolver
 * go into a list per key, and single and identified members that pass filter map one per key, all
 * in source order. The lookups read these maps, while getKeys and getGroupNames rebuild their key
 * sets from the source on every call.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class KeyedIndex implements KeyLookup {
    public final MemberSource source;
    public final Callback3 filter;
    public final IndexFilter keyResolver;
    public final LinkedHashMap groupsByKey;
    public final LinkedHashMap singlesByKey;
    public final LinkedHashMap byIdentifier;

    public KeyedIndex(MemberSource memberSource, Callback3 filter) {
        // getClass() serves as a null check, throwing NullPointerException for a null source; the
        // lookups use the same idiom on their key.
        memberSource.getClass();
        this.source = memberSource;
        this.filter = filter;
        // Built before the grouping pass below, which filters through it.
        this.keyResolver = new IndexFilter(this, 7);
        List groupedMembers = memberSource.getGroupedMembers();
        WrappingIterable wrappingIterable = new WrappingIterable(groupedMembers, 1);
        FilteredIterable filteredIterable = new FilteredIterable(wrappingIterable, true, this.keyResolver);
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        FilteredIterator iterator = new FilteredIterator(filteredIterable);
        while (iterator.hasNext()) {
            Object next = iterator.next();
            NameValue key = ((GroupedMember) next).getKey();
            // Members with equal keys are appended to one list in iteration order.
            Object obj = linkedHashMap.get(key);
            if (obj == null) {
                obj = new ArrayList();
                linkedHashMap.put(key, obj);
            }
            ((List) obj).add(next);
        }
        this.groupsByKey = linkedHashMap;
        List singleMembers = this.source.getSingleMembers();
        WrappingIterable wrappingIterable2 = new WrappingIterable(singleMembers, 1);
        FilteredIterable filteredIterable2 = new FilteredIterable(wrappingIterable2, true, this.filter);
        LinkedHashMap linkedHashMap2 = new LinkedHashMap();
        FilteredIterator iterator2 = new FilteredIterator(filteredIterable2);
        while (iterator2.hasNext()) {
            Object next2 = iterator2.next();
            // A repeated key replaces the earlier member but keeps the key's original position, as
            // LinkedHashMap does on re-insertion.
            linkedHashMap2.put(((FieldMember) next2).getKey(), next2);
        }
        this.singlesByKey = linkedHashMap2;
        ArrayList identifiedMembers = this.source.getIdentifiedMembers();
        Callback3 callback3 = this.filter;
        ArrayList arrayList = new ArrayList();
        for (Object next3 : identifiedMembers) {
            // filter must return a non-null Boolean; a null fails on unboxing.
            Boolean bool = (Boolean) callback3.invoke(next3);
            if (bool.booleanValue()) {
                arrayList.add(next3);
            }
        }
        // Pre-sizes the map from the filtered count via MapFactory.capacityFor, never below a
        // capacity of 16.
        int capacity = MapFactory.capacityFor(IterableUtils.sizeOrDefault(arrayList, 10));
        if (capacity < 16) {
            capacity = 16;
        }
        LinkedHashMap linkedHashMap3 = new LinkedHashMap(capacity);
        for (Object next4 : arrayList) {
            // As with singles, the last member with a given key wins.
            linkedHashMap3.put(((ReflectiveProperty) next4).getKey(), next4);
        }
        this.byIdentifier = linkedHashMap3;
    }

    @Override
    public final Set getKeys() {
        List groupedMembers = this.source.getGroupedMembers();
        WrappingIterable wrappingIterable = new WrappingIterable(groupedMembers, 1);
        FilteredIterable filteredIterable = new FilteredIterable(wrappingIterable, true, this.keyResolver);
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        FilteredIterator iterator = new FilteredIterator(filteredIterable);
        while (iterator.hasNext()) {
            linkedHashSet.add(((GroupedMember) iterator.next()).getKey());
        }
        return linkedHashSet;
    }

    @Override
    public final ReflectiveProperty getElement(NameValue nameValue) {
        nameValue.getClass();
        return (ReflectiveProperty) this.byIdentifier.get(nameValue);
    }

    @Override
    public final Collection getAll(NameValue nameValue) {
        nameValue.getClass();
        List list = (List) this.groupsByKey.get(nameValue);
        // An unknown key yields gz0.a rather than null, unlike getElement and getEntry.
        return list == null ? gz0.a : list;
    }

    @Override
    public final FieldMember getEntry(NameValue nameValue) {
        nameValue.getClass();
        return (FieldMember) this.singlesByKey.get(nameValue);
    }

    @Override
    public final Set getIdentifiers() {
        // Returns the map's live key view, not a copy.
        return this.byIdentifier.keySet();
    }

    @Override
    public final Set getGroupNames() {
        List singleMembers = this.source.getSingleMembers();
        WrappingIterable wrappingIterable = new WrappingIterable(singleMembers, 1);
        FilteredIterable filteredIterable = new FilteredIterable(wrappingIterable, true, this.filter);
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        FilteredIterator iterator = new FilteredIterator(filteredIterable);
        while (iterator.hasNext()) {
            linkedHashSet.add(((FieldMember) iterator.next()).getKey());
        }
        return linkedHashSet;
    }
}
