/*
 * Holds a single list adapter reference, fixed at construction and exposed as a public field.
 */
package unnamed;

public final class Wrapper {
    public final ListAdapterBase delegate;
    public Wrapper(ListAdapterBase delegate) {
        this.delegate = delegate;
    }
}
