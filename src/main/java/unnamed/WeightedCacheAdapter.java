/*
 * Weighs cached DeferredAction values for a cache bounded by maxSize and hands evicted values back
 * to the owner's handler.
 */
package unnamed;

public final class WeightedCacheAdapter extends WeightedCacheBase {
    public CacheOwner cacheOwner;

    @Override
    public final int sizeOf(Object value) {
        DeferredAction action = (DeferredAction) value;
        // A null value still weighs 1, so it counts toward the limit.
        if (action == null) {
            return 1;
        } else {
            return action.getSize();
        }
    }

    @Override
    public final void onItemEvicted(Object cacheKey, Object value) {
        DeferredAction cachedItem = (DeferredAction) value;
        CacheOwner owner = this.cacheOwner;
        // When no owner is set or the value is null, an eviction releases nothing.
        if (owner != null && cachedItem != null) {
            owner.handler.release(cachedItem, true);
        }
    }

    public WeightedCacheAdapter(long maxSize) {
        super(maxSize);
    }
}
