/*
 * Presents one Java class as a package container whose members come from lazily built data: a
 * declaration scope, decoded metadata and a facade class, shared by every lookup. Name-based
 * lookups query the scope with a reflection lookup source. A property by index is deserialized
 * from the metadata's proto holder, string table and type table. Constructors are always empty.
 * Equality and hashing depend only on the wrapped class.
 */
package unnamed;

import java.util.Collection;
import java.util.Objects;

public final class FileClassFacade extends PackageContainer {
    public final Class javaClass;
    public final ValueHolder lazyData;

    public FileClassFacade(Class javaClass) {
        this.javaClass = javaClass;
        // The data is built by a LazyProvider of kind 0 on the first getValue call, and later
        // lookups reuse that value.
        LazyProvider lazyProvider = new LazyProvider(this, 0);
        LazyMode lazyMode = LazyMode.PUBLICATION;
        this.lazyData = BaseItemTitle.lazy(lazyMode, lazyProvider);
    }

    @Override // unnamed.PackageContainer
    public final Class getJavaClass() {
        return this.javaClass;
    }

    @Override // java.lang.Object
    public final boolean equals(Object ob) {
        if (ob instanceof FileClassFacade) {
            // Two facades are equal exactly when their wrapped classes are equal, which matches
            // hashCode using only javaClass.
            return Equality.areEqual(this.javaClass, ((FileClassFacade) ob).javaClass);
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.javaClass.hashCode();
    }

    @Override // unnamed.PackageContainer
    public final Collection getConstructors() {
        return EmptyList.INSTANCE;
    }

    @Override // unnamed.PackageContainer
    public final Collection getMethods(MethodName name) {
        DeclarationScope scope = (DeclarationScope) ((FileClassData) this.lazyData.getValue()).scope.invoke();
        LookupSource lookupSource = LookupSource.FROM_REFLECTION;
        return scope.getContributedVariables(name, lookupSource);
    }

    @Override // unnamed.PackageContainer
    public final PropertyDescriptor getFieldByIndex(int index) {
        ValueTriple data = (ValueTriple) ((FileClassData) this.lazyData.getValue()).metadata.getValue();
        // When the class has no usable metadata, the result is null instead of an exception.
        if (data != null) {
            StringTableReader stringTableReader = (StringTableReader) data.first;
            ProtoHolder protoHolder = (ProtoHolder) data.second;
            MetadataVersion metadataVersion = (MetadataVersion) data.third;
            // Reads the package-local variable extension at this index. An index with no entry
            // yields null, and so does this method.
            ProtoProperty property = (ProtoProperty) VisibilityPropagation.getExtensionOrNull(protoHolder, JvmProtoExtensions.packageLocalVariable, index);
            if (property != null) {
                Class cls = this.javaClass;
                // requireNonNull throws if the proto holder carries no type table, so a property
                // can't be deserialized without one.
                return (PropertyDescriptor) ReflectionRegistry.deserializeToDescriptor(cls, property, stringTableReader, new TypeTableWrapper(Objects.requireNonNull(protoHolder.typeTable)), metadataVersion, PropertyDeserializer.INSTANCE);
            }
        }
        return null;
    }

    @Override // unnamed.PackageContainer
    public final Class getSimpleSourceClass() {
        Class cls = (Class) ((FileClassData) this.lazyData.getValue()).facadeClass.getValue();
        // Falls back to the wrapped class itself when the lazy data found no separate facade
        // class.
        return cls == null ? this.javaClass : cls;
    }

    @Override // unnamed.PackageContainer
    public final Collection getFields(MethodName name) {
        DeclarationScope scope = (DeclarationScope) ((FileClassData) this.lazyData.getValue()).scope.invoke();
        LookupSource lookupSource = LookupSource.FROM_REFLECTION;
        return scope.getContributedFunctions(name, lookupSource);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "file class " + ReflectClassHelpers.getClassId(this.javaClass).asSingleFqName();
    }
}
