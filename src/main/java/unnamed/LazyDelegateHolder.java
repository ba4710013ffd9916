package unnamed;

public final class LazyDelegateHolder extends ThunkOwner implements q42 {

    public final ValueHolder lazyDelegate;

    public LazyDelegateHolder(PackageContainer containerVal, f73 propertyVal) {
        super(containerVal, propertyVal);
        p1 initializer = new p1(this, 21);
        this.lazyDelegate = NameUtils.T(xa2.PUBLICATION, initializer);
    }

    @Override
    public final u52 d() {
        // The cast throws ClassCastException if the lazily held value is not an o42.
        return (o42) this.lazyDelegate.getValue();
    }
}
