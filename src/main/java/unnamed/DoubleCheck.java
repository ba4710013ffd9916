/*
 * Provider wrapper that asks the wrapped provider for a value at most once, keeps the result in a
 * volatile field and then drops the provider. of() returns a provider that is already a
 * DoubleCheck unchanged, so wrappers never stack.
 */
package unnamed;

public final class DoubleCheck implements InstanceProvider {
    /**
     * A private sentinel rather than null marks "not yet computed", so a provider that returns
     * null is cached too.
     */
    public static final Object UNINITIALIZED = new Object();
    public volatile Object instance = UNINITIALIZED;
    public volatile InstanceProvider provider;

    public DoubleCheck(InstanceProvider provider) {
        this.provider = provider;
    }

    public static InstanceProvider of(InstanceProvider provider) {
        provider.getClass();
        return provider instanceof DoubleCheck ? provider : new DoubleCheck(provider);
    }

    // Double-checked locking: the provider is asked at most once.
    @Override
    public final Object get() {
        // Fast path: once a value is stored, reads take no lock.
        Object cached = this.instance;
        Object uninitialized = UNINITIALIZED;
        if (cached != uninitialized) {
            return cached;
        }
        Object value;
        synchronized (this) {
            value = this.instance;
            if (value == uninitialized) {
                value = this.provider.get();
                // The lock is reentrant, so provider.get() can call back into get() on the same
                // thread and store a value; the same value is accepted, a different one is
                // reported as a circular dependency.
                Object current = this.instance;
                if (current != uninitialized && current != value) {
                    throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + current + " & " + value + ". This is likely due to a circular dependency.");
                }
                this.instance = value;
                // Dropping the reference lets the provider and what it holds be garbage collected.
                this.provider = null;
            }
        }
        return value;
    }
}
