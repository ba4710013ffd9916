/*
 * Every constructed instance adds itself to one shared static set, which keeps it reachable.
 */
package unnamed;

import java.util.HashSet;

public final class InstanceRegistry {
    public static final HashSet instances = new HashSet();
    public InstanceRegistry() {
        InstanceRegistry.instances.add(this);
    }
}
