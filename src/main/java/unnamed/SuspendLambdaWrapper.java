/*
 * Three-argument function that forwards each apply call to the SuspendLambdaWrapper lazily held by
 * its holder, returns Unit, and reports that holder as both its provider and its reference holder.
 */
package unnamed;

public final class SuspendLambdaWrapper extends SuspendLambda implements TripleArgFunction {
    public final LazyDelegateHolder holder;

    public SuspendLambdaWrapper(LazyDelegateHolder lazyDelegateHolder) {
        this.holder = lazyDelegateHolder;
    }

    @Override
    public final Object apply(Object obj, Object obj2, Object obj3) {
        ((SuspendLambdaWrapper) this.holder.lazyDelegate.getValue()).call(obj, obj2, obj3);
        return Unit.INSTANCE;
    }

    @Override
    public final Provider2 getProvider() {
        return this.holder;
    }

    @Override
    public final PropertyReference4 getReferenceHolder() {
        return this.holder;
    }
}
