/*
 * Wrapper around a DelegateWrapper2 that exposes the inherited delegate and implements clone
 * through the inherited copy().
 */
package unnamed;

public final class DelegatingWrapper2 extends AbstractWrapper implements CloneableEnvelope {
    public DelegatingWrapper2(DelegateWrapper2 delegate) {
        super(delegate);
    }

    @Override
    public final DelegateWrapper2 getDelegate() {
        return delegate;
    }

    @Override
    public final Object clone() {
        return copy();
    }
}
