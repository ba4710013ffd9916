/*
 * Annotation descriptor for a class id whose type is obtained on demand through a LazyValue built
 * over the deserializer's storage, not computed in the constructor. The source comes from the
 * proto when one is given, otherwise SourceElement.NONE. The descriptor reports no value
 * arguments.
 */
package unnamed;

import java.util.Map;

public class LazyTypeDescriptor implements AnnotationDescriptor {
    public final SourceElement visibility;
    /**
     * Single property reference for type, passed as the key when the lazy value is read in
     * getType.
     */
    public static final Provider2[] PROPERTIES = {ReflectionSupport.FACTORY.property(new PropertyReference(LazyTypeDescriptor.class, "type", "getType()Lorg/jetbrains/kotlin/types/SimpleType;", 0))};
    public final HierarchyNode classId;
    public final LazyValue lazyType;
    public final WrapperBase sourceElement;

    public LazyTypeDescriptor(AccountLinkBinding typeDeserializer, AnnotationSource proto, HierarchyNode classId) {
        // These getClass() calls throw NullPointerException on a null typeDeserializer, classId or
        // storage.
        typeDeserializer.getClass();
        ColorGroup components = (ColorGroup) typeDeserializer.components;
        classId.getClass();
        this.classId = classId;
        SourceElement source;
        // Without a proto, the source is NONE and sourceElement is null.
        if (proto != null) {
            components.sourceFactory.getClass();
            source = SourceElementFactory.create(proto);
        } else {
            source = SourceElement.NONE;
        }
        this.visibility = source;
        LazyStorage storage = components.storage;
        // The callback receives the deserializer and this descriptor.
        LazyCallback callback = new LazyCallback(7, typeDeserializer, this, false);
        storage.getClass();
        this.lazyType = new LazyValue(storage, callback);
        this.sourceElement = proto != null ? (WrapperBase) CollectionUtils.firstOrNull(proto.getArguments()) : null;
    }

    @Override
    public final SourceElement getSource() {
        return visibility;
    }

    @Override
    public final HierarchyNode getFqName() {
        return classId;
    }

    @Override
    public Map getAllValueArguments() {
        return EmptyValueMap.INSTANCE;
    }

    @Override
    public final AbstractType getType() {
        // Reads the type through NodeKey.invokeLambda on lazyType with the type property
        // reference, then casts it to KotlinType.
        return (KotlinType) NodeKey.invokeLambda(this.lazyType, PROPERTIES[0]);
    }
}
