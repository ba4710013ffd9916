/*
 * Wraps a DelegateWrapper2, reports it as the upstream, and clones by returning whatever
 * duplicate() produces.
 */
package unnamed;

public final class CloneableWrapper2 extends AbstractWrapper implements CloneableEnvelope {
    @Override
    public final DelegateWrapper2 getUpstream() {
        return delegate;
    }

    @Override
    public final Object clone() {
        return duplicate();
    }

    public CloneableWrapper2(DelegateWrapper2 delegate) {
        super(delegate);
    }
}
