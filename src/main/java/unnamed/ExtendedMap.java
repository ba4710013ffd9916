/*
 * A Map that is also an IterableMarker and exposes its entries.
 */
package unnamed;

import java.util.Map;

public interface ExtendedMap extends Map, IterableMarker {
    public Object getEntries();
}
