/*
 * A Selector whose isEnabled returns a flag copied from the delegate once, during construction.
 * Later changes in the delegate are not seen unless enabled is reassigned.
 */
package unnamed;

public abstract class DelegatingFlag extends Selector {

    public final Selector delegate;

    public boolean enabled;

    public DelegatingFlag(Selector delegate) {
        ThreadLocal.withInitial(new InitialValueSupplier(6));
        this.delegate = delegate;
        enabled = delegate.isEnabled();
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }
}
