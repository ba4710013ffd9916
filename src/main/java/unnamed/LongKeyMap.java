/*
 * Sorted map from primitive long keys to objects, held in two parallel arrays. The first size
 * slots of keys are ascending, and values[i] belongs to keys[i]. Lookups use
 * SortedArrays.binarySearch over those slots, and a negative result is the bitwise complement of
 * the insertion point. delete does not shift entries: it writes the MapMarkers.DELETED marker and
 * sets needsCompaction. The index-based methods squeeze those markers out first, so their indices
 * count only live entries, while put can reuse a deleted slot in place and grows both arrays
 * together when they are full.
 */
package unnamed;

import java.util.Arrays;

public final class LongKeyMap implements Cloneable {
    /**
     * Ascending over the first size slots; slots at or past size are never read.
     */
    public long[] keys;
    /**
     * Count of occupied slots, including slots still holding the DELETED marker until a compaction
     * pass runs.
     */
    public int size;
    public Object[] values;
    /**
     * Set by delete and cleared by clear or by any compaction pass.
     */
    public boolean needsCompaction;

    public LongKeyMap() {
        // Initial capacity is rounded up to an allocation-friendly size.
        int i = 80, h = 4;
        // Finds the smallest 2^h - 12 that is not below 80. For h = 4, 5 and 6 this gives 4, 20
        // and 52, which fall short, and h = 7 gives 116, which fits. Each array therefore starts
        // with 116 / 8 = 14 slots.
        while (true) {
            if (h >= 32) {
                break;
            } else if (80 <= (1 << h) - 12) {
                i = (1 << h) - 12;
                break;
            } else {
                h++;
            }
        }
        int i2 = i / 8;
        this.keys = new long[i2];
        this.values = new Object[i2];
    }

    public final void clear() {
        int i = this.size;
        Object[] objArr = this.values;
        // Only the first size values are nulled so they can be collected. Keys are left as they
        // are because slots past size are ignored, and capacity is kept.
        for (int i2 = 0; i2 < i; i2++) {
            objArr[i2] = null;
        }
        this.size = 0;
        this.needsCompaction = false;
    }

    public final Object get(long j) {
        Object obj;
        int p = SortedArrays.binarySearch(this.keys, this.size, j);
        // Returns null both for an absent key and for a deleted one. No compaction is needed here,
        // because a deleted slot keeps its key at its sorted position.
        if (p >= 0 && this.values[p] != MapMarkers.DELETED) {
            obj = this.values[p];
        } else {
            obj = null;
        }
        return obj;
    }

    public final int indexOfKey(long j) {
        // Compacts first so the returned index is valid for keyAt and valueAt. An absent key gives
        // a negative value, the complement of its insertion point.
        if (this.needsCompaction) {
            int i = this.size;
            long[] jArr = this.keys;
            Object[] objArr = this.values;
            int i2 = 0;
            // Two-pointer pass: i3 reads every slot and i2 is the next write position. Live
            // entries slide left in order, and each vacated value slot is nulled. For example,
            // keys 1, 2 and 3 with 2 deleted become keys 1 and 3 with size 2.
            for (int i3 = 0; i3 < i; i3++) {
                Object obj = objArr[i3];
                if (obj != MapMarkers.DELETED) {
                    if (i3 != i2) {
                        jArr[i2] = jArr[i3];
                        objArr[i2] = obj;
                        objArr[i3] = null;
                    }
                    i2++;
                }
            }
            this.needsCompaction = false;
            this.size = i2;
        }
        return SortedArrays.binarySearch(this.keys, this.size, j);
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // super.clone copies the fields shallowly, so both arrays are cloned to keep later puts
        // and deletes on the copy from reaching this map. The stored value objects are still
        // shared.
        LongKeyMap copy = (LongKeyMap) super.clone();
        copy.keys = (long[]) this.keys.clone();
        copy.values = (Object[]) this.values.clone();
        return copy;
    }

    public final long keyAt(int i) {
        // Out-of-range indices are passed to Errors.reportIndexError with the message, and 0 is
        // returned if that call comes back.
        if (i < 0 || i >= this.size) {
            Errors.reportIndexError(TextJoin.concat(i, "Expected index to be within 0..size()-1, but was "));
            return 0;
        }
        if (this.needsCompaction) {
            int i2 = this.size;
            long[] jArr = this.keys;
            Object[] objArr = this.values;
            int i3 = 0;
            for (int i4 = 0; i4 < i2; i4++) {
                Object obj = objArr[i4];
                if (obj != MapMarkers.DELETED) {
                    if (i4 != i3) {
                        jArr[i3] = jArr[i4];
                        objArr[i3] = obj;
                        objArr[i4] = null;
                    }
                    i3++;
                }
            }
            this.needsCompaction = false;
            this.size = i3;
        }
        return this.keys[i];
    }

    public final void put(long j, Object obj) {
        Object obj2 = MapMarkers.DELETED;
        // A found key, live or deleted, is overwritten in place, which also brings a deleted key
        // back to life.
        int p = SortedArrays.binarySearch(this.keys, this.size, j);
        if (p >= 0) {
            this.values[p] = obj;
            return;
        }
        // i is the insertion point. If the slot there is deleted, the new key fits between its
        // neighbours without shifting. For example, with keys 10, 20 (deleted) and 30, putting 15
        // gives insertion point 1 and takes the deleted slot.
        int i = ~p;
        if (i < this.size && this.values[i] == obj2) {
            this.keys[i] = j;
            this.values[i] = obj;
            return;
        }
        // Compaction is done here only when the arrays are full, so reclaimed slots can avoid a
        // grow. The insertion point is then recomputed because entries have moved.
        if (this.needsCompaction) {
            int i3 = this.size;
            long[] jArr = this.keys;
            if (i3 >= jArr.length) {
                Object[] objArr = this.values;
                int i4 = 0;
                for (int i5 = 0; i5 < i3; i5++) {
                    Object obj3 = objArr[i5];
                    if (obj3 != obj2) {
                        if (i5 != i4) {
                            jArr[i4] = jArr[i5];
                            objArr[i4] = obj3;
                            objArr[i5] = null;
                        }
                        i4++;
                    }
                }
                this.needsCompaction = false;
                this.size = i4;
                i = ~SortedArrays.binarySearch(this.keys, i4, j);
            }
        }
        int i6 = this.size;
        // Growth rounds (size + 1) * 8 up to the next 2^h - 12 and divides by 8. For example, when
        // 14 slots are full, 15 * 8 = 120 first fits at 244 (h = 8), giving 30 slots.
        if (i6 >= this.keys.length) {
            int i7 = (i6 + 1) * 8;
            int i8 = 4;
            while (true) {
                if (i8 >= 32) {
                    break;
                } else if (i7 <= (1 << i8) - 12) {
                    i7 = (1 << i8) - 12;
                    break;
                } else {
                    i8++;
                }
            }
            int i9 = i7 / 8;
            this.keys = Arrays.copyOf(this.keys, i9);
            this.values = Arrays.copyOf(this.values, i9);
        }
        // The keys from i to size - 1 move one slot right through System.arraycopy to open
        // position i, and the values are moved by ArrayCopies.copyRange on the same array.
        int i10 = this.size - i;
        if (i10 != 0) {
            long[] jArr2 = this.keys;
            int i11 = i + 1;
            jArr2.getClass();
            System.arraycopy(jArr2, i, jArr2, i11, i10);
            Object[] objArr2 = this.values;
            ArrayCopies.copyRange(i11, i, objArr2, this.size, objArr2);
        }
        this.keys[i] = j;
        this.values[i] = obj;
        this.size++;
    }

    public final void delete(long j) {
        // An absent or already deleted key is a no-op. The key stays in its slot so binary search
        // over the sorted range keeps working.
        int p = SortedArrays.binarySearch(this.keys, this.size, j);
        if (p >= 0) {
            Object[] objArr = this.values;
            Object obj = objArr[p];
            Object obj2 = MapMarkers.DELETED;
            if (obj != obj2) {
                objArr[p] = obj2;
                this.needsCompaction = true;
            }
        }
    }

    public final int size2() {
        // size also counts deleted slots, so compaction must run first for this to give the live
        // count.
        if (this.needsCompaction) {
            int i = this.size;
            long[] jArr = this.keys;
            Object[] objArr = this.values;
            int i2 = 0;
            for (int i3 = 0; i3 < i; i3++) {
                Object obj = objArr[i3];
                if (obj != MapMarkers.DELETED) {
                    if (i3 != i2) {
                        jArr[i2] = jArr[i3];
                        objArr[i2] = obj;
                        objArr[i3] = null;
                    }
                    i2++;
                }
            }
            this.needsCompaction = false;
            this.size = i2;
        }
        return this.size;
    }

    public final Object valueAt(int i) {
        Object obj;
        // Out-of-range indices are reported the same way as in keyAt, and null is returned if the
        // report comes back.
        if (i < 0 || i >= this.size) {
            Errors.reportIndexError(TextJoin.concat(i, "Expected index to be within 0..size()-1, but was "));
            return null;
        }
        if (this.needsCompaction) {
            int i2 = this.size;
            long[] jArr = this.keys;
            Object[] objArr = this.values;
            int i3 = 0;
            for (int i4 = 0; i4 < i2; i4++) {
                Object obj2 = objArr[i4];
                if (obj2 != MapMarkers.DELETED) {
                    if (i4 != i3) {
                        jArr[i3] = jArr[i4];
                        objArr[i3] = obj2;
                        objArr[i4] = null;
                    }
                    i3++;
                }
            }
            this.needsCompaction = false;
            this.size = i3;
        }
        obj = this.values[i];
        return obj;
    }

    @Override
    public final String toString() {
        // size2 compacts the arrays, so the loop below over size sees only live entries. The
        // builder is presized at 28 characters per entry.
        if (size2() <= 0) {
            return "{}";
        }
        StringBuilder sb = new StringBuilder(this.size * 28);
        sb.append('{');
        int i = this.size;
        for (int i2 = 0; i2 < i; i2++) {
            if (i2 > 0) {
                sb.append(", ");
            }
            sb.append(keyAt(i2));
            sb.append('=');
            Object valueAt = valueAt(i2);
            if (valueAt != sb) {
                sb.append(valueAt);
            } else {
                sb.append("(this Map)");
            }
        }
        sb.append('}');
        return sb.toString();
    }
}
