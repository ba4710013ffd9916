/*
 * Singleton ClassProvider that reports PrimitiveHandle as both its primitive and public class, and
 * wraps a primitive set into a new PrimitiveHandle.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentMap;

public final class PrimitiveWrapper implements ClassProvider {
    public final static PrimitiveWrapper INSTANCE;

    @Override
    public final Class getPrimitiveClass() {
        return PrimitiveHandle.class;
    }

    @Override
    public final Class getPublicClass() {
        return PrimitiveHandle.class;
    }

    @Override
    public final Object wrap(MultipartRequest set) {
        // A set with no primary entry is rejected through Logger2.throwGeneralSecurity.
        if ((KeyEntry) set.primary != null) {
            Iterator iterator = ((ConcurrentMap) set.entries).values().iterator();

            while (iterator.hasNext()) {
                for (KeyEntry entry : (List<KeyEntry>) iterator.next()) {
                    // The cast checks that every non-null entry primitive is a PrimitiveHandle and
                    // throws ClassCastException otherwise. The cast value itself is not kept.
                    PrimitiveHandle wrapper = (PrimitiveHandle) entry.primitive;
                }
            }

            return new PrimitiveHandle();
        } else {
            Logger2.throwGeneralSecurity("no primary in primitive set");
            return null;
        }
    }

    static {
        PrimitiveWrapper instance = new PrimitiveWrapper();
        INSTANCE = instance;
    }
}
