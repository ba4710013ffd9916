/*
 * Maps a key made of an entry's owner and descriptor number to the entry.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class KeyedRegistry {
    public static final int ZERO = 0;
    public final Map entries;

    static {
        // Builds an empty instance and discards it.
        new KeyedRegistry(0);
    }

    public KeyedRegistry(int i) {
        // Collections.emptyMap rejects put, so register works only on instances from the
        // no-argument constructor.
        this.entries = Collections.emptyMap();
    }

    public KeyedRegistry() {
        this.entries = new HashMap();
    }

    public final void register(RegistryEntry entry) {
        RegistryKey key = new RegistryKey(entry.owner, entry.descriptor.number);
        this.entries.put(key, entry);
    }
}
