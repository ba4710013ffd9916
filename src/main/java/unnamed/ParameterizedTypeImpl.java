/*
 * Reflection ParameterizedType built from a raw class, an optional owner type and a list of type
 * arguments. Equality and hashing go by those three parts and accept any ParameterizedType, and
 * toString builds the type name on demand.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;

public final class ParameterizedTypeImpl implements ParameterizedType, Type {
    public final Class rawType;
    public final Type ownerType;
    public final Type[] typeArguments;

    public ParameterizedTypeImpl(Class cls, Type type, ArrayList arrayList) {
        this.rawType = cls;
        this.ownerType = type;
        // The list is turned into an array once, so later changes to the list do not reach this
        // type.
        this.typeArguments = (Type[]) arrayList.toArray(new Type[0]);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) obj;
            Type rawType = parameterizedType.getRawType();
            // Matches any ParameterizedType, not only this class, when the raw types are equal,
            // the owners pass nx1.e and the arguments are equal element by element.
            if (this.rawType.equals(rawType) && nx1.e(this.ownerType, parameterizedType.getOwnerType()) && Arrays.equals(this.typeArguments, parameterizedType.getActualTypeArguments())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Type[] getActualTypeArguments() {
        return this.typeArguments;
    }

    @Override
    public final Type getOwnerType() {
        return this.ownerType;
    }

    @Override
    public final Type getRawType() {
        return this.rawType;
    }

    @Override
    public final String getTypeName() {
        StringBuilder sb = new StringBuilder();
        Class cls = this.rawType;
        Type type = this.ownerType;
        // With an owner, the name is the owner's string, then "$", then the raw class's simple
        // name; without an owner it is the raw class's string alone.
        if (type != null) {
            sb.append(LifecycleBinder.typeToString(type));
            sb.append("$");
            sb.append(cls.getSimpleName());
        } else {
            sb.append(LifecycleBinder.typeToString(cls));
        }
        Type[] typeArr = this.typeArguments;
        // An empty argument list adds nothing, so no angle brackets appear.
        if (typeArr.length != 0) {
            ListUtils2.joinTo(typeArr, sb, ", ", "<", ">", "...", TypeNameFunction.INSTANCE);
        }
        return sb.toString();
    }

    @Override
    public final int hashCode() {
        int hashCode = this.rawType.hashCode();
        Type type = this.ownerType;
        // XOR of the raw type's hash, the owner's hash (or 0 when there is no owner) and the
        // arguments' array hash.
        return Arrays.hashCode(this.typeArguments) ^ (hashCode ^ (type != null ? type.hashCode() : 0));
    }

    @Override
    public final String toString() {
        return getTypeName();
    }
}
