/*
 * A MessageBuilder built from a DelegateHolder2 that adds no further behaviour.
 */
package unnamed;

public final class DelegatingSubscriber2 extends MessageBuilder {
    public DelegatingSubscriber2(DelegateHolder2 holder) {
        super(holder);
    }
}
