/*
 * Connection listener that, once the monitor reports a connection, subscribes an EmptyObserver to
 * the verifier's pending task and unregisters itself.
 */
package unnamed;

public final class RemovalTask implements ConnectionListener {
    public final DispatchRunnable4 owner;
    public final NetworkMonitor registry;

    public RemovalTask(DispatchRunnable4 dispatchRunnable4, NetworkMonitor networkMonitor) {
        this.owner = dispatchRunnable4;
        this.registry = networkMonitor;
    }

    @Override
    public final void run() {
        // While disconnected nothing happens and the listener stays registered for a later run.
        if (this.registry.isConnected()) {
            DispatchRunnable4 dispatchRunnable4 = this.owner;
            // owner.target must be a UrlSecurityVerifier or this cast throws.
            PendingTask task = ((UrlSecurityVerifier) dispatchRunnable4.target).listener;
            task.getClass();
            task.subscribe(new EmptyObserver());
            this.registry.listeners.remove(this);
        }
    }
}
