/*
 * Builder subclass whose runDeferred first calls ensureMutable, then resets the message as
 * ConfigOptions.
 */
package unnamed;

public final class DeferredUpdate extends MessageBuilder {

    public final void runDeferred() {
        this.ensureMutable();
        ConfigOptions.reset((ConfigOptions) this.message);
    }

    public DeferredUpdate(DelegateHolder2 delegateHolder2) {
        super(delegateHolder2);
    }
    
}
