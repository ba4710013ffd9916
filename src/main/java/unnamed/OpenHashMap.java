/*
 * Maps keys to values by open addressing: keys and values sit in parallel arrays indexed by slot,
 * and control holds one byte per slot, eight per long, so a group of eight slots is tested with a
 * few word operations. A key's scrambled hash is split into a 7-bit tag compared with control
 * bytes and a probe start, and lookups step through groups with growing offsets until a full
 * slot's key matches or an empty slot ends the search. allocate sizes all arrays together and sets
 * mask and growthLeft from the current size. equals, hashCode and toString walk the control words
 * and visit only full slots.
 */
package unnamed;

import java.util.Arrays;

public final class OpenHashMap {

    /**
     * Byte i of a word sits at bits (i & 7) * 8; besides one byte per slot it holds a sentinel
     * byte and enough trailing bytes that an eight-byte window starting at any slot stays in
     * bounds.
     */
    public long[] control;
    public Object[] keys;
    public Object[] values;
    /**
     * Zero or 2^k - 1 with k at least 3, as set by allocate, so index arithmetic wraps with &
     * mask.
     */
    public int mask;
    /**
     * Set by allocate to the load limit minus size.
     */
    public int growthLeft;
    public int size;

    public OpenHashMap(int capacity) {
        this.control = ScatterGroups.emptyGroup;
        this.values = this.keys = LifecycleBinder.emptyArray;
        if (capacity < 0) {
            ErrorLog.fail("Capacity must be a positive value.");
            throw null;
        }
        // Adds about one slot per seven requested so the load limit still fits capacity entries:
        // 14 gives 15 and 0 gives 0, while 7 is special-cased to 8; allocate then rounds up to 2^k
        // - 1.
        this.allocate(capacity == 7 ? 8 : capacity + (capacity - 1) / 7);
    }

    public final boolean containsKey(Object key) {
        // The multiply and shifted xor scatter the key's hash; a null key hashes as 0, the same
        // way in get.
        int hash1 = (key != null ? key.hashCode() : 0) * -862048943;
        int hash = hash1 ^ hash1 << 16;
        // The low 7 bits are the tag compared with control bytes, and the bits above them choose
        // the starting slot.
        int h2 = hash & 0x7f;
        int mask = this.mask;
        int index = hash >>> 7 & mask;
        int probeOffset = 0;

        while (true) {
            long[] control = this.control;
            // g is the word holding the slot's byte and shift its bit offset within it, e.g. index
            // 10 gives g 1 and shift 16.
            int g = index >> 3;
            int shift = (index & 7) << 3;
            long low = control[g] >>> shift;
            // The eight control bytes starting at index, taken from two adjacent words
            long word0 = control[g + 1] << 64 - shift & -(long) shift >> 63 | low;

            // Marks every byte of the group whose hash equals h2
            long xored = h2 * 72340172838076673L ^ word0;
            long match = ~xored & xored - 72340172838076673L & 0x8080808080808080L;

            while (true) {
                int found;
                if (match != 0L) {
                    // The lowest marked byte's position plus index, wrapped by mask, is the
                    // candidate slot; on a key mismatch, match &= match - 1 clears that bit and
                    // the next candidate is tried.
                    found = (Long.numberOfTrailingZeros(match) >> 3) + index & mask;
                    if (!Intrinsics.areEqual(keys[found], key)) {
                        match &= match - 1L;
                        continue;
                    }
                } else {
                    // No empty slot in this group: continue probing
                    if ((word0 & ~word0 << 6 & 0x8080808080808080L) == 0L) {
                        // Offsets grow by 8 each round, so from start s the groups visited begin
                        // at s+8, s+24, s+48 and so on, all wrapped by mask.
                        probeOffset += 8;
                        index = index + probeOffset & mask;
                        break;
                    }
                    // An empty slot reached without a key match ends the search with no result.
                    found = -1;
                }
                return found >= 0;
            }
        }
    }

    /**
     * Returns the first slot marked empty or deleted along the same growing-offset probe, starting
     * from the hash masked as given, and loops until some group has one.
     */
    public final int findFreeSlot(int hash) {
        int mask = this.mask;
        int index = hash & mask;
        int probeOffset = 0;

        while (true) {
            long[] control = this.control;
            int g = index >> 3;
            int shift = (index & 7) << 3;
            long low = control[g] >>> shift;
            long control0 = control[g + 1] << 64 - shift & -(long) shift >> 63 | low;

            // Marks the empty or deleted slots of the group
            long match = control0 & ~control0 << 7 & 0x8080808080808080L;
            if (match != 0L) {
                // The slot is index plus the lowest marked byte's position, wrapped by mask.
                return index + (Long.numberOfTrailingZeros(match) >> 3) & mask;
            }

            probeOffset += 8;
            index = index + probeOffset & mask;
        }
    }

    /**
     * Probes exactly like containsKey but returns the value, so a missing key and a key mapped to
     * null both give null.
     */
    public final Object get(Object key) {
        int probeOffset = 0;
        int hash1 = (key != null ? key.hashCode() : 0) * -862048943;
        int hash = hash1 ^ hash1 << 16;
        int h2 = hash & 0x7f;
        int mask = this.mask;
        int probe = hash >>> 7;

        while (true) {
            int index = probe & mask;
            long[] control = this.control;
            int g = index >> 3;
            int shift = (index & 7) << 3;
            long low = control[g] >>> shift;
            long word0 = control[g + 1] << 64 - shift & -(long) shift >> 63 | low;

            long xored = h2 * 72340172838076673L ^ word0;
            long match = ~xored & xored - 72340172838076673L & 0x8080808080808080L;

            while (true) {
                int found;
                if (match != 0L) {
                    found = (Long.numberOfTrailingZeros(match) >> 3) + index & mask;
                    if (!Intrinsics.areEqual(keys[found], key)) {
                        match &= match - 1L;
                        continue;
                    }
                } else {
                    // An empty slot in the group proves the key absent; otherwise the next pass
                    // starts at index plus the grown offset, masked at the top of the loop.
                    if ((word0 & ~word0 << 6 & 0x8080808080808080L) == 0L) {
                        probeOffset += 8;
                        probe = index + probeOffset;
                        break;
                    }
                    found = -1;
                }

                if (found >= 0) {
                    return values[found];
                }
                return null;
            }
        }
    }

    public final void allocate(int capacity) {
        Object[] emptyArray = LifecycleBinder.emptyArray;
        int finalCapacity;
        if (capacity > 0) {
            long[] emptyGroup = ScatterGroups.emptyGroup;
            // -1 >>> numberOfLeadingZeros rounds up to the next 2^k - 1 at or above capacity,
            // floored at 7: 1 gives 7, 15 gives 15 and 16 gives 31.
            finalCapacity = Math.max(7, capacity > 0 ? -1 >>> Integer.numberOfLeadingZeros(capacity) : 0);
        } else {
            finalCapacity = 0;
        }

        this.mask = finalCapacity;
        long[] metadata;
        if (finalCapacity == 0) {
            metadata = ScatterGroups.emptyGroup;
        } else {
            // Words needed for the slots, the sentinel and one extra group: 7 slots take 2 words
            // and 15 take 3, so reading control[g + 1] never runs past the end.
            int metaDataSize = (finalCapacity + 15 & ~7) >> 3;
            metadata = new long[metaDataSize];
            // Every control byte starts from the fill value that the iteration methods test for to
            // skip empty groups.
            Arrays.fill(metadata, 0, metaDataSize, -9187201950435737472L);

            // Marks the end of the table with a sentinel byte
            int i = finalCapacity >> 3;
            long old = metadata[i];
            // The sentinel byte is placed at index finalCapacity, e.g. byte 7 of word 0 when
            // finalCapacity is 7.
            long value = 255L << ((finalCapacity & 7) << 3);
            metadata[i] = old & ~value | value;
        }

        this.control = metadata;
        int mask = this.mask;
        long[] emptyGroup = ScatterGroups.emptyGroup;
        // The load limit is 6 for 7 slots and mask - mask / 8 otherwise, e.g. 14 for 15, reduced
        // by the entries already counted in size.
        this.growthLeft = (mask == 7 ? 6 : mask - mask / 8) - size;
        // Keys and values are replaced together at the slot count; this method copies no existing
        // entries into them.
        this.keys = finalCapacity == 0 ? emptyArray : new Object[finalCapacity];
        this.values = finalCapacity != 0 ? new Object[finalCapacity] : emptyArray;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof OpenHashMap)) {
            return false;
        }

        OpenHashMap that = (OpenHashMap) other;
        // Once sizes agree, checking each of this map's entries against that map is enough.
        if (that.size != this.size) {
            return false;
        }

        Object[] keys = this.keys;
        Object[] values = this.values;
        long[] control = this.control;
        int i = 0;

        // Walks every control word except the last; a word whose masked test equals the fill value
        // has no full slots and is skipped.
        for (int lastGroup = control.length - 2; i <= lastGroup; ++i) {
            long slot = control[i];
            if ((~slot << 7 & slot & 0x8080808080808080L) == -9187201950435737472L) {
                continue;
            }

            int j = 0;
            // Words before lastGroup are read as 8 slots and lastGroup as 7, since its top byte is
            // the sentinel; e.g. 15 slots are read as 8 then 7.
            int slotsInGroup = 8 - (~(i - lastGroup) >>> 31);

            while (j < slotsInGroup) {
                // A byte below 128 marks a full slot.
                if ((0xffL & slot) < 128L) {
                    int s = i << 3;
                    Object key = keys[s + j];
                    Object value = values[s + j];
                    if (value == null) {
                        // A null value matches only if that map holds the key and also maps it to
                        // null.
                        if (that.get(key) != null || !that.containsKey(key)) {
                            return false;
                        }
                    } else if (!value.equals(that.get(key))) {
                        return false;
                    }
                }

                slot >>= 8;
                ++j;
            }

            // The shortened last group ends the walk.
            if (slotsInGroup != 8) {
                return true;
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        Object[] keys = this.keys;
        Object[] values = this.values;
        long[] control = this.control;
        int result = 0;
        int group = 0;

        for (int lastGroup = control.length - 2; group <= lastGroup; ++group) {
            long slot = control[group];
            if ((~slot << 7 & slot & 0x8080808080808080L) == -9187201950435737472L) {
                continue;
            }

            int j = 0;
            int slotsInGroup = 8 - (~(group - lastGroup) >>> 31);

            while (j < slotsInGroup) {
                if ((0xffL & slot) < 128L) {
                    int index = (group << 3) + j;
                    Object key = keys[index];
                    Object value = values[index];
                    int keyHash = key != null ? key.hashCode() : 0;
                    // Each entry adds keyHash ^ valueHash, so the sum does not depend on slot
                    // order and equal maps hash alike.
                    result += (value != null ? value.hashCode() : 0) ^ keyHash;
                }

                slot >>= 8;
                ++j;
            }

            if (slotsInGroup != 8) {
                return result;
            }
        }

        return result;
    }

    @Override
    public final String toString() {
        if (size == 0) {
            return "{}";
        }

        StringBuilder builder = new StringBuilder("{");
        Object[] keys = this.keys;
        Object[] values = this.values;
        long[] metadata = this.control;
        int i = 0;
        int group = 0;

        for (int controlLimit = metadata.length - 2; group <= controlLimit; ++group) {
            long slot = metadata[group];
            if ((~slot << 7 & slot & 0x8080808080808080L) == -9187201950435737472L) {
                continue;
            }

            int j = 0;
            int slotsInGroup = 8 - (~(group - controlLimit) >>> 31);

            while (j < slotsInGroup) {
                if ((0xffL & slot) < 128L) {
                    int index = (group << 3) + j;
                    Object key = keys[index];
                    Object value = values[index];
                    // A map holding itself prints (this) instead of recursing without end; the
                    // same applies to values.
                    if (key == this) {
                        key = "(this)";
                    }

                    builder.append(key);
                    builder.append("=");
                    if (value == this) {
                        value = "(this)";
                    }

                    builder.append(value);
                    ++i;
                    // The separator depends on how many entries were printed, so no comma follows
                    // the last one.
                    if (i < size) {
                        builder.append(", ");
                    }
                }

                slot >>= 8;
                ++j;
            }

            if (slotsInGroup != 8) {
                break;
            }
        }

        return builder.append('}').toString();
    }
}
