/*
 * Getter callable for a ThunkOwner property: each two-argument invoke fetches the getter through
 * the owner's lazyGetter and delegates to its call, and both owner queries return that same
 * property.
 */
package unnamed;

public final class LazyGetterCallable extends GetterBase implements ArityFunction {
    public final ThunkOwner property;

    public LazyGetterCallable(ThunkOwner thunkOwner) {
        this.property = thunkOwner;
    }

    @Override
    public final PropertyOwner getOwner() {
        return this.property;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((LazyGetterCallable) this.property.lazyGetter.getValue()).call(p1, p2);
    }

    @Override
    public final CallableOwner getOwnerFunction() {
        return this.property;
    }
}
