/*
 * A single shared instance stands in wherever a handle is required but nothing needs releasing;
 * childCancelled returns false for every cause, null included.
 */
package unnamed;

/**
 * The 'no-op' implementation of {@link DisposableHandle} and {@link ChildHandle}.
 */
public final class NonDisposableHandle implements DisposableHandle, ChildHandle {
    public static final NonDisposableHandle instance = new NonDisposableHandle();

    @Override
    public final void dispose() {
    }

    @Override
    public final boolean childCancelled(Throwable cause) {
        return false;
    }

    @Override
    public final String toString() {
        return "NonDisposableHandle";
    }
}
