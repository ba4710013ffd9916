/*
 * Serializable holder whose writeReplace puts SingletonHolder.INSTANCE into the stream in its
 * place. Its readObject always throws InvalidObjectException, so a stream can never rebuild this
 * class directly.
 */
package unnamed;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public final class SerialProxyHolder extends PlatformHolder implements Serializable {
    // Serialized through a proxy object; direct deserialization is rejected.
    private final Object writeReplace() {
        return SingletonHolder.INSTANCE;
    }

    private final void readObject(ObjectInputStream objectInputStream) throws InvalidObjectException {
        throw new InvalidObjectException("Deserialization is supported via proxy only");
    }

    public SerialProxyHolder() {
        super(0);
    }
}
