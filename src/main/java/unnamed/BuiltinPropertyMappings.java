/*
 * Builds static lookup tables for properties of built-in types. The tables cover enum name and
 * ordinal, collection and map size, map keys, values and entries, char sequence length, and the
 * size of three array types. Each property node maps to the Java member that backs it. The static
 * block then derives, in order, the key short names grouped by method name, the key set, and the
 * set of short property names.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class BuiltinPropertyMappings {
    /**
     * Each entry pairs a property node on a built-in owner with the Java member it reads. All
     * three array types map size to length. Map keys, values and entries map to keySet, values and
     * entrySet.
     */
    public static final Map<HierarchyNode, MethodName> SPECIAL_PROPERTY_MAP = MapFactory.mapOf(new CurrencyEntry[]{new CurrencyEntry(BuiltinNames.enumName.child(MethodName.of("name")).toSafe(), BuiltinNameConstants.enumNameProperty), new CurrencyEntry(BuiltinNames.enumName.child(MethodName.of("ordinal")).toSafe(), MethodName.of("ordinal")), new CurrencyEntry(CloseUtils.childOf(BuiltinNames.collection, "size"), MethodName.of("size")), new CurrencyEntry(CloseUtils.childOf(BuiltinNames.map, "size"), MethodName.of("size")), new CurrencyEntry(BuiltinNames.charSequence.child(MethodName.of("length")).toSafe(), MethodName.of("length")), new CurrencyEntry(CloseUtils.childOf(BuiltinNames.map, "keys"), MethodName.of("keySet")), new CurrencyEntry(CloseUtils.childOf(BuiltinNames.map, "values"), MethodName.of("values")), new CurrencyEntry(CloseUtils.childOf(BuiltinNames.map, "entries"), MethodName.of("entrySet")), new CurrencyEntry(CloseUtils.childOf(BuiltinNames.firstArrayType, "size"), MethodName.of("length")), new CurrencyEntry(CloseUtils.childOf(BuiltinNames.secondArrayType, "size"), MethodName.of("length")), new CurrencyEntry(CloseUtils.childOf(BuiltinNames.thirdArrayType, "size"), MethodName.of("length"))});
    public static final LinkedHashMap GROUPED_PROPERTIES;
    public static final Set<HierarchyNode> PROPERTY_KEYS;
    public static final Set<MethodName> PROPERTY_NAMES;

    static {
        Set<Map.Entry<HierarchyNode, MethodName>> entrySet = SPECIAL_PROPERTY_MAP.entrySet();
        ArrayList arrayList = new ArrayList(IterableUtils.sizeOrDefault(entrySet, 10));
        for (Map.Entry<HierarchyNode, MethodName> entry : entrySet) {
            // Pairs each key's short name with its mapped method name; the grouping below is keyed
            // by the second element of each pair.
            arrayList.add(new CurrencyEntry(entry.getKey().element.shortName(), entry.getValue()));
        }
        // Group the property owners by their mapped method name.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            CurrencyEntry currencyEntry = (CurrencyEntry) it.next();
            MethodName second = (MethodName) currencyEntry.second;
            Object obj = linkedHashMap.get(second);
            if (obj == null) {
                obj = new ArrayList();
                linkedHashMap.put(second, obj);
            }
            ((List) obj).add((MethodName) currencyEntry.first);
        }
        // Second pass turns each group into a list with duplicate names removed. For example, the
        // entries whose key short name is size and whose method is length contribute size only
        // once to the group for length. The LinkedHashMap keeps groups in the order their method
        // names first appeared.
        LinkedHashMap linkedHashMap2 = new LinkedHashMap(MapFactory.capacity(linkedHashMap.size()));
        Iterator it2 = linkedHashMap.entrySet().iterator();
        while (it2.hasNext()) {
            Map.Entry next = (Map.Entry) it2.next();
            Object key = next.getKey();
            Iterable iterable = (Iterable) next.getValue();
            linkedHashMap2.put(key, CollectionUtils.toList(CollectionUtils.toMutableSet(iterable)));
        }
        GROUPED_PROPERTIES = linkedHashMap2;
        Collection linkedHashSet = new LinkedHashSet();
        for (Map.Entry<HierarchyNode, MethodName> entry2 : SPECIAL_PROPERTY_MAP.entrySet()) {
            String str = JavaClassMapper.prefix;
            ClassReference classReference = JavaClassMapper.mapToJava(entry2.getKey().parent().element);
            linkedHashSet.add(classReference.asFqName().child(entry2.getValue()));
        }
        // PROPERTY_KEYS is the special map's own keySet view, so it always holds the same nodes as
        // SPECIAL_PROPERTY_MAP.
        Set<HierarchyNode> keySet = SPECIAL_PROPERTY_MAP.keySet();
        PROPERTY_KEYS = keySet;
        ArrayList arrayList3 = new ArrayList(IterableUtils.sizeOrDefault(keySet, 10));
        Iterator<HierarchyNode> it5 = keySet.iterator();
        while (it5.hasNext()) {
            arrayList3.add(it5.next().element.shortName());
        }
        // Holds each key's short name once. For example, the size entries of collection, map and
        // the array types collapse into a single name.
        PROPERTY_NAMES = CollectionUtils.toSet(arrayList3);
    }
}
