/*
 * Builds one extension registry, has ProtoExtensions register its extensions into it, and keeps
 * that registry together with eleven extension fields as final fields of a shared holder. The
 * static getBuiltInsFileName maps a package name to the relative path of its .kotlin_builtins
 * resource.
 */
package unnamed;

public final class BuiltInsHolder {
    /**
     * Created when the class initializes, so users of INSTANCE share one filled registry and one
     * set of extension fields.
     */
    public static final BuiltInsHolder INSTANCE = new BuiltInsHolder();
    public final ExtensionField jvmExtension;
    public final ExtensionField jvmExtension152;
    public final ExtensionField jvmExtension153;
    public final ExtensionField jvmIntExtension;
    public final KeyedRegistry registry;
    public final ExtensionField messageExtensionD;
    public final ExtensionField messageExtensionI;
    public final ExtensionField messageExtensionJ;
    public final ExtensionField messageExtensionK;
    public final ExtensionField messageExtensionL;
    public final ExtensionField messageExtension150;
    public final ExtensionField messageExtension;

    public BuiltInsHolder() {
        KeyedRegistry extensionRegistryLite = new KeyedRegistry();
        // Registration runs before the registry is stored below, so the registry field only ever
        // holds the filled registry.
        ProtoExtensions.registerAllExtensions(extensionRegistryLite);
        // getClass() acts as a null check here: it throws NullPointerException if
        // intNumberExtension is null.
        ProtoExtensions.intNumberExtension.getClass();
        ExtensionField messageExtension1 = ProtoExtensions.messageExtension150;
        ExtensionField messageExtension2 = ProtoExtensions.messageExtension;
        ExtensionField messageExtension3 = ProtoExtensions.messageExtensionD;
        ExtensionField messageExtension4 = ProtoExtensions.messageExtensionI;
        ExtensionField messageExtension5 = ProtoExtensions.messageExtensionJ;
        ExtensionField messageExtension6 = ProtoExtensions.messageExtensionK;
        ExtensionField messageExtension7 = ProtoExtensions.messageExtensionL;
        ExtensionField messageExtension8 = ProtoExtensions.jvmIntExtension;
        ExtensionField messageExtension9 = ProtoExtensions.jvmExtension;
        ExtensionField messageExtension10 = ProtoExtensions.jvmExtension152;
        ExtensionField messageExtension11 = ProtoExtensions.jvmExtension153;
        this.registry = extensionRegistryLite;
        this.messageExtension150 = messageExtension1;
        this.messageExtension = messageExtension2;
        this.messageExtensionD = messageExtension3;
        this.messageExtensionI = messageExtension4;
        this.messageExtensionJ = messageExtension5;
        this.messageExtensionK = messageExtension6;
        this.messageExtensionL = messageExtension7;
        this.jvmIntExtension = messageExtension8;
        this.jvmExtension = messageExtension9;
        this.jvmExtension152 = messageExtension10;
        this.jvmExtension153 = messageExtension11;
    }

    /**
     * Joins three parts: the package value with dots turned into slashes, a slash, and a file
     * name. The file name is the package's short name, or default-package for the root, plus
     * .kotlin_builtins. For a package whose value is a.b and whose short name is b, the result is
     * a/b/b.kotlin_builtins.
     */
    public static String getBuiltInsFileName(HierarchyNode fqName) {
        // Throws NullPointerException on a null fqName before any work is done.
        fqName.getClass();
        StringBuilder sb = new StringBuilder();
        ClassId2 classId = fqName.element;
        // the root package has no short name, so a fixed placeholder is used
        return sb.append(StringSearch.replace(classId.value, '.', '/')).append('/').append((classId.isRoot() ? "default-package" : classId.shortName().asString()).concat(".kotlin_builtins")).toString();
    }
}
