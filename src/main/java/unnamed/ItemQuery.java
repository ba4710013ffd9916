/*
 * Declares node-and-name acceptance, per-node listing, and class lookup by key.
 */
package unnamed;

import java.util.Collection;

public interface ItemQuery {
    boolean accepts(HierarchyNode node, MethodName name);

    Collection listFor(HierarchyNode node);

    ClassDeclaration resolve(ClassKey key);
}
