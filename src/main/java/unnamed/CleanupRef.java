/*
 * Weak reference to a TrackedResource, enqueued on the given queue once cleared, that keeps the
 * resource's key and enabled flag.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class CleanupRef extends WeakReference {
    public final ResourceKey key;
    public DeferredAction holder;
    public final boolean enabled;

    public CleanupRef(ResourceKey key, TrackedResource resource, ReferenceQueue queue) {
        super(resource, queue);
        Preconditions3.checkNotNull(key, "Argument must not be null");
        this.key = key;
        // Read now, because the referent may be cleared later.
        boolean enabled = resource.enabled;
        this.holder = null;
        this.enabled = enabled;
    }
}
