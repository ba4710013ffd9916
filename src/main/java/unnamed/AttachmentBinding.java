/*
 * Abstract binding whose subclasses implement attach and detach against a LifecycleObserver, with
 * a public ComponentAdapter host.
 */
package unnamed;

import androidx.lifecycle.LifecycleObserver;

public abstract class AttachmentBinding {

    public ComponentAdapter host;

    public abstract void attach(LifecycleObserver registry);

    public abstract void detach(LifecycleObserver registry);
}
