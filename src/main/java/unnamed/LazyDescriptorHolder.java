/*
 * Property holder whose getter is created on first use by a lazy provider in PUBLICATION mode and
 * reused afterwards.
 */
package unnamed;

public final class LazyDescriptorHolder extends GetterPropertyBase implements PropertyWithGetter {

    public final ValueHolder descriptorLazy;

    public LazyDescriptorHolder(PackageContainer container, PropertyDescriptor descriptor) {
        // Throws NullPointerException for a null descriptor before the superclass receives it.
        descriptor.getClass();
        super(container, descriptor);
        this.descriptorLazy = LazyFactory.lazy(LazyMode.PUBLICATION, new DescriptorProvider(this, 19));
    }

    @Override
    public final u52 getGetter() {
        return (GetterImpl) this.descriptorLazy.getValue();
    }
}
