/*
 * Renders a declaration's name in one of three styles, chosen by the integer held in each shared
 * constant. Mode 0 gives the escaped fully qualified class id, and mode 1 joins the names of the
 * declaration and its enclosing declarations. Any other mode builds the name recursively through
 * qualifiedName. A BoundedType is rendered by its name alone in every mode.
 */
package unnamed;

import java.util.ArrayList;

public final class NameRenderMode {
    public final int mode;
    public static final NameRenderMode SIMPLE = new NameRenderMode(0);
    public static final NameRenderMode QUALIFIED = new NameRenderMode(1);
    public static final NameRenderMode FULL = new NameRenderMode(2);

    public NameRenderMode(int mode) {
        this.mode = mode;
    }

    /**
     * Recurses up through DeclarationDescriptor containers, prefixing each level's escaped name,
     * and stops at a package view with its escaped FqName. For example, name b inside class A in
     * package p gives "p.A.b". When the prefix is null or empty, only the name is returned.
     */
    public static String qualifiedName(NamedDescriptor descriptor) {
        String escapeName;
        MethodName name = descriptor.getName();
        name.getClass();
        String escapeName2 = BaseItemTitle.escapeName(name);
        if (descriptor instanceof BoundedType) {
            return escapeName2;
        }
        DeclarationRef containingDeclaration = descriptor.getContainingDeclaration();
        containingDeclaration.getClass();
        if (containingDeclaration instanceof DeclarationDescriptor) {
            escapeName = qualifiedName((NamedDescriptor) containingDeclaration);
        } else if (containingDeclaration instanceof PackageViewDescriptor) {
            ClassId2 classId2 = ((PackageViewDescriptorImpl) (PackageViewDescriptor) containingDeclaration).packageFqName.fqName;
            classId2.getClass();
            escapeName = BaseItemTitle.escapeFqName(ClassId2.asFqNameString(classId2));
        } else {
            // Any other kind of container contributes no prefix.
            escapeName = null;
        }
        return (escapeName == null || escapeName.equals("")) ? escapeName2 : escapeName + "." + escapeName2;
    }

    public final String render(NamedDescriptor descriptor, TypeRenderer renderer) {
        switch (mode) {
            case 0:
                if (descriptor instanceof BoundedType) {
                    MethodName name = ((BoundedType) descriptor).getName();
                    name.getClass();
                    return renderer.renderName(name, false);
                }
                // Mode 0 takes the descriptor's class id in one step rather than walking the
                // containers.
                ClassId2 classId = DescriptorUtils2.getClassId(descriptor);
                classId.getClass();
                return renderer.renderFqName(BaseItemTitle.escapeFqName(ClassId2.asFqNameString(classId)));
            case 1:
                if (descriptor instanceof BoundedType) {
                    MethodName name2 = ((BoundedType) descriptor).getName();
                    name2.getClass();
                    return renderer.renderName(name2, false);
                }
                // Collects the names of the enclosing declarations, innermost first.
                ArrayList list = new ArrayList();
                DeclarationRef current = descriptor;
                do {
                    list.add(current.getName());
                    current = current.getContainingDeclaration();
                } while (current instanceof DeclarationDescriptor);
                return BaseItemTitle.escapeFqName(new NameList(list));
            default:
                return qualifiedName(descriptor);
        }
    }
}
