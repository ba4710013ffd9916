/*
 * Builder for a profile message: each bind method builds the given sub-builder and stores the
 * result in the message's entry or flag slot.
 */
package unnamed;

public final class ProfileBinder extends MessageBuilder {
    public ProfileBinder(DelegateHolder2 delegateHolder) {
        super(delegateHolder);
    }

    public final void bindFirst(ProfileEntryBuilder first) {
        // copyOnWrite is called before each setter touches instance.
        copyOnWrite();
        ProfileMessage.setEntry((ProfileMessage) instance, (ProfileEntry) first.build());
    }

    public final void bindSecond(BooleanFlagBuilder second) {
        copyOnWrite();
        ProfileMessage.setFlag((ProfileMessage) instance, (BooleanFlag) second.build());
    }
}
