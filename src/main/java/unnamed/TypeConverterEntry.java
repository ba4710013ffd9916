/*
 * Immutable triple of a key type, a value type and a converter; the constructor takes both classes
 * before the converter.
 */
package unnamed;

public final class TypeConverterEntry {
    public final Class keyType;
    public final TypeConverter converter;
    public final Class valueType;

    public TypeConverterEntry(Class cls, Class cls2, TypeConverter typeConverter) {
        this.keyType = cls;
        this.valueType = cls2;
        this.converter = typeConverter;
    }
}
