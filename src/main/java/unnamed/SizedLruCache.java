package unnamed;

import android.util.LruCache;

/**
 * LruCache that measures each entry by its own size.
 */
public final class SizedLruCache extends LruCache<String, CacheEntry> {
    public SizedLruCache(
            int maxSize) {
        super(maxSize);
    }

    @Override
    public final int sizeOf(
            String key,
            CacheEntry value) {
        // maxSize uses the same units as CacheEntry.size. A negative size makes LruCache throw.
        return value.size;
    }
}
