package unnamed;

public abstract class ExtensionRegistryLookup {
    // Null when the shaded protobuf runtime is not on the classpath.
    public static final Class extensionRegistryClass;

    static {
        Class registryClass = null;

        try {
            // Only ClassNotFoundException is caught here. Any other error in loading the class
            // propagates out of static initialisation.
            registryClass = Class.forName("com.google.crypto.tink.shaded.protobuf.ExtensionRegistry");
        } catch (ClassNotFoundException ignored) {
        }

        extensionRegistryClass = registryClass;
    }

}
