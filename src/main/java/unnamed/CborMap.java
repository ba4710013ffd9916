/*
 * Wraps a CborMapValue as an encoded map value whose nesting depth is bounded. The constructor
 * sets depth to one more than the largest getSerializedSize among all keys and values and rejects
 * anything above 8. getSerializedSize returns that depth, so nested maps add one per level.
 * compareTo orders by kind, then by entry count, then entry by entry in iteration order. toString
 * renders an indented multi-line form.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class CborMap extends EncodedValue {
    /**
     * Nesting level: 1 for an empty map, otherwise 1 plus the largest size reported by any key or
     * value.
     */
    public final int depth;
    public final CborMapValue map;

    public CborMap(CborMapValue cborMap) throws WriteException {
        cborMap.getClass();
        this.map = cborMap;
        int maxSize = 0;
        Iterator it = cborMap.entrySet().unmodifiableIterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            maxSize = Math.max(maxSize, ((EncodedValue) entry.getKey()).getSerializedSize());
            maxSize = Math.max(maxSize, ((EncodedValue) entry.getValue()).getSerializedSize());
        }
        // Example: values reporting sizes 1 and 3 give depth 4, while a child reporting 8 gives 9
        // and the constructor throws WriteException.
        this.depth = maxSize + 1;
        if (this.depth > 8) {
            throw new WriteException("Exceeded cutoff limit for max depth of cbor value");
        }
    }

    @Override
    public final int getKind() {
        // The kind comes from the fixed byte -96 passed to extractType; hashCode uses the same
        // value.
        return EncodedValue.extractType((byte) -96);
    }

    @Override
    public final int getSerializedSize() {
        return this.depth;
    }

    @Override
    public final int compareTo(Object obj) {
        EncodedValue other = (EncodedValue) obj;
        int kind = getKind();
        int otherKind = other.getKind();
        // Values of different kinds order by the difference of their kind numbers; the cast below
        // assumes a value of equal kind is a CborMap.
        if (kind != otherKind) {
            return kind - otherKind;
        }
        CborMapValue otherMap = ((CborMap) other).map;
        CborMapValue thisMap = this.map;
        // A map with fewer entries sorts first, whatever its contents.
        if (thisMap.entries.size() != otherMap.entries.size()) {
            return thisMap.entries.size() - otherMap.entries.size();
        }
        Iterator it = thisMap.entrySet().unmodifiableIterator();
        Iterator otherIt = otherMap.entrySet().unmodifiableIterator();
        // The sizes are equal here, so both iterators run out together; the first unequal key,
        // then the first unequal value, decides the order.
        while (it.hasNext() || otherIt.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            Map.Entry otherEntry = (Map.Entry) otherIt.next();
            int keyCompare = ((EncodedValue) entry.getKey()).compareTo((EncodedValue) otherEntry.getKey());
            if (keyCompare != 0) {
                return keyCompare;
            }
            int valueCompare = ((EncodedValue) entry.getValue()).compareTo((EncodedValue) otherEntry.getValue());
            if (valueCompare != 0) {
                return valueCompare;
            }
        }
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact class, so a subclass instance is never equal; equality then rests on
        // the wrapped map alone.
        if (obj == null || CborMap.class != obj.getClass()) {
            return false;
        }
        return this.map.equals(((CborMap) obj).map);
    }

    @Override
    public final int hashCode() {
        // Mixes the fixed kind with the map, so equal maps always hash alike, consistent with
        // equals.
        return Arrays.hashCode(new Object[]{Integer.valueOf(EncodedValue.extractType((byte) -96)), this.map});
    }

    @Override
    public final String toString() {
        AbstractImmutableMap mapValue = this.map;
        // An empty map prints as {} rather than using the multi-line layout.
        if (mapValue.isEmpty()) {
            return "{}";
        }
        LinkedHashMap lines = new LinkedHashMap();
        Iterator it = mapValue.entrySet().unmodifiableIterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            // Indents each nested line by two more spaces so child values line up under their
            // entry; the LinkedHashMap keeps the map's iteration order.
            lines.put(((EncodedValue) entry.getKey()).toString().replace("\n", "\n  "), ((EncodedValue) entry.getValue()).toString().replace("\n", "\n  "));
        }
        StringBuilder sb = new StringBuilder(10);
        sb.append("{\n  ");
        try {
            // appendTo declares IOException; it writes into the StringBuilder, and any such
            // exception is passed to ErrorLog.rethrow.
            EntryJoiner.appendTo(sb, lines.entrySet().iterator(), new ObjectPool2(10));
            sb.append("\n}");
            return sb.toString();
        } catch (IOException e) {
            ErrorLog.rethrow(e);
            return null;
        }
    }
}
