package unnamed;

/**
 * Defines the hierarchy node for the name kotlin.suspend as a shared constant.
 */
public abstract class SuspendNames {

	public static final HierarchyNode suspendName = new HierarchyNode("kotlin.suspend");

	static {
		new QualifiedId(BuiltInNames.suspendPackage, MethodName.of("suspend"));
	}

}
