/*
 * Concrete wrapper exposing the delegate kept by AbstractWrapper; clone returns copy() instead of
 * using Object.clone.
 */
package unnamed;

public final class WrapperNode extends AbstractWrapper implements CloneableEnvelope {
    @Override
    public final DelegateWrapper2 getDelegate() {
        return this.delegate;
    }

    @Override
    public final Object clone() {
        return copy();
    }

    public WrapperNode(DelegateWrapper2 delegateWrapper2) {
        super(delegateWrapper2);
    }
}
