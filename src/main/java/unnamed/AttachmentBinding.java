package unnamed;

/**
 * Subclasses implement both hooks; host stays null until assigned from outside.
 */
public abstract class AttachmentBinding {

    public ComponentAdapter host;

    public abstract void attach(LifecycleCallbackRegistrar registry);

    public abstract void detach(LifecycleCallbackRegistrar registry);
}
