/*
 * Wraps a DelegateWrapper2 through AbstractWrapper, returning it from getDelegate and implementing
 * clone by returning copy().
 */
package unnamed;

public final class ClonableDelegate extends AbstractWrapper implements CloneableEnvelope {
    @Override
    public final DelegateWrapper2 getDelegate() {
        return this.delegate;
    }

    @Override
    public final Object clone() {
        return this.copy();
    }

    public ClonableDelegate(DelegateWrapper2 delegate) {
        super(delegate);
    }

}
