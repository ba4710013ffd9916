/*
 * Holds one keyed entry of the disk cache `ju0`. Each key has two clean files, two ".tmp" dirty
 * files and their two lengths, along with readable and writable flags and the current editor.
 * snapshot opens both clean files as sources and bundles them with a copy of the lengths into a
 * CacheEntrySnapshot. If a file is missing, it closes the sources it already opened, passes the
 * entry to cache.u and returns null.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.TimeZone;

public final class DiskCacheEntry {

    public final ju0 cache;
    public final String key;
    public long sequenceNumber;
    public final long[] lengths;
    public int openCount;
    public final ArrayList cleanFiles;
    public final ArrayList dirtyFiles;
    public boolean readable;
    public boolean writable;

    public DiskEditor currentEditor;

    /**
     * A null key fails at str.getClass(). For key "k", the files resolved through cache.a.d are
     * "k.0" and "k.1" (clean) and "k.0.tmp" and "k.1.tmp" (dirty).
     */
    public DiskCacheEntry(ju0 cache, String str) {
        str.getClass();
        this.cache = cache;
        this.key = str;
        cache.getClass();
        this.lengths = new long[2];
        this.cleanFiles = new ArrayList();
        this.dirtyFiles = new ArrayList();
        StringBuilder fileBuilder = new StringBuilder(str).append('.');

        // Marks the length of "key." so each pass can cut the builder back to that prefix before
        // appending the next index.
        int truncateTo = fileBuilder.length();
        for (int i = 0; i < 2; i++) {
            fileBuilder.append(i);
            this.cleanFiles.add(this.cache.a.d(fileBuilder.toString()));
            fileBuilder.append(".tmp");
            this.dirtyFiles.add(this.cache.a.d(fileBuilder.toString()));
            fileBuilder.setLength(truncateTo);
        }
    }

    /**
     * Returns null if the entry is not readable, or if cache.t is false while an editor is open or
     * the entry is writable.
     */
    public final CacheEntrySnapshot snapshot() throws CloneNotSupportedException {
        TimeZone zone = TimeZoneHolder.defaultZone;
        if (!this.readable) {
            return null;
        }
        ju0 diskLruCache = this.cache;
        if (!diskLruCache.t && (this.currentEditor != null || this.writable)) {
            return null;
        }

        ArrayList sources = new ArrayList();
        // Cloning the array gives the snapshot its own copy of the lengths, so later changes to
        // this entry do not alter it.
        long[] jArr = (long[]) this.lengths.clone();
        try {
            // keeps the checked catch below valid
            if (false) {
                throw (FileNotFoundException) null;
            }
            for (int i = 0; i < 2; i++) {
                e64 source = diskLruCache.b.p((d33) this.cleanFiles.get(i));
                // While cache.t is false, each opened source raises openCount and is wrapped in a
                // FaultHidingSource tied to this entry.
                if (!this.cache.t) {
                    this.openCount++;
                    source = new FaultHidingSource(source, this.cache, this);
                }
                sources.add(source);
            }
            return new CacheEntrySnapshot(this.cache, this.key, this.sequenceNumber, sources, jArr);
        } catch (FileNotFoundException e) {
            // Only the sources opened before the missing file are in the list, so only those are
            // closed.
            for (e64 openSource : (ArrayList<e64>) sources) {
                Utils.closeQuietly(openSource);
            }
            try {
                // keeps the checked catch below valid
                if (false) {
                    throw (IOException) null;
                }
                // The entry goes to cache.u; any IOException from that call also ends in null.
                this.cache.u(this);
                return null;
            } catch (IOException e2) {
                return null;
            }
        }
    }
}
