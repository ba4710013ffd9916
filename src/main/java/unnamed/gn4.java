/*
 * Type factory that returns an adapter for a requested type. Kind 0 matches only the exact raw
 * type and returns the stored delegate; any other kind also matches subtypes and wraps them in a
 * TypeHierarchyAdapter. A type that does not match gets null.
 */
package unnamed;

public final class gn4 implements TypeFactory {

    public final int kind;
    public final Class rawType;
    public final km4 delegate;

    public gn4(Class rawType, km4 adapter, int kind) {

        this.kind = kind;
        this.rawType = rawType;
        this.delegate = adapter;
    }

    @Override
    public final km4 create(final mn0 translator,
                            final dp4 type) {

        km4 result = null;

        switch (kind) {

            case 0:
                return (type.rawType == rawType) ? delegate : result;

            default:
                Class typeRawType = type.rawType;
                // For example, with rawType Number, a request for Integer gets null from kind 0
                // but a TypeHierarchyAdapter from kind 1.
                return rawType.isAssignableFrom(typeRawType) ? new TypeHierarchyAdapter(this, typeRawType) : result;
        }
    }

    @Override
    public final String toString() {

        String str = "";

        switch (kind) {

            case 0:
                str = "Factory[type=" + rawType.getName() + ",adapter=" + delegate + "]";
                break;

            default:
                str = "Factory[typeHierarchy=" + rawType.getName() + ",adapter=" + delegate + "]";

        }

        return str;

    }
}
