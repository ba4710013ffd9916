/*
 * Builder that sets or clears the enabled field of the wrapped flag message, calling ensureMutable
 * before each change.
 */
package unnamed;

public final class BooleanFlagBuilder extends MessageBuilder {
    public BooleanFlagBuilder(DelegateHolder2 m) {
        super(m);
    }

    public final void setEnabled(boolean value) {
        ensureMutable();
        FlagMessage.setEnabled((FlagMessage) this.message, value);
    }

    public final void clearEnabled() {
        ensureMutable();
        FlagMessage.clearEnabled((FlagMessage) this.message);
    }
}
