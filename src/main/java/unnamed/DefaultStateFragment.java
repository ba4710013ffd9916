/*
 * A package view descriptor that keeps an integer kind and always reports the shared
 * DefaultViewState instance as its default state.
 */
package unnamed;

public final class DefaultStateFragment extends PackageViewDescriptor {
    public final int kind;

    public DefaultStateFragment(TreeNode treeNode, HierarchyNode hierarchyNode, int i) {
        super(treeNode, hierarchyNode);
        this.kind = i;
    }

    @Override // unnamed.PackageViewDescriptor
    public final ViewState getDefaultState() {
        return DefaultViewState.INSTANCE;
    }
}
