/*
 * Contract for code that tests nodes, visits them with a callback and collects results from
 * HierarchyNode values.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public interface HierarchyVisitor
{
    public abstract boolean accepts( HierarchyNode node );

    public abstract Collection visit( HierarchyNode node, Callback3 callback );

    public abstract void collect( HierarchyNode node, ArrayList results );
}
