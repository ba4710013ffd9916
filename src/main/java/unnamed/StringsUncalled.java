package unnamed;

/**
 * The static members moved aside from Strings: nothing in the tree calls them and they need
 * renamed library copies that are not in it (kotlin's reflection factory creating a property
 * reference; protobuf's tag and varint sizes).
 */
public final class StringsUncalled {
    public static ObjectMap lookupMethod(Class recv, String name, String sig, int bits, ReflectionFactory factory) {
        return factory.createProperty(new PropertyReference(recv, name, sig, bits));
    }

    public static int hashThree(int h, int x, int y) {
        // Plain int sum; overflow wraps without error.
        return ByteSizes.sizeOfTag(h) + x + y;
    }

    public static int hashFour(int h, int x, int y, int z) {
        return ByteSizes.sizeOfVarint(h) + x + y + z;
    }
}
