/*
 * Thread-safe lazy value. The first getValue runs the initializer once under a lock, caches the
 * result and drops the initializer. Later calls read the volatile cache without locking.
 */
package unnamed;

import kotlin.Lazy;

import java.io.Serializable;

public final class SynchronizedLazy implements Lazy, Serializable {
    public volatile Object cachedValue;
    public final Object lock;
    public Initializer initializer;

    public SynchronizedLazy(Initializer initializer) {
        this.initializer = initializer;
        this.cachedValue = LazyMarkers.UNINITIALIZED;
        this.lock = this;
    }

    /**
     * Serialization writes a SerializedLazy holding the computed value, which forces
     * initialization first.
     */
    private final Object writeReplace() {
        return new SerializedLazy(this.getValue());
    }

    @Override
    public final Object getValue() {
        // Fast path: any volatile read other than the UNINITIALIZED marker is a finished value,
        // null included.
        Object value = this.cachedValue;
        if (value != LazyMarkers.UNINITIALIZED) {
            return value;
        }

        Object lock = this.lock;
        Object result;
        synchronized (lock) {
            // Re-checked inside the lock because another thread may have finished initializing
            // between the first read and taking the lock.
            result = this.cachedValue;
            if (result == LazyMarkers.UNINITIALIZED) {
                Initializer initializer = this.initializer;
                initializer.getClass();
                result = initializer.invoke();
                this.cachedValue = result;
                // The cache is set first, so the initializer is never needed again. Clearing it
                // lets whatever it captured be collected.
                this.initializer = null;
            }
        }

        return result;
    }

    @Override
    public final String toString() {
        // Checks the cache directly so that toString never triggers initialization.
        if (this.cachedValue != LazyMarkers.UNINITIALIZED) {
            String text = String.valueOf(this.getValue());
            return text;
        }

        return "Lazy value not initialized yet.";
    }
}
