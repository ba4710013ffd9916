/*
 * Wraps a DelegateWrapper2 passed to the superclass, exposes it through getDelegate, and answers
 * clone with copy().
 */
package unnamed;

public final class DelegatingValue extends AbstractWrapper implements CloneableEnvelope {

    @Override
    public final DelegateWrapper2 getDelegate() {
        return delegate;
    }

    @Override
    public final Object clone() {
        return copy();
    }

    public DelegatingValue(DelegateWrapper2 delegate) {
        super(delegate);
    }
}
