/*
 * Abstract descriptor for a package viewed from a module, stored with its package path node.
 * Visitors reach it through visitPackageView, and toString returns a fixed debug string.
 */
package unnamed;

import java.util.Objects;

public abstract class PackageViewDescriptor extends BaseDeclarationDescriptor implements PackageDescriptor {
    public final String debugName;
    public final HierarchyNode packageFqName;

    public PackageViewDescriptor(TreeNode treeNode, HierarchyNode hierarchyNode) {
        // The root package is named ClassId2.ROOT and any other package takes the short name of
        // its path element; a null module fails here.
        super(Objects.requireNonNull(treeNode), EdgeTreatment.EMPTY, hierarchyNode.element.isRoot() ? ClassId2.ROOT : hierarchyNode.element.shortName(), SourceElement.NONE);
        this.packageFqName = hierarchyNode;
        this.debugName = "package " + hierarchyNode + " of " + treeNode;
    }

    @Override
    public final Object accept(DescriptorVisitor descriptorVisitor, Object obj) {
        return descriptorVisitor.visitPackageView(this, obj);
    }

    @Override
    public final TreeNode getModule() {
        return (TreeNode) super.getModule();
    }

    @Override
    public SourceElement getVisibility() {
        return SourceElement.NONE;
    }

    @Override
    public String toString() {
        return this.debugName;
    }
}
