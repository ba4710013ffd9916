/*
 * Function kind named "Function" in the built-ins package, shared through the FUNCTION constant.
 */
package unnamed;

public final class FunctionKind extends FunctionKindBase {
    public static final FunctionKind FUNCTION = new FunctionKind(KnownPackages.BUILT_INS, "Function");

    public FunctionKind(HierarchyNode packageKind, String str) {
        super(packageKind, str);
    }
}
