/*
 * Supplies a value adapter for array types, both generic arrays and array classes, and returns
 * null to decline any other type. It resolves the component type, asks the converter for that
 * component's adapter, and wraps it together with the component's raw class.
 */
package unnamed;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

public class ArrayTypeAdapterFactory implements AdapterFactory {
    @Override
    public final ValueAdapter create(final JsonConverter converter, final TypeKey typeKey) {
        final Type type = typeKey.type;
        if (!(type instanceof GenericArrayType) && (!(type instanceof Class) || !((Class) type).isArray())) {
            return null;
        }
        final Type componentType = type instanceof GenericArrayType ?
                ((GenericArrayType) type).getGenericComponentType() :
                ((Class) type).getComponentType();
        final ValueAdapter componentAdapter = converter.adapterFor(new TypeKey(componentType));
        return new ArrayValueAdapter(
                converter,
                componentAdapter,
                TypeUtils.rawType(componentType));
    }
}
