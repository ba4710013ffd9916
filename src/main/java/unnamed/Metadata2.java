/*
 * Accessor interface for a source element, its attributes map, its type and its hierarchy payload.
 */
package unnamed;

import java.util.Map;

public interface Metadata2 {
    SourceElement getData();

    Map getAttributes();

    AbstractType getType();

    HierarchyNode getPayload();
}
