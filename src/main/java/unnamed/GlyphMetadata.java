/*
 * Reads one record of a flatbuffer-style table by index. getTable follows the root table's field
 * at vtable offset 6 to a vector of table offsets, picks the entry at index, and points a
 * per-thread MetadataTable at it. getCodepoint and toString then read fields through that shared
 * table, so a table returned by getTable is overwritten by the next call on the same thread.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class GlyphMetadata {
    /**
     * One reusable table per thread avoids an allocation on each lookup; callers must read what
     * they need before calling getTable again on the same thread.
     */
    public static final ThreadLocal<MetadataTable> localBuffer = new ThreadLocal<>();
    public final int index;
    public final AccountLinkBinding binding;
    public volatile int cache;

    public GlyphMetadata(AccountLinkBinding emojiCompat, int index) {
        super();
        this.cache = 0;
        this.binding = emojiCompat;
        this.index = index;
    }

    /**
     * Returns the codepoint stored at the given position of the codepoint vector.
     */
    public final int getCodepoint(int index) {
        MetadataTable table = this.getTable();
        // Slot 16 holds the codepoint vector, and an absent field gives 0. The int stored at
        // vectorStart is a relative offset to the vector, whose first 4 bytes hold its length, so
        // a vector at 100 puts element 2 at 100 + 4 + 8 = 112; index is not checked against that
        // length.
        int position = table.offset(16);
        if (position != 0) {
            ByteBuffer buffer = (ByteBuffer) table.buffer;
            int vectorStart = position + table.position;
            return buffer.getInt((buffer.getInt(vectorStart) + vectorStart) + 4 + index * 4);
        } else return 0;
    }

    /**
     * Points the thread-local table at this entry's record and returns it.
     */
    public final MetadataTable getTable() {
        ThreadLocal<MetadataTable> localMetadata = localBuffer;
        MetadataTable reusable = localMetadata.get();
        if (reusable == null) {
            reusable = new MetadataTable();
            localMetadata.set(reusable);
        }

        RootTable metadataList = (RootTable) this.binding.root;
        // When this field is absent, the reusable table is returned without being repositioned.
        int position = metadataList.offset(6);
        if (position != 0) {
            int metaVectorPos = position + metadataList.position;
            int recordInfoPtr = ((ByteBuffer) metadataList.buffer).getInt(metaVectorPos) + metaVectorPos + 4;
            // Each entry is a 4-byte relative offset, and the entry's address plus the stored int
            // gives the record; entries starting at 200 put index 3 at 212.
            int tableRef = this.index * 4 + recordInfoPtr;
            int tableOffset = ((ByteBuffer) metadataList.buffer).getInt(tableRef) + tableRef;
            ByteBuffer buffer = (ByteBuffer) metadataList.buffer;
            reusable.buffer = buffer;
            if (buffer != null) {
                reusable.position = tableOffset;
                // A table's first int is subtracted from its position to find its vtable, whose
                // first short is the vtable's length in bytes.
                int vtableOffset = tableOffset - buffer.getInt(tableOffset);
                reusable.vtable = vtableOffset;
                int vtableSize = ((ByteBuffer) reusable.buffer).getShort(vtableOffset);
                reusable.vtableLength = vtableSize;
                return reusable;
            }
            // A null buffer resets all three positions to 0.
            reusable.position = 0;
            reusable.vtable = 0;
            reusable.vtableLength = 0;
        }

        return reusable;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        sb.append(", id:");
        MetadataTable t = this.getTable();
        // Slot 4 holds the id, printed in hex, or 0 when the field is absent.
        int position = t.offset(4);
        sb.append(Integer.toHexString(position != 0 ? ((ByteBuffer) t.buffer).getInt(position + t.position) : 0));
        sb.append(", codepoints:");
        MetadataTable tt = this.getTable();
        int position2 = tt.offset(16);
        int count;
        if (position2 != 0) {
            // the vector's length is stored at its start
            int vectorPos = position2 + tt.position;
            int vectorStart = ((ByteBuffer) tt.buffer).getInt(vectorPos) + vectorPos;
            count = ((ByteBuffer) tt.buffer).getInt(vectorStart);
        } else {
            count = 0;
        }
        int i = 0;
        // Each getCodepoint call repositions the shared table through getTable, landing on the
        // same record, so count stays valid.
        while (i < count) {
            sb.append(Integer.toHexString(this.getCodepoint(i)));
            sb.append(" ");
            ++i;
        }

        return sb.toString();
    }
}
