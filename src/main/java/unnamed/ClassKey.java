/*
 * Wraps a class and its TypeInfo as a key whose equality and hash depend only on the class, so
 * typeInfo never affects matching, and derives the class file path.
 */
package unnamed;

public final class ClassKey {
    public final Class clazz;
    public final TypeInfo typeInfo;

    /**
     * The class name's dots become slashes, so a.b.C gives a/b/C.class.
     */
    public final String resourcePath() {
        String name = clazz.getName();
        return name.replace('.', '/').concat(".class");
    }

    @Override
    public final String toString() {
        return ClassKey.class.getName() + ": " + clazz;
    }

    @Override
    public final int hashCode() {
        return clazz.hashCode();
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof ClassKey) {
            ClassKey other = (ClassKey) o;
            return CommonFunctions.areEqual(clazz, other.clazz);
        }
        return false;
    }

    public ClassKey(Class cls, TypeInfo typeInfo) {
        this.clazz = cls;
        this.typeInfo = typeInfo;
    }
}
