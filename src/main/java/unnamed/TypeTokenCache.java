/*
 * Holds a shared static TypeSpec built entirely from Object.class, a per-instance CacheMap, and an
 * AtomicReference that starts as null.
 */
package unnamed;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class TypeTokenCache {
    public static final TypeSpec EMPTY_SPEC = new TypeSpec(Object.class, Object.class, Object.class,
            Collections.singletonList(new TypeSpecEntry(Object.class, Object.class, Object.class, Collections.EMPTY_LIST,
            new ValueFactory(0), null)), null);
    public final CacheMap sync = new CacheMap(0);
    public final AtomicReference holder = new AtomicReference();
}
