/*
 * Wraps a DelegateWrapper2 through AbstractWrapper, exposing the delegate and cloning by returning
 * copy().
 */
package unnamed;

public final class DelegatingNode extends AbstractWrapper implements CloneableEnvelope {
    @Override
    public DelegateWrapper2 getDelegate() {
        return this.delegate;
    }
    
    @Override
    public Object clone() {
        return copy();
    }
    
    public DelegatingNode(final DelegateWrapper2 delegateWrapper2) {
        super(delegateWrapper2);
    }
}
