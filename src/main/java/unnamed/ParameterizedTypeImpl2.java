/*
 * Implements ParameterizedType as an immutable value. The constructor checks and canonicalizes the
 * owner, the raw type and each argument once. The getters, equality, hashing and toString then
 * work from those stored values. The argument array is cloned both on the way in and on the way
 * out, so callers cannot change it.
 */
package unnamed;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Objects;

public final class ParameterizedTypeImpl2 implements ParameterizedType {
    public final Type ownerType;
    public final Type rawType;
    public final Type[] typeArguments;

    public ParameterizedTypeImpl2(Type type, Class cls, Type... typeArr) {
        Objects.requireNonNull(cls);
        // A non-static nested class needs its enclosing type as owner, so building one without an
        // owner fails here. Top-level and static nested classes may leave the owner null.
        if (type == null && !Modifier.isStatic(cls.getModifiers()) && cls.getDeclaringClass() != null) {
            Checks.fail(Strings.classMessage(cls, "Must specify owner type for "));
            throw null;
        }
        this.ownerType = type != null ? Header.canonicalize(type) : null;
        this.rawType = Header.canonicalize(cls);
        // Each argument must be non-null and not primitive, and its slot in the cloned array is
        // replaced by its canonical form.
        this.typeArguments = (Type[]) typeArr.clone();
        int length = this.typeArguments.length;
        for (int i = 0; i < length; i++) {
            Objects.requireNonNull(this.typeArguments[i]);
            Header.checkNotPrimitive(this.typeArguments[i]);
            Type[] typeArr2 = this.typeArguments;
            typeArr2[i] = Header.canonicalize(typeArr2[i]);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality holds against any ParameterizedType, not just this class, and the comparison
        // itself is done by Header.parameterizedEquals.
        return (obj instanceof ParameterizedType) && Header.parameterizedEquals(this, (ParameterizedType) obj);
    }

    @Override // java.lang.reflect.ParameterizedType
    public final Type[] getActualTypeArguments() {
        return (Type[]) this.typeArguments.clone();
    }

    @Override // java.lang.reflect.ParameterizedType
    public final Type getOwnerType() {
        return this.ownerType;
    }

    @Override // java.lang.reflect.ParameterizedType
    public final Type getRawType() {
        return this.rawType;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.rawType.hashCode() ^ Arrays.hashCode(this.typeArguments);
        Type type = this.ownerType;
        // A null owner adds 0, so a type with no owner hashes from the raw type and arguments
        // alone.
        return hashCode ^ (type != null ? type.hashCode() : 0);
    }

    @Override
    public final String toString() {
        Type[] typeArr = this.typeArguments;
        int length = typeArr.length;
        Type type = this.rawType;
        // With no arguments, the raw type name stands alone. Otherwise the argument names follow
        // it inside angle brackets, separated by ", ".
        if (length == 0) {
            return Header.typeName(type);
        }
        StringBuilder sb = new StringBuilder((length + 1) * 30);
        sb.append(Header.typeName(type));
        sb.append("<");
        sb.append(Header.typeName(typeArr[0]));
        for (int i = 1; i < length; i++) {
            sb.append(", ");
            sb.append(Header.typeName(typeArr[i]));
        }
        sb.append(">");
        return sb.toString();
    }
}
