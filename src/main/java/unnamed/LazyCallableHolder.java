/*
 * Property reference whose callable is built lazily by LazyInitializer mode 0 and shared by
 * getSource, getCaller and invoke. The callable is created on first use rather than in the
 * constructor, and invoke delegates to its call method.
 */
package unnamed;

public class LazyCallableHolder extends PropertyReference4 implements AccountProvider {
    /**
     * Created with LazyMode.PUBLICATION; both constructors set it up the same way.
     */
    public final ValueHolder lazyValue;

    public LazyCallableHolder(final PackageContainer container, final PropertyDescriptor descriptor) {
        super(container, descriptor);
        final LazyInitializer lazyInitializer = new LazyInitializer(this, 0);
        this.lazyValue = BaseItemTitle.lazy(LazyMode.PUBLICATION, lazyInitializer);
        BaseItemTitle.lazy(LazyMode.PUBLICATION, new LazyInitializer(this, 1));
    }

    public LazyCallableHolder(final PackageContainer container, final String s, final String s2, final Object o) {
        super(container, s, s2, null, o);
        final LazyInitializer lazyInitializer = new LazyInitializer(this, 0);
        this.lazyValue = BaseItemTitle.lazy(LazyMode.PUBLICATION, lazyInitializer);
        BaseItemTitle.lazy(LazyMode.PUBLICATION, new LazyInitializer(this, 1));
    }

    @Override
    public final LazyCallable getSource() {
        return (LazyCallable)this.lazyValue.getValue();
    }

    @Override
    public final Object invoke() {
        return ((LazyCallable)this.lazyValue.getValue()).call();
    }

    @Override
    public final Source getCaller() {
        return (LazyCallable)this.lazyValue.getValue();
    }
}
