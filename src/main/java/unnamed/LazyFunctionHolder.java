/*
 * One-argument property whose getter function is built lazily on first use. get and invoke both
 * call that getter with the receiver, and getBaseGetter returns the same object. It can be built
 * from a descriptor, or from a name and signature, in which case the descriptor passed upward is
 * null.
 */
package unnamed;

import kotlin.Lazy;

public class LazyFunctionHolder extends PropertyImplBase implements PropertyWithOneArg {

    public final Lazy descriptorLazy;

    public LazyFunctionHolder(PackageContainer container, PropertyDescriptor descriptor) {
        descriptor.getClass();
        super(container, descriptor);
        LazyMode lazyMode = LazyMode.PUBLICATION;
        this.descriptorLazy = LazyFactory.lazy(lazyMode, new FunctionProvider(this, 0));
        LazyFactory.lazy(lazyMode, new FunctionProvider(this, 1));
    }

    @Override
    public final RecordValueFunction getGetter() {
        return (RecordValueFunction) this.descriptorLazy.getValue();
    }

    @Override
    public final Object get(Object obj) {
        return ((RecordValueFunction) this.descriptorLazy.getValue()).call(obj);
    }

    @Override
    public final Object invoke(Object obj) {
        // invoke lets the holder be called as a function, with the same result as get.
        return get(obj);
    }

    public LazyFunctionHolder(PackageContainer container, String name, String signature, Object obj) {
        // getClass() serves only to throw NullPointerException early for a null name or signature.
        name.getClass();
        signature.getClass();
        super(container, name, signature, (PropertyDescriptor) null, obj);
        LazyMode lazyMode = LazyMode.PUBLICATION;
        this.descriptorLazy = LazyFactory.lazy(lazyMode, new FunctionProvider(this, 0));
        LazyFactory.lazy(lazyMode, new FunctionProvider(this, 1));
    }

    @Override
    public final s52 getBaseGetter() {
        return (RecordValueFunction) this.descriptorLazy.getValue();
    }
}
