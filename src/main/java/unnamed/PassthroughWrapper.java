/*
 * Adds nothing to MessageBuilder; it only forwards the holder to the parent constructor.
 */
package unnamed;

public final class PassthroughWrapper extends MessageBuilder {
    public PassthroughWrapper(DelegateHolder2 holder) {
        super(holder);
    }
}
