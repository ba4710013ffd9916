/*
 * Static filter for class descriptors: when a descriptor's name is in BuiltinSpecialNames.names it
 * returns the first match that ValueSourceUtils.firstMatching finds with OverrideFilter, otherwise
 * null.
 */
package unnamed;

public abstract class StandardTypes extends BuiltinSpecialNames {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    public static final ClassDescriptorWithName filterStandardType(ClassDescriptorWithName classDescriptorWithName) {
        // getClass() null-checks the descriptor here and its name below; a null throws
        // NullPointerException.
        classDescriptorWithName.getClass();
        MethodName name = ((NamedDescriptor) classDescriptorWithName).getName();
        name.getClass();
        if (BuiltinSpecialNames.names.contains(name)) {
            return (ClassDescriptorWithName) ValueSourceUtils.firstMatching(classDescriptorWithName, OverrideFilter.INSTANCE);
        }
        return null;
    }
}
