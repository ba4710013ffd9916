/*
 * Links a child job handle to a parent job in both directions. A child's cancellation cause goes
 * to the job through tryCancel, and the job's own cancellation goes to the handle through
 * onCancelled.
 */
package unnamed;

public final class ChildCancellationNode extends JobListenerNode implements ChildLink {
    public final ChildJobHandle handle;

    public ChildCancellationNode(ChildJobHandle childJobHandle) {
        this.handle = childJobHandle;
    }

    @Override
    public final boolean tryCancel(Throwable cause) {
        // The job decides whether to accept the child's cause, and its boolean answer is returned
        // unchanged.
        return getJob().childCancelled(cause);
    }

    @Override
    public final boolean isCancellable() {
        return true;
    }

    @Override
    public final void onCancelled(Throwable cause) {
        this.handle.parentCancelled(getJob());
    }
}
