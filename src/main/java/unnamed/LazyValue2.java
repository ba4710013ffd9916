/*
 * Holds a value computed on first access by initializer and published with a compare-and-set on
 * field b, so concurrent callers end up reading one stored value. Serialization writes a
 * SerializedLazy proxy holding the computed value, and direct deserialization is rejected.
 */
package unnamed;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class LazyValue2 implements ValueHolder, Serializable {
    public static final AtomicReferenceFieldUpdater VALUE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(LazyValue2.class, Object.class, "b");
    public volatile Provider4 initializer;
    // Looked up by name through VALUE_UPDATER
    public volatile Object b;

    private final void readObject(ObjectInputStream inputStream) throws InvalidObjectException {
        throw new InvalidObjectException("Deserialization is supported via proxy only");
    }

    /**
     * Forces initialization, since getValue runs before the proxy is built.
     */
    private final Object writeReplace() {
        return new SerializedLazy(getValue());
    }

    @Override
    public final Object getValue() {
        Object obj = this.b;
        if (obj != EdgeTreatment.UNINITIALIZED) {
            return obj;
        }
        Provider4 provider4 = this.initializer;
        if (provider4 != null) {
            // Concurrent first callers may each run the initializer; only the first
            // compare-and-set stores its result, and that winner drops the initializer reference.
            Object invoke = provider4.invoke();
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = VALUE_UPDATER;
            while (true) {
                if (atomicReferenceFieldUpdater.compareAndSet(this, EdgeTreatment.UNINITIALIZED, invoke)) {
                    this.initializer = null;
                    return invoke;
                } else if (atomicReferenceFieldUpdater.get(this) != EdgeTreatment.UNINITIALIZED) {
                    break;
                }
            }
        }
        return this.b;
    }

    @Override
    public final String toString() {
        // Reads the field directly so that printing never triggers initialization.
        if (this.b != EdgeTreatment.UNINITIALIZED) {
            return String.valueOf(getValue());
        }
        return "Lazy value not initialized yet.";
    }
}
