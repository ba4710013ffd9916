/*
 * Annotation descriptor whose map of value arguments is kept in a LazyValue, built from the
 * resolver components' storage manager and a shared computation, and read through a property
 * delegate.
 */
package unnamed;

import java.util.Map;

public final class AnnotationDescriptorImpl extends LazyTypeDescriptor
{
    public static final Provider2[] propertyDelegates;
    public final LazyValue allValueArguments;
    
    static {
        PropertyReference reference = new PropertyReference(AnnotationDescriptorImpl.class, "allValueArguments", "getAllValueArguments()Ljava/util/Map;", 0);
        // Index 0 describes the allValueArguments property, and getAllValueArguments reads that
        // same index.
        propertyDelegates = new Provider2[] { ReflectionBridge.factory.property(reference) };
    }
    
    public AnnotationDescriptorImpl(final AnnotationSource type, final AccountLinkBinding binding) {
        super(binding, type, DescriptorKind.DEFAULT);
        StorageManager storageManager = ((ResolverComponents) binding.components).storageManager;
        ValueComputation computation = ValueComputation.INSTANCE;
        this.allValueArguments = new LazyValue(storageManager, computation);
    }
    
    @Override
    public final Map getAllValueArguments() {
        final Provider2 value = AnnotationDescriptorImpl.propertyDelegates[0];
        return (Map) NodeKey.getValue(this.allValueArguments, value);
    }
}
