/*
 * Contract for types that hand out a raw Iterator over their items.
 */
package unnamed;

import java.util.Iterator;

public interface ItemIterable {
    Iterator iterator();
}
