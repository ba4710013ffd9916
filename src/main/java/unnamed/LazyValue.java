/*
 * Holds a value that its initializer computes on first access, implementing kotlin.Lazy, and
 * serializes only as that computed value.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import kotlin.Lazy;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public final class LazyValue implements Lazy, Serializable {

    public Object value;
    public Function0 initializer;

    /**
     * Direct deserialization is always refused; writeReplace sends serialization through
     * SerializedLazy instead.
     */
    private final void readObject(ObjectInputStream objectInputStream) throws InvalidObjectException {
        throw new InvalidObjectException("Deserialization is supported via proxy only");
    }

    /**
     * Serializing forces the value to be computed first.
     */
    private final Object writeReplace() {
        return new SerializedLazy(getValue());
    }

    @Override
    public final Object getValue() {
        // The initializer runs once and is then released.
        if (value == EdgeTreatment.UNINITIALIZED) {
            Function0 initializer = this.initializer;
            initializer.getClass();
            value = initializer.invoke();
            this.initializer = null;
        }

        return value;
    }

    @Override
    public final String toString() {
        if (value != EdgeTreatment.UNINITIALIZED) {
            return String.valueOf(getValue());
        }
        return "Lazy value not initialized yet.";
    }
}
