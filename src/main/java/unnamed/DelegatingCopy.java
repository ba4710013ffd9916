/*
 * Final wrapper around a DelegateWrapper2 that exposes the inherited delegate and answers clone
 * with the base class's copy().
 */
package unnamed;

public final class DelegatingCopy extends AbstractWrapper implements CloneableEnvelope {
    public DelegatingCopy(DelegateWrapper2 delegateWrapper2) {
        super(delegateWrapper2);
    }

    @Override
    public final DelegateWrapper2 getDelegate() {
        return this.delegate;
    }

    @Override
    public final Object clone() {
        return copy();
    }
}
