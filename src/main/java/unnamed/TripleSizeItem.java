/*
 * Wraps a Selector: the weight is the delegate's weight times three, wrapping on int overflow, and
 * toString follows the delegate's text with " ~ ".
 */
package unnamed;

public final class TripleSizeItem extends DelegatingFlag {
    public TripleSizeItem(Selector selector) {
        super(selector);
    }

    @Override
    public final int computeWeight() {
        return this.delegate.computeWeight() * 3;
    }

    @Override
    public final String toString() {
        return String.format("%s ~ ", this.delegate);
    }
}
