/*
 * Abstract Observable2 that keeps, in a final field, the Observable2 passed to its constructor.
 */
package unnamed;

public abstract class DelegateHolder extends Observable2 {
    public final Observable2 delegate;

    public DelegateHolder(Observable2 observable2) {
        this.delegate = observable2;
    }
}
