/*
 * Wraps an array of types as one Type whose equality, hash and printed name all come from the
 * array's contents, compared element by element.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.Arrays;

public final class TypeArrayHolder implements Type {
    public final Type[] typeArguments;
    public final int hash;

    public TypeArrayHolder(Type[] typeArguments) {
        this.typeArguments = typeArguments;
        // The hash is computed once, so the array's elements must not change afterwards or
        // hashCode and equals would disagree.
        this.hash = Arrays.hashCode(typeArguments);
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof TypeArrayHolder) && Arrays.equals(this.typeArguments, ((TypeArrayHolder) obj).typeArguments);
    }

    @Override
    public final String getTypeName() {
        // Joins the entries with commas between square brackets.
        return ListUtils2.joinToString(this.typeArguments, ", ", "[", "]", null, 56);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final String toString() {
        return getTypeName();
    }
}
