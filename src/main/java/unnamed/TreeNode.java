/*
 * Node contract over DeclarationRef: items, resolution and filtered queries against a
 * HierarchyNode, visiting, root access, and comparison with another TreeNode.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public interface TreeNode extends DeclarationRef {

    List getItems();

    ResolutionResult resolve(HierarchyNode contextTree);

    Object visit(ApiKey scope);

    i82 getRoot();

    Collection query(HierarchyNode contextTree,
                     Callback3 filter);

    boolean isSameAs(TreeNode declaration);
}
