/*
 * Sizes and writes repeated protocol-buffer-style fields, one method per scalar type, into the
 * OutputWriter held in the adapter's target field. Every write method does nothing for a null or
 * empty list. When packed, it writes one length-delimited tag, then the byte length of all values
 * as a varint, then the bare values. When not packed, it writes each element through a per-field
 * call that takes the field number. Several int-valued methods read IntArrayList lists through
 * getInt instead of boxed Integer elements. The compute methods return matching byte counts, and
 * mergeUnknownFields appends one message's unknown fields to another's.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public abstract class WireFieldLists {

    /**
     * Shared by all callers for the life of the class; it is assigned only in the static block
     * below, after ProtoRuntime has been touched.
     */
    public static final ObjectPool POOL;

    static {
        // Reading this field makes sure ProtoRuntime is initialized before the pool.
        int runtimeFlags = ProtoRuntime.flags;
        POOL = new ObjectPool(14);
    }

    /**
     * True when both are the same reference, including both null. A null first argument with a
     * non-null second gives false without calling equals; otherwise the first object's equals
     * decides.
     */
    public static boolean equalObjects(Object obj, Object obj2) {
        return obj == obj2 || (obj != null && obj.equals(obj2));
    }

    /**
     * Bools take one byte each, so the packed payload length equals the element count: true,
     * false, true goes out as the tag, the length 3, then bytes 1, 0, 1.
     */
    public static void writeBoolList(int i, List list, SearchBarTransitionAdapter searchBarTransitionAdapter, boolean packed) throws WriteException {
        if (list != null && !list.isEmpty()) {
            OutputWriter target = (OutputWriter) searchBarTransitionAdapter.target;
            if (packed) {
                // Wire type 2 marks a length-delimited field, so the length and every value below
                // share this one tag.
                target.writeTag(i, 2);
                int size = 0;
                // Each element is still unboxed, so any element that is not a Boolean throws
                // ClassCastException in this pass; the count itself grows by one per element.
                for (int index = 0; index < list.size(); index++) {
                    ((Boolean) list.get(index)).booleanValue();
                    size += 1;
                }
                // The length has to come before the values, which is why it is counted in a
                // separate pass before any value is written.
                target.writeVarint32(size);
                for (int index = 0; index < list.size(); index++) {
                    target.writeRawByte(((Boolean) list.get(index)).booleanValue() ? (byte) 1 : (byte) 0);
                }
                return;
            }
            for (int index = 0; index < list.size(); index++) {
                int booleanValue = ((Boolean) list.get(index)).booleanValue() ? 1 : 0;
                // Unpacked bools write the tag as the raw value i << 3, whose low three bits are
                // zero, that is wire type 0 (varint); field 2 gives tag 16, followed by a single 0
                // or 1 byte.
                target.writeVarint32(i << 3);
                target.writeRawByte((byte) booleanValue);
            }
        }
    }

    /**
     * Every fixed32 element costs its own tag plus 4 bytes. The tag is sized from i << 3 alone
     * because the wire type sits in the low three bits, which never change the varint's length.
     * Field 1 gives tag value 8, one byte, so three elements need 3 × (1 + 4) = 15 bytes.
     */
    public static int computeFixed32SizeList(int i, List list) {
        int size = list.size();
        // An empty list contributes nothing, not even a tag.
        if (size == 0) {
            return 0;
        }
        return size * (OutputWriter.computeVarint32Size(i << 3) + 4);
    }

    /**
     * Same shape as computeFixed32SizeList with 8 value bytes: field 20 gives tag value 160, which
     * needs two varint bytes, so two elements cost 2 × (2 + 8) = 20.
     */
    public static int computeFixed64SizeList(int i, List list) {
        int size = list.size();
        if (size == 0) {
            return 0;
        }
        return size * (OutputWriter.computeVarint32Size(i << 3) + 8);
    }

    /**
     * Adds only value bytes, no tag bytes. Each int is widened to long and sized as a 64-bit
     * varint, so a negative value is measured after sign extension. An IntArrayList is walked with
     * getInt; any other list must hold Integer elements.
     */
    public static int computeInt32SizeList(List list) {
        int size = list.size();
        int i = 0;
        if (size == 0) {
            return 0;
        }
        if (list instanceof IntArrayList) {
            int total = 0;
            while (i < size) {
                // size was read once above; the loop relies on the list not changing while it is
                // measured.
                total += OutputWriter.computeVarint64Size(((IntArrayList) list).getInt(i));
                i++;
            }
            return total;
        }
        int total = 0;
        while (i < size) {
            total += OutputWriter.computeVarint64Size(((Integer) list.get(i)).intValue());
            i++;
        }
        return total;
    }

    /**
     * Computes the same sum as computeInt32SizeList, value bytes only, through the same
     * IntArrayList and boxed-Integer paths.
     */
    public static int computeInt32SizeListNoTag(List list) {
        int size = list.size();
        int i = 0;
        if (size == 0) {
            return 0;
        }
        if (list instanceof IntArrayList) {
            int total = 0;
            while (i < size) {
                total += OutputWriter.computeVarint64Size(((IntArrayList) list).getInt(i));
                i++;
            }
            return total;
        }
        int total = 0;
        while (i < size) {
            total += OutputWriter.computeVarint64Size(((Integer) list.get(i)).intValue());
            i++;
        }
        return total;
    }

    /**
     * Sums the 64-bit varint size of each Long element; no tag bytes are counted, and there is no
     * primitive-list path, so every element must be a Long.
     */
    public static int computeInt64SizeListNoTag(List list) {
        int size = list.size();
        int i = 0;
        if (size == 0) {
            return 0;
        }
        int total = 0;
        while (i < size) {
            total += OutputWriter.computeVarint64Size(((Long) list.get(i)).longValue());
            i++;
        }
        return total;
    }

    /**
     * Zigzag-maps each value before sizing, so small magnitudes of either sign stay short. (v >>
     * 31) ^ (v + v) turns 0, -1, 1, -2 into 0, 1, 2, 3. Integer.MIN_VALUE doubles to 0 and maps to
     * -1, all 32 bits set, the largest unsigned code.
     */
    public static int computeSInt32SizeList(List list) {
        int size = list.size();
        int i = 0;
        if (size == 0) {
            return 0;
        }
        if (list instanceof IntArrayList) {
            int total = 0;
            while (i < size) {
                int value = ((IntArrayList) list).getInt(i);
                // v + v is v shifted left by one with 32-bit wraparound, and v >> 31 is all ones
                // for negatives and zero otherwise, so the XOR flips the bits of negative inputs
                // only.
                total += OutputWriter.computeVarint32Size((value >> 31) ^ (value + value));
                i++;
            }
            return total;
        }
        int total = 0;
        while (i < size) {
            int intValue = ((Integer) list.get(i)).intValue();
            total += OutputWriter.computeVarint32Size((intValue >> 31) ^ (intValue + intValue));
            i++;
        }
        return total;
    }

    /**
     * 64-bit form of the zigzag mapping: (v >> 63) ^ (v + v), so -3 becomes 5 and 3 becomes 6
     * before the varint size is taken.
     */
    public static int computeSInt64SizeList(List list) {
        int size = list.size();
        int i = 0;
        if (size == 0) {
            return 0;
        }
        int total = 0;
        while (i < size) {
            long longValue = ((Long) list.get(i)).longValue();
            total += OutputWriter.computeVarint64Size((longValue >> 63) ^ (longValue + longValue));
            i++;
        }
        return total;
    }

    /**
     * Sizes each int with the 32-bit varint size and no zigzag step; the value is passed exactly
     * as stored.
     */
    public static int computeUInt32SizeList(List list) {
        int size = list.size();
        int i = 0;
        if (size == 0) {
            return 0;
        }
        if (list instanceof IntArrayList) {
            int total = 0;
            while (i < size) {
                total += OutputWriter.computeVarint32Size(((IntArrayList) list).getInt(i));
                i++;
            }
            return total;
        }
        int total = 0;
        while (i < size) {
            total += OutputWriter.computeVarint32Size(((Integer) list.get(i)).intValue());
            i++;
        }
        return total;
    }

    /**
     * Same computation as computeInt64SizeListNoTag: a Long's varint size is taken unchanged, so
     * int64 and uint64 lists measure alike.
     */
    public static int computeUInt64SizeList(List list) {
        int size = list.size();
        int i = 0;
        if (size == 0) {
            return 0;
        }
        int total = 0;
        while (i < size) {
            total += OutputWriter.computeVarint64Size(((Long) list.get(i)).longValue());
            i++;
        }
        return total;
    }

    /**
     * Appends obj2's unknown fields to obj's. Both must be DelegateHolder instances or the casts
     * throw ClassCastException, and obj2 is only read.
     */
    public static void mergeUnknownFields(Object obj, Object obj2) {
        DelegateHolder message = (DelegateHolder) obj;
        UnknownFields fields = message.unknownFields;
        UnknownFields otherFields = ((DelegateHolder) obj2).unknownFields;
        UnknownFields empty = UnknownFields.EMPTY;
        // When obj2 has nothing to add, the existing fields are written back as they are.
        if (!empty.equals(otherFields)) {
            // The shared EMPTY instance is not appended into. Fresh arrays sized for both sets are
            // built instead, and a new mutable UnknownFields replaces it, so EMPTY stays the same
            // for every other message.
            if (empty.equals(fields)) {
                int count = fields.count + otherFields.count;
                int[] tags = Arrays.copyOf(fields.tags, count);
                // The copies made by Arrays.copyOf keep fields' entries at the front; other's
                // entries land right after them at offset fields.count.
                System.arraycopy(otherFields.tags, 0, tags, fields.count, otherFields.count);
                Object[] objects = Arrays.copyOf(fields.objects, count);
                System.arraycopy(otherFields.objects, 0, objects, fields.count, otherFields.count);
                fields = new UnknownFields(count, tags, objects, true);
            } else if (!otherFields.equals(empty)) {
                // An immutable set is never altered: the immutability report is raised, and the
                // method returns before the assignment below, leaving message.unknownFields as it
                // was.
                if (!fields.mutable) {
                    ValueMapper.reportImmutable();
                    return;
                }
                int count = fields.count + otherFields.count;
                // Capacity has to grow before the copies, which write past the current count. With
                // 3 existing and 2 incoming entries, count becomes 5 and the incoming ones go to
                // indexes 3 and 4.
                fields.ensureCapacity(count);
                System.arraycopy(otherFields.tags, 0, fields.tags, fields.count, otherFields.count);
                System.arraycopy(otherFields.objects, 0, fields.objects, fields.count, otherFields.count);
                // count is raised last because both copies above use the old count as their write
                // offset; raising it first would put the new entries past a gap.
                fields.count = count;
            }
        }
        // Stores either the new combined instance or the same instance, now extended in place.
        message.unknownFields = fields;
    }

    /**
     * Doubles are written as their raw 64-bit IEEE bits, so NaN bit patterns pass through
     * unchanged; the packed length is 8 bytes per element, so 3 doubles give 24.
     */
    public static void writeDoubleList(int i, List list, SearchBarTransitionAdapter searchBarTransitionAdapter, boolean packed) throws WriteException {
        if (list != null && !list.isEmpty()) {
            OutputWriter target = (OutputWriter) searchBarTransitionAdapter.target;
            if (packed) {
                target.writeTag(i, 2);
                int size = 0;
                for (int index = 0; index < list.size(); index++) {
                    ((Double) list.get(index)).doubleValue();
                    size += 8;
                }
                target.writeVarint32(size);
                for (int index = 0; index < list.size(); index++) {
                    target.writeFixed64NoTag(Double.doubleToRawLongBits(((Double) list.get(index)).doubleValue()));
                }
                return;
            }
            for (int index = 0; index < list.size(); index++) {
                target.writeFixed64(i, Double.doubleToRawLongBits(((Double) list.get(index)).doubleValue()));
            }
        }
    }

    /**
     * Enum values are ints but are sized and written as 64-bit varints, so a negative enum value
     * is sign-extended rather than zigzagged. IntArrayList lists take the unboxed path.
     */
    public static void writeEnumList(int i, List list, SearchBarTransitionAdapter searchBarTransitionAdapter, boolean packed) throws WriteException {
        if (list != null && !list.isEmpty()) {
            OutputWriter target = (OutputWriter) searchBarTransitionAdapter.target;
            if (list instanceof IntArrayList) {
                IntArrayList intArrayList = (IntArrayList) list;
                if (packed) {
                    target.writeTag(i, 2);
                    int size = 0;
                    for (int index = 0; index < intArrayList.size; index++) {
                        // The length pass must use the same sizing the write pass below produces,
                        // or the declared length would not match the bytes that follow.
                        size += OutputWriter.computeVarint64Size((long) intArrayList.getInt(index));
                    }
                    target.writeVarint32(size);
                    for (int index = 0; index < intArrayList.size; index++) {
                        target.writeVarint64(intArrayList.getInt(index));
                    }
                    return;
                }
                for (int index = 0; index < intArrayList.size; index++) {
                    // Unpacked form: each element is written with its own field number, so no
                    // length is computed.
                    target.writeVarint64Field(i, intArrayList.getInt(index));
                }
            } else if (packed) {
                target.writeTag(i, 2);
                int size = 0;
                for (int index = 0; index < list.size(); index++) {
                    size += OutputWriter.computeVarint64Size((long) ((Integer) list.get(index)).intValue());
                }
                target.writeVarint32(size);
                for (int index = 0; index < list.size(); index++) {
                    target.writeVarint64(((Integer) list.get(index)).intValue());
                }
            } else {
                for (int index = 0; index < list.size(); index++) {
                    target.writeVarint64Field(i, ((Integer) list.get(index)).intValue());
                }
            }
        }
    }

    /**
     * Fixed32 values are always 4 bytes whatever their sign, so the packed length is 4 × count;
     * five values give 20.
     */
    public static void writeFixed32List(int i, List list, SearchBarTransitionAdapter searchBarTransitionAdapter, boolean packed) throws WriteException {
        if (list != null && !list.isEmpty()) {
            OutputWriter target = (OutputWriter) searchBarTransitionAdapter.target;
            if (list instanceof IntArrayList) {
                IntArrayList intArrayList = (IntArrayList) list;
                if (packed) {
                    target.writeTag(i, 2);
                    int size = 0;
                    for (int index = 0; index < intArrayList.size; index++) {
                        // The read only walks the list; the length does not depend on the value.
                        intArrayList.getInt(index);
                        size += 4;
                    }
                    target.writeVarint32(size);
                    for (int index = 0; index < intArrayList.size; index++) {
                        target.writeFixed32NoTag(intArrayList.getInt(index));
                    }
                    return;
                }
                for (int index = 0; index < intArrayList.size; index++) {
                    target.writeFixed32Field(i, intArrayList.getInt(index));
                }
            } else if (packed) {
                target.writeTag(i, 2);
                int size = 0;
                for (int index = 0; index < list.size(); index++) {
                    ((Integer) list.get(index)).intValue();
                    size += 4;
                }
                target.writeVarint32(size);
                for (int index = 0; index < list.size(); index++) {
                    target.writeFixed32NoTag(((Integer) list.get(index)).intValue());
                }
            } else {
                for (int index = 0; index < list.size(); index++) {
                    target.writeFixed32Field(i, ((Integer) list.get(index)).intValue());
                }
            }
        }
    }

    /**
     * The packed length is 8 bytes per Long; when unpacked, each element goes through writeFixed64
     * with the field number.
     */
    public static void writeFixed64List(int i, List list, SearchBarTransitionAdapter searchBarTransitionAdapter, boolean packed) throws WriteException {
        if (list != null && !list.isEmpty()) {
            OutputWriter target = (OutputWriter) searchBarTransitionAdapter.target;
            if (packed) {
                target.writeTag(i, 2);
                int size = 0;
                for (int index = 0; index < list.size(); index++) {
                    ((Long) list.get(index)).longValue();
                    size += 8;
                }
                target.writeVarint32(size);
                for (int index = 0; index < list.size(); index++) {
                    target.writeFixed64NoTag(((Long) list.get(index)).longValue());
                }
                return;
            }
            for (int index = 0; index < list.size(); index++) {
                target.writeFixed64(i, ((Long) list.get(index)).longValue());
            }
        }
    }

    /**
     * Floats go out as raw 32-bit IEEE bits through the fixed32 writers, 4 bytes each, so two
     * floats give a packed length of 8.
     */
    public static void writeFloatList(int i, List list, SearchBarTransitionAdapter searchBarTransitionAdapter, boolean packed) throws WriteException {
        if (list != null && !list.isEmpty()) {
            OutputWriter target = (OutputWriter) searchBarTransitionAdapter.target;
            if (packed) {
                target.writeTag(i, 2);
                int size = 0;
                for (int index = 0; index < list.size(); index++) {
                    ((Float) list.get(index)).floatValue();
                    size += 4;
                }
                target.writeVarint32(size);
                for (int index = 0; index < list.size(); index++) {
                    target.writeFixed32NoTag(Float.floatToRawIntBits(((Float) list.get(index)).floatValue()));
                }
                return;
            }
            for (int index = 0; index < list.size(); index++) {
                target.writeFixed32Field(i, Float.floatToRawIntBits(((Float) list.get(index)).floatValue()));
            }
        }
    }

    /**
     * Same encoding as writeEnumList: each int is measured and written as a 64-bit varint,
     * matching the sums from computeInt32SizeList.
     */
    public static void writeInt32List(int i, List list, SearchBarTransitionAdapter searchBarTransitionAdapter, boolean packed) throws WriteException {
        if (list != null && !list.isEmpty()) {
            OutputWriter target = (OutputWriter) searchBarTransitionAdapter.target;
            if (list instanceof IntArrayList) {
                IntArrayList intArrayList = (IntArrayList) list;
                if (packed) {
                    target.writeTag(i, 2);
                    int size = 0;
                    for (int index = 0; index < intArrayList.size; index++) {
                        size += OutputWriter.computeVarint64Size(intArrayList.getInt(index));
                    }
                    target.writeVarint32(size);
                    for (int index = 0; index < intArrayList.size; index++) {
                        target.writeVarint64(intArrayList.getInt(index));
                    }
                    return;
                }
                for (int index = 0; index < intArrayList.size; index++) {
                    target.writeVarint64Field(i, intArrayList.getInt(index));
                }
            } else if (packed) {
                target.writeTag(i, 2);
                int size = 0;
                for (int index = 0; index < list.size(); index++) {
                    size += OutputWriter.computeVarint64Size(((Integer) list.get(index)).intValue());
                }
                target.writeVarint32(size);
                for (int index = 0; index < list.size(); index++) {
                    target.writeVarint64(((Integer) list.get(index)).intValue());
                }
            } else {
                for (int index = 0; index < list.size(); index++) {
                    target.writeVarint64Field(i, ((Integer) list.get(index)).intValue());
                }
            }
        }
    }

    /**
     * The packed length is the sum of each Long's varint size, and the second loop writes those
     * same varints in the same order.
     */
    public static void writeInt64List(int i, List list, SearchBarTransitionAdapter searchBarTransitionAdapter, boolean packed) throws WriteException {
        if (list != null && !list.isEmpty()) {
            OutputWriter target = (OutputWriter) searchBarTransitionAdapter.target;
            if (packed) {
                target.writeTag(i, 2);
                int size = 0;
                for (int index = 0; index < list.size(); index++) {
                    size += OutputWriter.computeVarint64Size(((Long) list.get(index)).longValue());
                }
                target.writeVarint32(size);
                for (int index = 0; index < list.size(); index++) {
                    target.writeVarint64(((Long) list.get(index)).longValue());
                }
                return;
            }
            for (int index = 0; index < list.size(); index++) {
                target.writeVarint64Field(i, ((Long) list.get(index)).longValue());
            }
        }
    }

    /**
     * Encoded exactly like writeFixed32List: 4 bytes per int, whatever its sign.
     */
    public static void writeSFixed32List(int i, List list, SearchBarTransitionAdapter searchBarTransitionAdapter, boolean packed) throws WriteException {
        if (list != null && !list.isEmpty()) {
            OutputWriter target = (OutputWriter) searchBarTransitionAdapter.target;
            if (list instanceof IntArrayList) {
                IntArrayList intArrayList = (IntArrayList) list;
                if (packed) {
                    target.writeTag(i, 2);
                    int size = 0;
                    for (int index = 0; index < intArrayList.size; index++) {
                        intArrayList.getInt(index);
                        size += 4;
                    }
                    target.writeVarint32(size);
                    for (int index = 0; index < intArrayList.size; index++) {
                        target.writeFixed32NoTag(intArrayList.getInt(index));
                    }
                    return;
                }
                for (int index = 0; index < intArrayList.size; index++) {
                    target.writeFixed32Field(i, intArrayList.getInt(index));
                }
            } else if (packed) {
                target.writeTag(i, 2);
                int size = 0;
                for (int index = 0; index < list.size(); index++) {
                    ((Integer) list.get(index)).intValue();
                    size += 4;
                }
                target.writeVarint32(size);
                for (int index = 0; index < list.size(); index++) {
                    target.writeFixed32NoTag(((Integer) list.get(index)).intValue());
                }
            } else {
                for (int index = 0; index < list.size(); index++) {
                    target.writeFixed32Field(i, ((Integer) list.get(index)).intValue());
                }
            }
        }
    }

    /**
     * Encoded exactly like writeFixed64List: 8 bytes per Long, whatever its sign.
     */
    public static void writeSFixed64List(int i, List list, SearchBarTransitionAdapter searchBarTransitionAdapter, boolean packed) throws WriteException {
        if (list != null && !list.isEmpty()) {
            OutputWriter target = (OutputWriter) searchBarTransitionAdapter.target;
            if (packed) {
                target.writeTag(i, 2);
                int size = 0;
                for (int index = 0; index < list.size(); index++) {
                    ((Long) list.get(index)).longValue();
                    size += 8;
                }
                target.writeVarint32(size);
                for (int index = 0; index < list.size(); index++) {
                    target.writeFixed64NoTag(((Long) list.get(index)).longValue());
                }
                return;
            }
            for (int index = 0; index < list.size(); index++) {
                target.writeFixed64(i, ((Long) list.get(index)).longValue());
            }
        }
    }

    /**
     * Each value is zigzag-mapped before both sizing and writing, with the mapping
     * computeSInt32SizeList uses, so -1 is sent as 1 and 1 as 2.
     */
    public static void writeSInt32List(int i, List list, SearchBarTransitionAdapter searchBarTransitionAdapter, boolean packed) throws WriteException {
        if (list != null && !list.isEmpty()) {
            OutputWriter target = (OutputWriter) searchBarTransitionAdapter.target;
            if (list instanceof IntArrayList) {
                IntArrayList intArrayList = (IntArrayList) list;
                if (packed) {
                    target.writeTag(i, 2);
                    int size = 0;
                    for (int index = 0; index < intArrayList.size; index++) {
                        int value = intArrayList.getInt(index);
                        size += OutputWriter.computeVarint32Size((value >> 31) ^ (value + value));
                    }
                    target.writeVarint32(size);
                    for (int index = 0; index < intArrayList.size; index++) {
                        int value = intArrayList.getInt(index);
                        // The value written must be the same mapped value measured in the sizing
                        // pass, or the length header would disagree with the payload.
                        target.writeVarint32((value >> 31) ^ (value + value));
                    }
                    return;
                }
                for (int index = 0; index < intArrayList.size; index++) {
                    int value = intArrayList.getInt(index);
                    target.writeVarint32Field(i, (value >> 31) ^ (value + value));
                }
            } else if (packed) {
                target.writeTag(i, 2);
                int size = 0;
                for (int index = 0; index < list.size(); index++) {
                    int intValue = ((Integer) list.get(index)).intValue();
                    size += OutputWriter.computeVarint32Size((intValue >> 31) ^ (intValue + intValue));
                }
                target.writeVarint32(size);
                for (int index = 0; index < list.size(); index++) {
                    int intValue = ((Integer) list.get(index)).intValue();
                    target.writeVarint32((intValue >> 31) ^ (intValue + intValue));
                }
            } else {
                for (int index = 0; index < list.size(); index++) {
                    int intValue = ((Integer) list.get(index)).intValue();
                    target.writeVarint32Field(i, (intValue >> 31) ^ (intValue + intValue));
                }
            }
        }
    }

    /**
     * 64-bit zigzag, (v >> 63) ^ (v + v), so -3 becomes 5. The packed length sums the varint sizes
     * of the mapped values, which the second loop then writes.
     */
    public static void writeSInt64List(int i, List list, SearchBarTransitionAdapter searchBarTransitionAdapter, boolean packed) throws WriteException {
        if (list != null && !list.isEmpty()) {
            OutputWriter target = (OutputWriter) searchBarTransitionAdapter.target;
            if (packed) {
                target.writeTag(i, 2);
                int size = 0;
                for (int index = 0; index < list.size(); index++) {
                    long longValue = ((Long) list.get(index)).longValue();
                    size += OutputWriter.computeVarint64Size((longValue >> 63) ^ (longValue + longValue));
                }
                target.writeVarint32(size);
                for (int index = 0; index < list.size(); index++) {
                    long longValue = ((Long) list.get(index)).longValue();
                    target.writeVarint64((longValue >> 63) ^ (longValue + longValue));
                }
                return;
            }
            for (int index = 0; index < list.size(); index++) {
                long longValue = ((Long) list.get(index)).longValue();
                target.writeVarint64Field(i, (longValue >> 63) ^ (longValue + longValue));
            }
        }
    }

    /**
     * Like writeEnumList, except that each value is sized and written as an unsigned 32-bit
     * varint.
     */
    public static void writeUInt32List(int i, List list, SearchBarTransitionAdapter searchBarTransitionAdapter, boolean packed) throws WriteException {
        if (list != null && !list.isEmpty()) {
            OutputWriter target = (OutputWriter) searchBarTransitionAdapter.target;
            if (list instanceof IntArrayList) {
                IntArrayList intArrayList = (IntArrayList) list;
                if (packed) {
                    target.writeTag(i, 2);
                    int size = 0;
                    for (int index = 0; index < intArrayList.size; index++) {
                        // Sized with the 32-bit varint size, the same one computeUInt32SizeList
                        // uses, and it has to match what writeUInt32NoTag emits below.
                        size += OutputWriter.computeVarint32Size(intArrayList.getInt(index));
                    }
                    target.writeVarint32(size);
                    for (int index = 0; index < intArrayList.size; index++) {
                        target.writeUInt32NoTag(intArrayList.getInt(index));
                    }
                    return;
                }
                for (int index = 0; index < intArrayList.size; index++) {
                    target.writeUInt32Field(i, intArrayList.getInt(index));
                }
            } else if (packed) {
                target.writeTag(i, 2);
                int size = 0;
                for (int index = 0; index < list.size(); index++) {
                    size += OutputWriter.computeVarint32Size(((Integer) list.get(index)).intValue());
                }
                target.writeVarint32(size);
                for (int index = 0; index < list.size(); index++) {
                    target.writeUInt32NoTag(((Integer) list.get(index)).intValue());
                }
            } else {
                for (int index = 0; index < list.size(); index++) {
                    target.writeUInt32Field(i, ((Integer) list.get(index)).intValue());
                }
            }
        }
    }

    /**
     * Same encoding as writeInt64List: each Long is sized and written unchanged as a 64-bit
     * varint.
     */
    public static void writeUInt64List(int i, List list, SearchBarTransitionAdapter searchBarTransitionAdapter, boolean packed) throws WriteException {
        if (list != null && !list.isEmpty()) {
            OutputWriter target = (OutputWriter) searchBarTransitionAdapter.target;
            if (packed) {
                target.writeTag(i, 2);
                int size = 0;
                for (int index = 0; index < list.size(); index++) {
                    size += OutputWriter.computeVarint64Size(((Long) list.get(index)).longValue());
                }
                target.writeVarint32(size);
                for (int index = 0; index < list.size(); index++) {
                    target.writeVarint64(((Long) list.get(index)).longValue());
                }
                return;
            }
            for (int index = 0; index < list.size(); index++) {
                // Unpacked form: one tagged varint per Long, in list order.
                target.writeVarint64Field(i, ((Long) list.get(index)).longValue());
            }
        }
    }
}
