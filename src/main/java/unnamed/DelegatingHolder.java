/*
 * Subclass of f32 that only stores the ValueType passed to its constructor.
 */
package unnamed;

public final class DelegatingHolder extends f32
{
    public final ValueType delegate;
    
    public DelegatingHolder(final ValueType delegate) {
        this.delegate = delegate;
    }
}
