package unnamed;

/**
 * The static member moved aside from Strings: nothing in the tree calls it and it needs renamed
 * library copies that are not in it (kotlin's reflection factory creating a property reference).
 */
public final class StringsUncalled {
    public static ObjectMap lookupMethod(Class recv, String name, String sig, int bits, ReflectionFactory factory) {
        return factory.createProperty(new PropertyReference(recv, name, sig, bits));
    }
}
