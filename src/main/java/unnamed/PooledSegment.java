/*
 * Head, tail and size holder that is reused through a static pool.
 */
package unnamed;

/**
 * Recyclable holder taken from a shared pool.
 */
public final class PooledSegment {

    public static final ObjectPool3 POOL = new ObjectPool3(20);

    public DayOfWeekAdjuster head;

    public DayOfWeekAdjuster tail;

    public int size;

    /**
     * A fresh instance is made when acquire returns null. A pooled one keeps whatever head, tail
     * and size it last held.
     */
    public static PooledSegment obtain() {
        PooledSegment instance = (PooledSegment) POOL.acquire();
        return instance == null ? new PooledSegment() : instance;
    }
}
